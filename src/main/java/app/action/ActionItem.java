/*
 * Parses a JSON object's "name" string into ActionItem entries, one for each semicolon-separated
 * segment that ActionType.fromName recognises. Each entry keeps the segment as its name and
 * carries the arguments found between its first '(' and last ')'. applyTid then takes an item with
 * exactly three arguments, the first being "tid", and stores the other two through TidStore.
 */
package app.action;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import app.global.GlobalContext;
import app.tid.TidStore;

public class ActionItem {
    public ActionType action;
    public String name;
    public String[] args;

    public ActionItem(String name, ActionType action) {
        this.name = name;
        this.action = action;
    }

    public ActionType getAction() {
        return this.action;
    }

    public  String[] getArgs(){
        return this.args;
    }

    public static List<ActionItem> parseActions(JSONObject actionsJson1) {
        List<ActionItem> actionsList = new ArrayList<ActionItem>();

        if (actionsJson1 == null) {
            return actionsList;
        }

        String actionsAll = actionsJson1.optString("name","");
        // A missing or empty "name" makes splitItems return null, which yields an empty list.
        String[] actionItems = splitItems(actionsAll);
        if (actionItems == null) {
            return actionsList;
        }

        for (int i= 0; i < actionItems.length; i++) {
            ActionType action = ActionType.fromName(actionItems[i]);
            if (action != ActionType.None) {
                ActionItem item = new ActionItem(actionItems[i], action);

                item.args = parseArgs(actionItems[i]);

                actionsList.add(item);
            }
        }

        return actionsList;
    }

    public static void applyTid(ActionItem actionItem) {
        String[] tidArgs = actionItem.getArgs();
        // Segments without a parenthesised part have null args and are skipped, as is any item
        // whose argument count is not exactly three.
        if (tidArgs == null || tidArgs.length != 3) {
            return;
        }

        if (TextUtils.equals("tid", tidArgs[0])) {
            TidStore analytics = TidStore.getInstance(GlobalContext.getInstance().getContext());
            if (TextUtils.isEmpty(tidArgs[1]) || TextUtils.isEmpty(tidArgs[2])) {
                return;
            }
            analytics.save(tidArgs[1], tidArgs[2]);
        }
    }


    public static String[] splitItems(String action) {
        if (TextUtils.isEmpty(action)) {
            return null;
        }
        return action.split(";");
    }

    public static String[] parseArgs(String action) {
        List<String> args1 = new ArrayList<String>();

        int argStart = action.indexOf('(');
        int argEnd = action.lastIndexOf(')');
        if (argStart != -1 && argEnd != -1 && argEnd > argStart) {
            String argStr = action.substring(argStart + 1, argEnd);
            // The split pattern is quote, comma, quote with optional spaces, and limit -1 keeps
            // trailing empty pieces. For example, "tid('a', 'b','c')" gives argStr "'a', 'b','c'"
            // and the pieces "'a", "b" and "c'", which are cleaned to a, b and c.
            String[] args2 = argStr.split("' *, *'", -1);
            for (String arg2 : args2) {
                String arg = arg2.trim().replaceAll("'", "");
                arg = arg.replaceAll("\"", "");
                args1.add(arg);
            }
            return args1.toArray(new String[0]);
        }
        return null;
    }
}
