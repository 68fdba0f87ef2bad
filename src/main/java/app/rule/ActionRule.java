/*
 * Turns a semicolon-separated "name" field from JSON into ActionRule objects. It keeps only the
 * entries that ActionType recognises. For each kept entry, the quoted arguments inside its
 * parentheses are stored as parts. applyTid then reads a three-part rule that starts with "tid"
 * and saves its key and value in the TrackerStore of the current config id.
 */
package app.rule;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import app.config.ConfigManager;
import app.tracker.TrackerStore;

public class ActionRule {
   public String name;
   public String[] parts;
   public ActionType type;

   public ActionRule(String name, ActionType type) {
      this.name = name;
      this.type = type;
   }

   public static void applyTid(ActionRule rule) {
      String[] parts = rule.getParts();
      // A rule is used only when it has exactly three parts, the first "tid" and both the key and
      // the value non-empty. Anything else is ignored.
      if (parts.length != 3) {
         return;
      }

      boolean isTid = TextUtils.equals("tid", parts[0]);
      if (isTid) {
         TrackerStore store = TrackerStore.get(ConfigManager.getInstance().getId());
         if (!TextUtils.isEmpty(parts[1])) {
            boolean valueEmpty = TextUtils.isEmpty(parts[2]);
            if (!valueEmpty) {
               store.put(parts[1], parts[2]);
            }
         }
      }

   }

   // reads the quoted arguments between the outer parentheses
   public static String[] parseArgs(String text) {
      List<String> args = new ArrayList<>();
      int start = text.indexOf(40);
      int end = text.lastIndexOf(41);
      if (start != -1 && end != -1 && end > start) {
         // Example: "x('tid', 'k', 'v')" gives the inner text "'tid', 'k', 'v'". Splitting on
         // quote-comma-quote gives "'tid", "k" and "v'". Stripping the quotes leaves tid, k and v.
         // Quotes inside a value are removed too.
         String[] pieces = text.substring(start + 1, end).split("' *, *'", -1);

         for (String piece : pieces) {
            String arg = piece.trim().replaceAll("'", "").replaceAll("\"", "");
            args.add(arg);
         }

         return args.toArray(new String[0]);
      } else {
         // Text with no matching parentheses gives null, not an empty array.
         return null;
      }
   }

   public static List<ActionRule> parseList(JSONObject object) {
      List<ActionRule> list = new ArrayList<>();
      if (object == null) {
         return list;
      } else {
         // A missing "name" key becomes an empty string, which splitNames turns into null and so
         // an empty list.
         String value = object.optString("name", "");
         String[] names = splitNames(value);
         if (names == null) {
            return list;
         }

         for(int i = 0; i < names.length; ++i) {
            ActionType type = ActionType.fromString(names[i]);
            if (type != ActionType.None) {
               // The whole entry text, arguments included, is kept as the rule name.
               ActionRule rule = new ActionRule(names[i], type);
               String[] args = parseArgs(names[i]);
               rule.parts = args;
               list.add(rule);
            }
         }

         return list;
      }
   }

   public static String[] splitNames(String text) {
      String[] names;
      if (!TextUtils.isEmpty(text)) {
         // String.split drops trailing empty pieces, so "a;b;" gives two names, while "a;;b" keeps
         // an empty middle one.
         names = text.split(";");
      } else {
         names = null;
      }

      return names;
   }

   public ActionType getType() {
      return this.type;
   }

   public String[] getParts() {
      return this.parts;
   }
}
