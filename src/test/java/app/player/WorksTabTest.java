package app.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.app.NotificationManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.elnelin.R;
import com.elnelin.Start;
import com.elnelin.framework.ui.MediaRows;
import com.elnelin.framework.ui.main.MainActivity;
import com.elnelin.framework.ui.main.StartPathTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import app.config.AppPaths;
import dialog.CommonEditDialog;
import dialog.CommonTitleDialog;

/**
 * The My works tab: a work saved in the output folder is listed, plays in the playback service,
 * and its menu renames and deletes the file.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = WorksTabTest.ShadowPlayer.class)
public class WorksTabTest {

    /** A device's MediaPlayer always has playback parameters; Robolectric's gives none. */
    @Implements(MediaPlayer.class)
    public static class ShadowPlayer extends ShadowMediaPlayer {
        private PlaybackParams params = new PlaybackParams();

        @Implementation
        protected PlaybackParams getPlaybackParams() {
            return params;
        }

        @Implementation
        protected void setPlaybackParams(PlaybackParams params) {
            this.params = params;
        }
    }

    private MainActivity openWorks(File work) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Start.grantStorage(app);
        MediaRows.install();
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(work.getPath()),
                new ShadowMediaPlayer.MediaInfo(3000, 0));
        MainActivity main = StartPathTest.startFromLauncher();
        main.findViewById(R.id.ka).performClick();
        Start.idle(Duration.ofSeconds(2));
        return main;
    }

    private static File saveWork(String name) throws Exception {
        File work = new File(AppPaths.getMusicOutputDir(), name);
        try (FileOutputStream out = new FileOutputStream(work)) {
            out.write(new byte[2048]);
        }
        return work;
    }

    private static WorkListFragment list(MainActivity main) {
        MusicPlayFragment tab = (MusicPlayFragment) main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof MusicPlayFragment).findFirst().get();
        return (WorkListFragment) tab.getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof WorkListFragment).findFirst().get();
    }

    /** Taps the view with this id in the first row of the list. */
    private static void clickRow(WorkListFragment list, int id) {
        RecyclerView rows = list.recyclerView;
        rows.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 720, 1280);
        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(id).performClick();
        Start.idle(Duration.ofSeconds(1));
    }

    /** The dialog of this type that the list's menu opened. */
    private static <T> T shown(WorkListFragment list, Class<T> type) {
        return type.cast(list.getParentFragmentManager().getFragments().stream()
                .filter(type::isInstance).findFirst().get());
    }

    @Test
    public void aSavedWorkIsListedAndPlays() throws Exception {
        File work = saveWork("song.wav");
        MainActivity main = openWorks(work);
        WorkListFragment list = list(main);
        assertEquals(1, list.adapter.getItemCount());
        assertEquals("song", list.items.get(0).fileName);

        clickRow(list, R.id.D5);
        // The playback service plays it in the foreground, with its notification.
        NotificationManager notifications = main.getSystemService(NotificationManager.class);
        assertEquals(1, notifications.getActiveNotifications().length);
        assertEquals("notification_audio_pretty_play", notifications.getActiveNotifications()[0].getNotification().getChannelId());
    }

    @Test
    public void theItemMenuRenamesThenDeletesTheWork() throws Exception {
        File work = saveWork("take.wav");
        WorkListFragment list = list(openWorks(work));

        clickRow(list, R.id.E7);
        ShadowDialog.getLatestDialog().findViewById(R.id.d2).performClick();
        Start.idle(Duration.ofMillis(500));
        CommonEditDialog rename = shown(list, CommonEditDialog.class);
        ViewGroup content = rename.getView().findViewById(R.id.a7);
        ((EditText) content.getChildAt(content.getChildCount() - 1)).setText("mix");
        rename.getView().findViewById(R.id.D).performClick();
        Start.idle(Duration.ofSeconds(1));
        File renamed = new File(work.getParent(), "mix.wav");
        assertFalse(work.exists());
        assertTrue(renamed.exists());
        assertEquals("mix", list.items.get(0).fileName);

        clickRow(list, R.id.E7);
        ShadowDialog.getLatestDialog().findViewById(R.id.O).performClick();
        Start.idle(Duration.ofMillis(500));
        shown(list, CommonTitleDialog.class).getView().findViewById(R.id.Ne).performClick();
        Start.idle(Duration.ofSeconds(1));
        assertFalse(renamed.exists());
    }
}
