/*
 * Runs once per language row, picking the row in the language screen as a user would and comparing
 * what the restarted main screen and the text-to-audio tool show with strings read straight from
 * that language's values folder. translations parses those XML files with the DOM parser and
 * strips the quoting that aapt would strip. assertTranslated looks up the English text by name, so
 * a string left in English fails. The second test pulls format specifiers from each English string
 * and its translation, requires the same set, and then formats the translation with arguments
 * built from the English specifiers. @After clears AppPaths.language and the default Locale, so
 * the next language starts from the system one.
 */
package com.elnelin.framework.ui.mine.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.elnelin.R;
import com.elnelin.Start;
import com.elnelin.framework.AudioApplication;
import com.elnelin.framework.ui.home.Text2AudioActivity;
import com.elnelin.framework.ui.main.MainActivity;
import com.elnelin.framework.ui.main.StartPathTest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilderFactory;

import app.settings3.AppPaths;
import locale.LocaleContextHelper;

/**
 * Each language that Mine → Language offers, chosen as the user chooses it: the main screen comes
 * back with its tabs in that language, and so does a tool's title; every string of the language's
 * values folder that has format specifiers takes the English one's arguments.
 */
@RunWith(ParameterizedRobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LanguageChoiceTest {

    /**
     * Matches a Formatter specifier: an optional index such as 1$, flags, width, precision, and
     * one of the conversions s d f x X c %. In "Saved %1$d of %2$s" it finds %1$d and %2$s.
     */
    private static final Pattern SPECIFIER = Pattern.compile("%(\\d+\\$)?[-#+ 0,(]*\\d*(\\.\\d+)?[sdfxXc%]");

    /**
     * The name pattern labels each run by its language code, for example [ko].
     */
    @ParameterizedRobolectricTestRunner.Parameters(name = "{0}")
    public static Collection<Object[]> languages() {
        // The code LanguageSettingActivity stores for the row, and the row's position.
        return Arrays.asList(new Object[][]{{"zh", 2}, {"zh-rHK", 3}, {"ko", 4}, {"ja", 5}, {"es", 6}, {"fr", 7}});
    }

    private final String code;
    private final int row;
    private final Locale locale = Locale.getDefault();

    public LanguageChoiceTest(String code, int row) {
        this.code = code;
        this.row = row;
    }

    @After
    public void backToTheSystemLanguage() {
        // AppPaths.language is static, so without this reset one run's choice would carry into the
        // next parameter's run.
        AppPaths.language = "";
        Locale.setDefault(locale);
    }

    /** The strings of src/main/res/values-CODE, by name, as aapt reads them. */
    private Map<String, String> translations() throws Exception {
        File folder = new File("src/main/res/values-" + code);
        // listFiles returns null for a missing folder, which the assert below reports by naming
        // the folder.
        File[] files = folder.listFiles();
        assertNotNull(folder + " holds the " + code + " translations", files);
        Map<String, String> strings = new HashMap<>();
        for (File file : files) {
            NodeList nodes = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file)
                    .getElementsByTagName("string");
            for (int i = 0; i < nodes.getLength(); i++) {
                Element string = (Element) nodes.item(i);
                // Strips one pair of surrounding quotes and the backslash before escaped
                // apostrophes and quotes; other escapes stay as written. A name found in two files
                // keeps whichever file is read last.
                strings.put(string.getAttribute("name"), string.getTextContent()
                        .replaceAll("^\"|\"$", "").replace("\\'", "'").replace("\\\"", "\""));
            }
        }
        return strings;
    }

    /**
     * Three checks in order: the name is in the language's files, its text differs from the
     * English one, and the screen shows exactly that text.
     */
    private static void assertTranslated(Map<String, String> strings, String name, CharSequence shown) {
        // getIdentifier returns 0 for an unknown name, and getString then throws, so a mistyped
        // name fails here.
        String english = RuntimeEnvironment.getApplication().getString(
                RuntimeEnvironment.getApplication().getResources().getIdentifier(name, "string", "com.elnelin"));
        assertTrue(name + " is translated", strings.containsKey(name));
        assertNotEquals(name + " differs from the English", english, strings.get(name));
        assertEquals(name, strings.get(name), shown.toString());
    }

    @Test
    public void theMainScreenAndAToolComeBackInTheChosenLanguage() throws Exception {
        Map<String, String> strings = translations();
        MainActivity main = StartPathTest.startFromLauncher();
        main.findViewById(R.id.ja).performClick();
        Start.idle(Duration.ofMillis(500));
        main.mineFragment.languageLayout.performClick();
        Activity language = Start.start(shadowOf(main).getNextStartedActivity()).get();
        RecyclerView rows = language.findViewById(R.id.languageSettingList);
        // Measured and laid out at 720 by 1280 pixels, the qualifiers' 360 by 640 dp at xhdpi's
        // factor of 2, so the row's view holder exists; findViewHolderForAdapterPosition returns
        // null for a row never laid out.
        rows.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 720, 1280);
        rows.findViewHolderForAdapterPosition(row).itemView.performClick();
        Start.idle(Duration.ofMillis(500));
        // The row's click must store the code exactly as languages() gives it, for example zh-rHK
        // for row 3.
        assertEquals(code, AudioApplication.instance.getAppComponent().getDataManager().getAppLanguage());

        MainActivity again = (MainActivity) Start.start(shadowOf(language).getNextStartedActivity()).get();
        assertTranslated(strings, "main_tab_home", again.tvTabHome.getText());
        assertTranslated(strings, "main_tab_my_works", again.tvTabMyWork.getText());
        assertTranslated(strings, "main_tab_material", again.tvTabMaterial.getText());
        assertTranslated(strings, "main_tab_mine", again.tvTabMine.getText());
        // Empties the intents the new main screen queued while starting, so the next one read is
        // the tool's.
        while (shadowOf(again).getNextStartedActivity() != null) {
            // what the start opened
        }
        again.homeFragment.toolboxPage.textAudio.performClick();
        Text2AudioActivity tool = (Text2AudioActivity) Start.start(shadowOf(again).getNextStartedActivity()).get();
        assertTranslated(strings, "z8", tool.tvTitle.getText());
    }

    /**
     * Returns every match in order of appearance, duplicates included, so two %s give two entries.
     */
    private static List<String> specifiers(String text) {
        List<String> found = new ArrayList<>();
        Matcher matcher = SPECIFIER.matcher(text);
        while (matcher.find()) {
            found.add(matcher.group());
        }
        return found;
    }

    @Test
    public void everyTranslatedFormatTakesTheEnglishArguments() throws Exception {
        Resources english = RuntimeEnvironment.getApplication().getResources();
        Context chosen = LocaleContextHelper.wrap(RuntimeEnvironment.getApplication(), code);
        int checked = 0;
        // Only names translated in the folder are checked, and each must also exist in values/.
        for (String name : translations().keySet()) {
            int id = english.getIdentifier(name, "string", "com.elnelin");
            assertNotEquals(name + " is a string of values/", 0, id);
            List<String> expected = specifiers(english.getString(id));
            // Strings whose English text has no specifier are skipped and not counted.
            if (expected.isEmpty()) {
                continue;
            }
            String translated = chosen.getString(id);
            List<String> found = specifiers(translated);
            // Sorting lets a translation reorder indexed arguments but requires the same
            // specifiers the same number of times: "%1$s has %2$d" and "%2$d ... %1$s" both sort
            // to [%1$s, %2$d].
            found.sort(null);
            expected.sort(null);
            assertEquals(name + ": " + translated, expected, found);
            // The arguments that the English text takes, by position or in order.
            Object[] arguments = new Object[expected.size()];
            int next = 0;
            for (String specifier : specifiers(english.getString(id))) {
                char conversion = specifier.charAt(specifier.length() - 1);
                if (conversion == '%') {
                    continue;
                }
                // An explicit index counts from 1, so %2$d fills arguments[1]; specifiers without
                // one take the next slot in turn. A %% still counts in expected.size() but takes
                // no argument, so its slot stays null.
                int index = specifier.contains("$")
                        ? Integer.parseInt(specifier.substring(1, specifier.indexOf('$'))) - 1 : next++;
                // A string for %s, a double for %f and the integer 1 for d, x, X and c;
                // chosen.getString formats with these, so a translated conversion that doesn't fit
                // its argument throws and fails the test.
                arguments[index] = conversion == 's' ? "x" : conversion == 'f' ? (Object) 1.5 : (Object) 1;
            }
            assertNotNull(name, chosen.getString(id, arguments));
            checked++;
        }
        // Fails when no string of the language has a specifier, so the test can't pass without
        // checking anything.
        assertTrue("the " + code + " translations hold formats", checked > 0);
    }
}
