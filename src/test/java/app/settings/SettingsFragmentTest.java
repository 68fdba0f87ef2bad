/*
 * Drives the Mine tab under Robolectric after a launcher start: each test opens the tab with
 * openMine, clicks one of its rows, and then checks the started intent, the dialog or toast, the
 * DataStore, or the files on disk. A MockWebServer stands in for the backend: @Before starts it
 * and points the audioed.baseUrl system property at it, and @After restores that property and the
 * output folder and stops the server. Server answers come back on other threads, so awaitServer
 * alternates real sleeps with main-looper idling. next() builds the activity that an intent names,
 * so screens chain as they would on a device.
 */
package app.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elnelin.R;
import com.elnelin.Start;
import com.elnelin.framework.AudioApplication;
import com.elnelin.framework.ui.MediaRows;
import com.elnelin.framework.ui.main.MainActivity;
import com.elnelin.framework.ui.main.StartPathTest;
import com.elnelin.framework.ui.mine.membership.MembershipActivity;
import com.elnelin.framework.ui.mine.setting.AboutMixActivity;
import com.elnelin.framework.ui.mine.setting.FeedBackActivity;
import com.elnelin.framework.ui.mine.setting.HelpAllActivity;
import com.elnelin.framework.ui.web.CommonWebActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.time.Duration;

