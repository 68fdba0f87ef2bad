package com.elnelin.framework.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.elnelin.R;
import com.elnelin.Start;
import com.elnelin.framework.AudioApplication;
import com.elnelin.framework.ui.music.MusicListActivity;
import com.elnelin.framework.ui.splash.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.config.AudioConfig;
import app.quota.QuotaManager;
import dialog.CommonMsgDialog;
import app.toolbox.ToolboxPage;

/**
 * The start path: the launcher (the splash, through the program's Application), its storage
 * dialog, the main screen with the home tab's tools, and the other tabs by their clicks.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartPathTest {

    /** The splash as the launcher starts it; the user allows storage and confirms its dialog. */
    public static MainActivity startFromLauncher() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof AudioApplication);
        Start.installed(app);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        SplashActivity splash = (SplashActivity) Start.start(launch).get();
        Start.grantStorage(app);
        View confirm = Start.dialogView(R.id.D);
        assertNotNull("the splash asks for storage access", confirm);
        confirm.performClick();
        Start.idle(Duration.ofSeconds(4));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        return (MainActivity) Start.start(next).get();
    }

    @Test
    public void launcherReachesTheHomeTabWithTheToolboxCards() throws Exception {
        MainActivity main = startFromLauncher();
        assertSame(main.homeFragment, main.currentFragment);
        ToolboxPage tools = main.homeFragment.toolboxPage;
        assertTrue(tools.singleTrackCard.isShown());
        assertTrue(tools.cutEditCard.isShown());
        assertTrue(tools.addEffectCard.isShown());
        assertTrue(tools.equalizerCard.isShown());
        assertEquals(52, tools.itemList.size());
        // A tool's card opens the audio picker, to pick the audio and run the tool on it.
        tools.cutEditCard.performClick();
        Intent picker = shadowOf(main).getNextStartedActivity();
        assertEquals(MusicListActivity.class.getName(), picker.getComponent().getClassName());
        assertEquals(1, picker.getIntExtra("choose_audio_type_key", 0));
    }

    @Test
    public void aNonMemberWithTheFreeUsesSpentIsToldSoInsteadOfPickingAnAudio() throws Exception {
        MainActivity main = startFromLauncher();
        while (shadowOf(main).getNextStartedActivity() != null) {
            // what the start opened
        }
        QuotaManager.setCount(QuotaManager.getLimit());
        try {
            main.homeFragment.toolboxPage.tempo.performClick();
            Start.idle(Duration.ofMillis(300));
            assertNull(shadowOf(main).getNextStartedActivity());
            CommonMsgDialog told = (CommonMsgDialog) main.homeFragment.getChildFragmentManager().getFragments().get(0);
            assertEquals(main.getString(R.string.home_no_quota_title),
                    ((TextView) told.getView().findViewById(R.id.qi)).getText().toString());
        } finally {
            // The count is also kept in a file, written on an io thread: both go back.
            Thread.sleep(200);
            QuotaManager.clearFile();
            QuotaManager.setCount(0);
        }
    }

    /**
     * No text of the app is a placeholder that only spells its own resource name: an id such as
     * R1, or words such as "Video edit tip" or "Default format label" that tell what a text is for.
     */
    @Test
    public void noTextOnlySpellsItsOwnName() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        List<String> placeholders = new ArrayList<>();
        // The app's own strings, not the libraries'.
        StringBuilder values = new StringBuilder();
        for (Path file : Files.newDirectoryStream(Paths.get("src/main/res/values"), "*.xml")) {
            values.append(new String(Files.readAllBytes(file)));
        }
        Matcher names = Pattern.compile("<string name=\"(\\w+)\"").matcher(values);
        while (names.find()) {
            String name = names.group(1);
            String text = app.getString(R.string.class.getField(name).getInt(null)).replaceAll("[\\s_]", "");
            if (text.equalsIgnoreCase(name.replace("_", "")) && (name.matches("[A-Za-z][0-9]?")
                    || name.matches("(?i).*(tip|title|label|hint|msg|btn|txt|format|url|fragment|text).*"))) {
                placeholders.add(name);
            }
        }
        assertEquals(new ArrayList<String>(), placeholders);
    }

    @Test
    public void eachOtherTabOpensByItsClick() throws Exception {
        MainActivity main = startFromLauncher();
        main.findViewById(R.id.ka).performClick();
        Start.idle(Duration.ofMillis(500));
        assertSame(main.myWorkFragment, main.currentFragment);
        assertTrue(main.myWorkFragment.isVisible());
        main.findViewById(R.id.ia).performClick();
        Start.idle(Duration.ofMillis(500));
        assertSame(main.materialFragment, main.currentFragment);
        assertTrue(main.materialFragment.isVisible());
        main.findViewById(R.id.ja).performClick();
        Start.idle(Duration.ofMillis(500));
        assertSame(main.mineFragment, main.currentFragment);
        assertTrue(main.mineFragment.isVisible());
        assertTrue(main.homeFragment.isHidden());
    }

    @Test
    public void theOutputFormatChosenInTheOptionsIsKeptAtTheNextStart() throws Exception {
        com.elnelin.framework.ui.home.OptionSettingActivity options =
                Robolectric.setupActivity(com.elnelin.framework.ui.home.OptionSettingActivity.class);
        options.findViewById(R.id.radio_quality_flac).performClick();
        AudioConfig.outputFormatIndex = 0;

        startFromLauncher();
        // The start sets the format in use from the stored choice, on an io thread.
        for (int i = 0; i < 50 && AudioConfig.outputFormatIndex == 0; i++) {
            Thread.sleep(100);
        }
        assertEquals(2, AudioConfig.outputFormatIndex);
        assertEquals(2, ((AudioApplication) options.getApplication()).getAppComponent().getSettings().getPrefAudioQuality());
        AudioConfig.outputFormatIndex = 1;
    }
}
