/*
 * Starts the program under Robolectric as a launcher would and walks through it, saving a PNG of
 * each screen it reaches; other tests reuse its static helpers to set up the device, grant
 * storage, start activities and idle the looper. The run prepares the device state, starts the
 * launch intent, grants storage and confirms the splash dialog, follows the splash's next intent
 * to the main screen, and clicks through the tabs. Robolectric's main looper is paused, so every
 * step idles it to run the work posted meanwhile. The qualifiers give 360x640 dp at xhdpi, which
 * is 720x1280 px, the size shoot draws at.
 */
package com.elnelin;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.os.Process;
import android.view.View;
import android.view.Window;

import com.elnelin.framework.service.MediaService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

/**
 * The start command (README.md): starts the program under Robolectric as Android does, from the
 * manifest's launcher activity through its Application, goes on as a user would, and writes a PNG
 * of each screen it reaches into target/screens. Not a test: surefire runs it only when named
 * (-Dtest=Start).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Start {

    /**
     * A relative path, so it resolves against the working directory the build runs in.
     */
    static final File SCREENS = new File("target/screens");

    @Test
    public void start() throws Exception {
        SCREENS.mkdirs();
        Application app = RuntimeEnvironment.getApplication();
        installed(app);
        // The package manager resolves this from the manifest's launcher activity.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        ActivityController<? extends Activity> splash = start(launch);
        shoot(splash.get(), "01-splash");

        // The splash asks for storage access: the user allows it (the runtime permissions, and
        // all-files access from Android 11 on) and confirms the splash's dialog.
        grantStorage(app);
        View confirm = dialogView(R.id.D);
        // dialogView returns null when no dialog is showing or it has no such view; the run then
        // goes on without the click.
        if (confirm != null) {
            confirm.performClick();
        }
        // Four seconds of looper time let the splash's delayed work run and start the next screen.
        idle(Duration.ofSeconds(4));

        Intent next = shadowOf(splash.get()).getNextStartedActivity();
        // A splash that started nothing ends the run with a message, not a failure.
        if (next == null) {
            System.out.println("Start: the splash started no other screen");
            return;
        }
        Activity main = start(next).get();
        shoot(main, "02-home");

        // Each of the other tabs, by its click.
        int[] tabs = {R.id.ka, R.id.ia, R.id.ja};
        String[] names = {"03-my-works", "04-material", "05-mine"};
        for (int i = 0; i < tabs.length; i++) {
            main.findViewById(tabs[i]).performClick();
            // A tab's list may come from the backend: its answer arrives on another thread.
            for (int wait = 0; wait < 10; wait++) {
                Thread.sleep(200);
                idle(Duration.ofMillis(200));
            }
            shoot(main, names[i]);
        }
    }

    /**
     * The program as freshly installed on a device: its uid owns its package, there is a shared
     * storage volume (Environment.isExternalStorageManager asks for both) without all-files
     * access yet, and a bindService call reaches the service's own binder (the player's).
     */
    public static void installed(Application app) {
        shadowOf(app.getPackageManager()).setPackagesForUid(Process.myUid(), app.getPackageName());
        ShadowEnvironment.addExternalDir("emulated/0");
        // MODE_ERRORED means all-files access starts out denied; grantStorage later sets it to
        // MODE_ALLOWED.
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE,
                Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ERRORED);
        // The service is created and set up once; its binder is registered, so every bindService
        // to MediaService connects to this same instance.
        Service player = Robolectric.setupService(MediaService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MediaService.class),
                player.onBind(new Intent(app, MediaService.class)));
    }

    /** What a user grants when asked for storage: the runtime permissions and all-files access. */
    public static void grantStorage(Application app) {
        // Granted on the shadow application, so later permission checks pass whatever SDK level
        // the run uses.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.READ_MEDIA_VIDEO,
                Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.POST_NOTIFICATIONS);
        AppOpsManager appOps = app.getSystemService(AppOpsManager.class);
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, Process.myUid(),
                app.getPackageName(), AppOpsManager.MODE_ALLOWED);
    }

    /**
     * Robolectric gives each test new storage folders, but FileProvider keeps the roots that it
     * read first for the whole run: it forgets them, as on a fresh install.
     */
    public static void freshFileProvider() throws ReflectiveOperationException {
        // sCache is a private static map; clearing it affects every later FileProvider use in the
        // same process.
        java.lang.reflect.Field roots = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((java.util.Map<?, ?>) roots.get(null)).clear();
    }

    /** The view with this id in the dialog on top, if one is showing. */
    public static View dialogView(int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The latest dialog may already be dismissed, hence the isShowing check before looking up
        // the view.
        return dialog != null && dialog.isShowing() ? dialog.findViewById(id) : null;
    }

    /** Creates, starts and resumes the activity that the intent names, as the system would. */
    public static ActivityController<? extends Activity> start(Intent intent) throws ClassNotFoundException {
        // The intent must name an explicit component; asSubclass throws if the named class is not
        // an Activity.
        Class<? extends Activity> type =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup takes the activity through create, start, post-create and resume and makes it
        // visible; the idling after it runs what those steps posted.
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
        idle(Duration.ofMillis(500));
        return controller;
    }

    public static void idle(Duration duration) {
        // Moves the main looper's clock on by the duration and runs every task that falls due by
        // then, delayed ones included.
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }

    /** Writes the activity's window, and the dialog showing over it, as target/screens/name.png. */
    static void shoot(Activity activity, String name) throws IOException {
        int width = 720;
        int height = 1280;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The white fill stands in for the device background wherever the windows draw nothing.
        canvas.drawColor(Color.WHITE);
        // The activity's window fills the screen; a dialog's window wraps its content, centred.
        draw(activity.getWindow().getDecorView(), canvas, width, height, true);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            // Translucent black, about 40% alpha, dims the activity as a dialog's backdrop would.
            canvas.drawColor(0x66000000);
            draw(dialog.getWindow().getDecorView(), canvas, width, height, false);
        }
        try (FileOutputStream out = new FileOutputStream(new File(SCREENS, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Start: wrote " + new File(SCREENS, name + ".png"));
    }

    static void draw(View view, Canvas canvas, int width, int height, boolean fill) {
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, fill ? View.MeasureSpec.EXACTLY : View.MeasureSpec.AT_MOST));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        // save and restoreToCount keep this translation from carrying into the next draw on the
        // same canvas.
        int save = canvas.save();
        // Centres the view vertically: a filled window gets an offset of 0, and a 400 px dialog
        // gets (1280 - 400) / 2 = 440.
        canvas.translate(0, (height - view.getMeasuredHeight()) / 2f);
        view.draw(canvas);
        canvas.restoreToCount(save);
    }
}
