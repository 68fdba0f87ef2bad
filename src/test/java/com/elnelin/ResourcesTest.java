package com.elnelin;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The build's resources reach Robolectric: aapt's app.ap_ with the app's own and the AARs' values. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ResourcesTest {

    @Test
    public void resourcesComeFromTheBuild() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals("Audio Editor", context.getString(R.string.app_name));
        assertEquals("com.elnelin", context.getPackageName());
    }
}
