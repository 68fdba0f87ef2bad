/*
 * Checks the output-settings screen: a click on the MP3 radio button must update both the stored
 * settings and the static AudioConfig values.
 */
package com.elnelin.framework.ui.home;

import static org.junit.Assert.assertEquals;

import com.elnelin.R;
import com.elnelin.framework.AudioApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.config.AudioConfig;
import app.settings.impl.SettingsStore;

/** The output options: a format choice is stored, and MP3 caps the sample rate. */
@RunWith(RobolectricTestRunner.class)
public class OptionSettingActivityTest {

    @Test
    public void choosingMp3StoresItAndCapsTheSampleRate() {
        OptionSettingActivity activity = Robolectric.setupActivity(OptionSettingActivity.class);
        // Set after the activity exists, so the 96000 reaches the click handler rather than being
        // overwritten at startup.
        AudioConfig.outputSampleRateIndex = 96000;

        activity.findViewById(R.id.radio_quality_mp3).performClick();

        SettingsStore settings = ((AudioApplication) activity.getApplication()).getAppComponent().getSettings();
        // The MP3 choice is stored as 1 and mirrored into AudioConfig.outputFormatIndex.
        assertEquals(1, settings.getPrefAudioQuality());
        assertEquals(1, AudioConfig.outputFormatIndex);
        // 96000 is brought down to 48000, both in the static config and in the persisted setting.
        assertEquals(48000, AudioConfig.outputSampleRateIndex);
        assertEquals(48000, settings.getAudioRate());
    }
}