import app.config.AppPaths;
import app.dialog.LoginDialog;
import app.model.DataStore;
import app.quota.QuotaManager;
import dialog.CommonMsgDialog;
import dialog.CommonTitleDialog;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The Mine tab's own jobs: the save path, clearing the cache, signing out and deleting the
 * account, the rows that need a signed-in user, the sign-ins, the help and about pages, and
 * sharing the app.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsFragmentTest {

    private static final String BASE_URL = System.getProperty("audioed.baseUrl");
    private final MockWebServer server = new MockWebServer();

    @Before
    public void startServer() throws Exception {
        // The update check (/audioed/init-config, method app.update) finds a newer version; the
        // start path's other requests are refused.
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Only the form body decides the answer: the update request gets code 0 with
                // hasUpdate 1 and the info text that aNewerVersionIsOffered looks for, and every
                // other request gets code 1 with msg "not now", which the sign-in test sees as a
                // toast.
                return new MockResponse().setBody(request.getBody().readUtf8().contains("method=com.audioed.app.update")
                        ? "{\"code\":0,\"msg\":\"ok\",\"data\":{\"updateVersion\":\"9.0\",\"needUpdate\":0,"
                                + "\"hasUpdate\":1,\"title\":\"New\",\"info\":\"Faster effects\","
                                + "\"updateUrl\":\"https://app-site.example/get\"}}"
                        : "{\"code\":1,\"msg\":\"not now\"}");
            }
        });
        // The server has to be started before server.url is called, because the URL carries the
        // port it is bound to.
        server.start();
        // The base-URL setting points the app at this server.
        System.setProperty("audioed.baseUrl", server.url("/").toString());
    }

    @After
    public void restoreTheOutputFolder() throws Exception {
        System.setProperty("audioed.baseUrl", BASE_URL);
        // The save-path test changes this static current folder; without the reset, later tests
        // would write to the chosen folder.
        AppPaths.musicOutputDirCurrent = AppPaths.musicOutputDir;
        server.shutdown();
    }

    /** Lets the server's answer arrive and be handled on the main thread. */
    private static void awaitServer() throws InterruptedException {
        // Each round lets the HTTP thread run for 50 ms of real time, then moves the main looper
        // on 200 ms so the posted callbacks run: ten rounds give at least 0.5 s of real time and 2
        // s of looper time.
        for (int i = 0; i < 10; i++) {
            Start.idle(Duration.ofMillis(200));
            Thread.sleep(50);
        }
    }

    private static MainActivity openMine() throws Exception {
        // Starts the app through StartPathTest's launcher path, then clicks the tab by its view
        // id; the 500 ms of idling lets the fragment attach and bind before the test reads its
        // fields.
        MainActivity main = StartPathTest.startFromLauncher();
        main.findViewById(R.id.ja).performClick();
        Start.idle(Duration.ofMillis(500));
        return main;
    }

    /** Starts the screen that the activity started last, as the system would. */
    private static Activity next(Activity from) throws Exception {
        // Robolectric only records started intents; this takes the latest one, and Start.start
        // then creates and resumes the activity it names.
        Intent intent = shadowOf(from).getNextStartedActivity();
        return Start.start(intent).get();
    }

    /** Confirms the title dialog that the tab opened. */
    private static void confirm(MainActivity main) {
        // The tab shows its confirmations as a fragment tagged CommonTitleDialog; after the click,
        // one second of idling lets the confirmed action finish.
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
        // mkdirs returns false if the folder already exists, so the assert also catches one left
        // over from an earlier run.
        File folder = new File(AppPaths.SDCARD_MUSIC_PATH, "Mixes");
        assertTrue(folder.mkdirs());
        MainActivity main = openMine();
        // The chooser is two screens deep: the save-path row opens one screen, and a click on that
        // screen opens the folder chooser.
        main.mineFragment.savePathLayout.performClick();
        Activity savePath = next(main);
        savePath.findViewById(R.id.j2).performClick();
        Activity choose = next(savePath);

        RecyclerView folders = choose.findViewById(R.id.rcv_folder_list);
        // A RecyclerView binds view holders only during layout, so it is measured and laid out at
        // 720x1280 by hand; rows that fall below that height get no holder.
        folders.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        folders.layout(0, 0, 720, 1280);
        // If no title reads "Mixes", row stays -1, no holder is found and the click below fails.
        int row = -1;
        for (int i = 0; i < folders.getAdapter().getItemCount(); i++) {
            if (((TextView) folders.findViewHolderForAdapterPosition(i).itemView
                    .findViewById(R.id.tv_track_title)).getText().toString().equals("Mixes")) {
                row = i;
            }
        }
        // Ticking the row's checkbox and then confirming closes the chooser with that folder.
        folders.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.cb_track_select).performClick();
        choose.findViewById(R.id.btn_confirm).performClick();
        assertTrue(choose.isFinishing());

        // The stored setting and AppPaths' current output folder both take the chosen path.
        assertEquals(folder.getPath(), store().getSavePath());
        assertEquals(folder.getPath(), AppPaths.getMusicOutputDir());
        // refreshAppInfo reads the setting again, and the text shown then ends in the chosen
        // folder.
        main.mineFragment.refreshAppInfo();
        assertTrue(main.mineFragment.versionText.getText().toString().contains("/Music/Mixes"));
    }

    @Test
    public void clearingTheCacheEmptiesIt() throws Exception {
        File cached = new File(AppPaths.getAudioCacheDir(), "left.wav");
        // The cache folder may not exist yet in a fresh Robolectric run, so it is created when
        // missing.
        assertTrue(cached.getParentFile().isDirectory() || cached.getParentFile().mkdirs());
        assertTrue(cached.createNewFile());
        MainActivity main = openMine();
        // The row only opens a confirmation; the file is deleted once confirm clicks it.
        main.mineFragment.clearCacheLayout.performClick();
        Start.idle(Duration.ofMillis(500));
        confirm(main);
        assertFalse(cached.exists());
    }

    @Test
    public void signingOutAndDeletingTheAccountClearTheStoredUser() throws Exception {
        MainActivity main = openMine();
        // Both rows go the same way: each round stores a user again, because the round before
        // cleared it, then clicks, confirms and expects all three fields to be empty strings.
        for (View row : new View[]{main.mineFragment.logoutLayout, main.mineFragment.deleteAccountLayout}) {
            store().setAuthIdSc("stored-auth-id");
            store().setUserName("Ann");
            store().setUserPortrait("https://avatar.example/ann.png");
            row.performClick();
            Start.idle(Duration.ofMillis(500));
            confirm(main);
            assertEquals("", store().getAuthIdSc());
            assertEquals("", store().getUserName());
            assertEquals("", store().getUserPortrait());
        }
    }

    @Test
    public void theAboutPageShowsTheVersionAndOpensThePrivacyPolicy() throws Exception {
        MainActivity main = openMine();
        main.mineFragment.aboutLayout.performClick();
        AboutMixActivity about = (AboutMixActivity) next(main);
        assertEquals("Version 1.0", about.versionText.getText().toString());
        about.privacyText.performClick();
        // The privacy link does not load in place: it starts the web screen with the page URL in
        // the extra web_url_key.
        Intent page = shadowOf(about).getNextStartedActivity();
        assertEquals(CommonWebActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("https://privacy.example/privacy_policy_cn.html", page.getStringExtra("web_url_key"));
    }

    @Test
    public void sharingTheAppSendsItsNameAndLink() throws Exception {
        MainActivity main = openMine();
        main.mineFragment.mediaLayout.performClick();
        // Sharing goes through a chooser intent that wraps the send intent in EXTRA_INTENT; the
        // text begins with the app name, contains the share text and ends with the home link.
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        String text = share.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text.startsWith(main.getString(R.string.app_name)));
        assertTrue(text.contains(main.getString(R.string.share_app_content)));
        assertTrue(text.endsWith("https://app-home.example"));
    }

    @Test
    public void aSignedOutUserSeesFreeUsesLeftAndMembershipAsksToSignIn() throws Exception {
        // Nobody is signed in: the stored id can't be read without the native key. The header
        // shows the free uses a non-member has left.
        MainActivity main = openMine();
        // The header fills the vip_days_format string with the remaining count from QuotaManager.
        assertEquals(main.getString(R.string.vip_days_format, String.valueOf(QuotaManager.getRemaining())),
                main.mineFragment.expiryText.getText().toString());
        main.mineFragment.upgradeLayout.performClick();
        Start.idle(Duration.ofMillis(500));
        assertEquals(main.getString(R.string.login_required), ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowDialog.getLatestDialog() instanceof LoginDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // A null next intent means the upgrade card opened no screen, only the toast and the
        // sign-in dialog.
        assertNull(shadowOf(main).getNextStartedActivity());
        // The redeem-a-code card asks the same before its screen opens.
        ShadowDialog.getLatestDialog().dismiss();
        ShadowToast.reset();
        main.mineFragment.membershipLayout.performClick();
        Start.idle(Duration.ofMillis(500));
        assertEquals(main.getString(R.string.login_required), ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void rescanningRegistersAudioFoundOnTheStorage() throws Exception {
        MediaRows.install();
        // A new file under the external root, which no MediaStore row lists yet.
        File found = new File(AppPaths.externalRootDir, "Recordings/found.mp3");
        assertTrue(found.getParentFile().isDirectory() || found.getParentFile().mkdirs());
        assertTrue(found.createNewFile());
        MainActivity main = openMine();
        // In this build the rescan starts from redeemLayout's click; awaitServer gives its
        // background work time to finish and post the toast.
        main.mineFragment.redeemLayout.performClick();
        awaitServer();
        assertEquals(main.getString(R.string.scan_media_finished), ShadowToast.getTextOfLatestToast());
        // Queries by the DATA column equal to the file's path; exactly one row means the file was
        // registered, and registered once.
        try (Cursor rows = main.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                null, MediaStore.MediaColumns.DATA + " = ?", new String[]{found.getPath()}, null)) {
            assertEquals(1, rows.getCount());
        }
    }

    @Test
    public void theHelpListOpensEachTopicsPageAndFeedback() throws Exception {
        MainActivity main = openMine();
        main.mineFragment.helpLayout.performClick();
        HelpAllActivity help = (HelpAllActivity) next(main);
        // The help list is laid out by hand for the same reason as the folder list, so all six
        // rows get holders.
        RecyclerView rows = help.helpList;
        rows.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 720, 1280);
        // Six rows: position 1 is the effects topic, and position 5, the last, opens feedback.
        assertEquals(6, rows.getAdapter().getItemCount());
        View effects = rows.findViewHolderForAdapterPosition(1).itemView;
        assertEquals(help.getString(R.string.help_func_state_two),
                ((TextView) effects.findViewById(R.id.Of)).getText().toString());
        // A topic opens its page, in English outside Chinese locales; the last row is feedback.
        effects.performClick();
        Intent page = shadowOf(help).getNextStartedActivity();
        assertEquals(CommonWebActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("https://mixhelp.example/pretty/helpeffect_en.html", page.getStringExtra("web_url_key"));
        rows.findViewHolderForAdapterPosition(5).itemView.performClick();
        assertEquals(FeedBackActivity.class.getName(),
                shadowOf(help).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theHelpGuideOpensAsAWebPage() throws Exception {
        MainActivity main = openMine();
        main.mineFragment.helpWebLayout.performClick();
        CommonWebActivity web = (CommonWebActivity) next(main);
        // ShadowWebView loads nothing; it records the URLs it is asked to load, and the test calls
        // the client callbacks itself to play the page's events.
        ShadowWebView page = shadowOf(web.webView);
        String guide = "https://app.example/pretty/helpfunction_en.html";
        assertEquals(guide, page.getLastLoadedUrl());
        // The loading cover stays visible until onPageFinished is called.
        assertEquals(View.VISIBLE, web.loadingView2.getVisibility());
        // Once loaded, the cover goes and the page's title names the screen.
        page.getWebViewClient().onPageFinished(web.webView, guide);
        page.getWebChromeClient().onReceivedTitle(web.webView, "Using the tools");
        assertEquals(View.GONE, web.loadingView2.getVisibility());
        assertEquals("Using the tools", web.titleView.getText().toString());
        // A plain-http link opens over https; a download link is not followed.
        assertTrue(page.getWebViewClient().shouldOverrideUrlLoading(web.webView, "http://app.example/pretty/faq.html"));
        assertTrue(page.getWebViewClient().shouldOverrideUrlLoading(web.webView, "https://app.example/download/editor.apk"));
        assertEquals("https://app.example/pretty/faq.html", page.getLastLoadedUrl());
        // Back returns to the page before while there is one, then closes the screen.
        page.setCanGoBack(true);
        web.backButton.performClick();
        assertEquals(1, page.getGoBackInvocations());
        assertFalse(web.isFinishing());
        page.setCanGoBack(false);
        web.backButton.performClick();
        assertTrue(web.isFinishing());
    }

    @Test
    public void aNewerVersionIsOffered() throws Exception {
        MainActivity main = openMine();
        // This row starts the update check; the server's hasUpdate answer makes the tab show a
        // CommonMsgDialog fragment, found by its type because no tag is used.
        main.mineFragment.subscriptionLayout.performClick();
        awaitServer();
        CommonMsgDialog offer = (CommonMsgDialog) main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof CommonMsgDialog).findFirst().get();
        assertEquals("Faster effects", ((TextView) offer.getView().findViewById(R.id.Ag)).getText().toString());
    }

    @Test
    public void aChosenLanguageIsKeptAndShown() throws Exception {
        MainActivity main = openMine();
        main.mineFragment.languageLayout.performClick();
        Activity language = next(main);
        RecyclerView rows = language.findViewById(R.id.languageSettingList);
        rows.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 720, 1280);
        // The third row is simplified Chinese; the app starts its main screen again in it.
        rows.findViewHolderForAdapterPosition(2).itemView.performClick();
        // Choosing a row stores the language code, and the language screen starts MainActivity
        // again, which next() then builds.
        Start.idle(Duration.ofMillis(500));
        assertEquals("zh", store().getAppLanguage());
        MainActivity again = (MainActivity) next(language);
        // The new main screen opens on another tab, so the tab is clicked again before its
        // language label is read.
        again.findViewById(R.id.ja).performClick();
        Start.idle(Duration.ofMillis(500));
        assertEquals("简体中文", again.mineFragment.languageText.getText().toString());
    }

    @Test
    public void weChatSignInNeedsTheWeChatApp() throws Exception {
        MainActivity main = openMine();
        main.mineFragment.avatarView.performClick();
        Start.idle(Duration.ofMillis(500));
        // With nobody signed in, clicking the avatar opens the sign-in dialog.
        LoginDialog login = (LoginDialog) ShadowDialog.getLatestDialog();
        login.wechatButton.performClick();
        Start.idle(Duration.ofMillis(500));
        // That sign-in ends with the toast string n5, and the name shown stays the default one.
        assertEquals(main.getString(R.string.n5), ShadowToast.getTextOfLatestToast());
        assertEquals(main.getString(R.string.default_user_name), main.mineFragment.usernameText.getText().toString());
    }

    @Test
    public void alipayAndQqSignInsFailWithoutMakingAUser() throws Exception {
        MainActivity main = openMine();
        main.mineFragment.avatarView.performClick();
        Start.idle(Duration.ofMillis(500));
        LoginDialog login = (LoginDialog) ShadowDialog.getLatestDialog();
        // Alipay's sign-in needs the server's signed request first; the server refuses.
        login.alipayButton.performClick();
        awaitServer();
        // The server's msg is shown as the toast, word for word.
        assertEquals("not now", ShadowToast.getTextOfLatestToast());
        // The QQ sign-in can't be had here and fails.
        login.phoneButton.performClick();
        Start.idle(Duration.ofMillis(500));
        assertEquals(main.getString(R.string.login_failed), ShadowToast.getTextOfLatestToast());
        // A failed sign-in leaves no stored auth id, and the presenter holds no token.
        assertEquals("", store().getAuthIdSc());
        assertFalse(main.mineFragment.presenter.hasUserToken());
    }
}
