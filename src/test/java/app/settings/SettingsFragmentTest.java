package app.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.elnelin.R;
import com.elnelin.Start;
import com.elnelin.framework.AudioApplication;
import com.elnelin.framework.ui.main.MainActivity;
import com.elnelin.framework.ui.main.StartPathTest;
import com.elnelin.framework.ui.mine.membership.MembershipActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

import app.config.AppPaths;
import app.dialog.LoginDialog;
import app.model.DataStore;
import dialog.CommonTitleDialog;

/**
 * The Mine tab's own jobs: the save path, clearing the cache, signing out, and the rows that need
 * a signed-in user.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsFragmentTest {

    @After
    public void restoreTheOutputFolder() {
        AppPaths.musicOutputDirCurrent = AppPaths.musicOutputDir;
    }

    private static MainActivity openMine() throws Exception {
        MainActivity main = StartPathTest.startFromLauncher();
        main.findViewById(R.id.ja).performClick();
        Start.idle(Duration.ofMillis(500));
        return main;
    }

    /** Starts the screen that the activity started last, as the system would. */
    private static Activity next(Activity from) throws Exception {
        Intent intent = shadowOf(from).getNextStartedActivity();
        return Start.start(intent).get();
    }

    /** Confirms the title dialog that the tab opened. */
    private static void confirm(MainActivity main) {
        CommonTitleDialog dialog = (CommonTitleDialog) main.getSupportFragmentManager()
                .findFragmentByTag("CommonTitleDialog");
        dialog.getView().findViewById(R.id.Ne).performClick();
        Start.idle(Duration.ofSeconds(1));
    }

    private static DataStore store() {
        return AudioApplication.instance.getAppComponent().getDataManager();
    }

    @Test
    public void aChosenSavePathIsStoredAndBecomesTheOutputFolder() throws Exception {
        File folder = new File(AppPaths.SDCARD_MUSIC_PATH, "Mixes");
        assertTrue(folder.mkdirs());
        MainActivity main = openMine();
        main.mineFragment.savePathLayout.performClick();
        Activity savePath = next(main);
        savePath.findViewById(R.id.j2).performClick();
        Activity choose = next(savePath);

        RecyclerView folders = choose.findViewById(R.id.rcv_folder_list);
        folders.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        folders.layout(0, 0, 720, 1280);
        int row = -1;
        for (int i = 0; i < folders.getAdapter().getItemCount(); i++) {
            if (((android.widget.TextView) folders.findViewHolderForAdapterPosition(i).itemView
                    .findViewById(R.id.tv_track_title)).getText().toString().equals("Mixes")) {
                row = i;
            }
        }
        folders.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.cb_track_select).performClick();
        choose.findViewById(R.id.btn_confirm).performClick();
        assertTrue(choose.isFinishing());

        assertEquals(folder.getPath(), store().getSavePath());
        assertEquals(folder.getPath(), AppPaths.getMusicOutputDir());
        main.mineFragment.refreshAppInfo();
        assertTrue(main.mineFragment.versionText.getText().toString().contains("/Music/Mixes"));
    }

    @Test
    public void clearingTheCacheEmptiesIt() throws Exception {
        File cached = new File(AppPaths.getAudioCacheDir(), "left.wav");
        assertTrue(cached.getParentFile().isDirectory() || cached.getParentFile().mkdirs());
        assertTrue(cached.createNewFile());
        MainActivity main = openMine();
        main.mineFragment.clearCacheLayout.performClick();
        Start.idle(Duration.ofMillis(500));
        confirm(main);
        assertFalse(cached.exists());
    }

    @Test
    public void signingOutClearsTheStoredUser() throws Exception {
        store().setAuthIdSc("stored-auth-id");
        store().setUserName("Ann");
        store().setUserPortrait("https://avatar.example/ann.png");
        MainActivity main = openMine();
        main.mineFragment.logoutLayout.performClick();
        Start.idle(Duration.ofMillis(500));
        confirm(main);
        assertEquals("", store().getAuthIdSc());
        assertEquals("", store().getUserName());
        assertEquals("", store().getUserPortrait());
    }

    @Test
    public void membershipNeedsASignedInUser() throws Exception {
        // Nobody is signed in: the stored id can't be read without the native key.
        MainActivity main = openMine();
        main.mineFragment.upgradeLayout.performClick();
        Start.idle(Duration.ofMillis(500));
        assertEquals(main.getString(R.string.login_required), ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowDialog.getLatestDialog() instanceof LoginDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
