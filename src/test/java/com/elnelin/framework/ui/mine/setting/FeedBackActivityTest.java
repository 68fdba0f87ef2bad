/*
 * Walks from the launcher to the Mine tab, opens the feedback and complaint screens, fills them
 * in, and checks the form the server receives and that each screen finishes after success. A
 * Dispatcher answers by path instead of a queue, because the start path sends its own requests in
 * an order the test doesn't fix: only /audioed/feedback gets code 0 and every other path gets code
 * 1. The tests therefore take recorded requests until one for the feedback path turns up. As in
 * the other server tests, audioed.baseUrl is pointed at the server before each test and restored
 * after it.
 */
package com.elnelin.framework.ui.mine.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.elnelin.R;
import com.elnelin.Start;
import com.elnelin.framework.ui.main.MainActivity;
import com.elnelin.framework.ui.main.StartPathTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * Feedback and complaints from the Mine tab go to the server (/audioed/feedback, method
 * feedback.v2) with the contact and the text, and the screen closes once the server takes it.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedBackActivityTest {
    private static final String BASE_URL = System.getProperty("audioed.baseUrl");
    private final MockWebServer server = new MockWebServer();

    @Before
    public void startServer() throws Exception {
        // The start path's own requests get a refusal; the feedback is taken.
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Every other path gets code 1, an answer that isn't success, so nothing the start
                // path asks for succeeds.
                return new MockResponse().setBody(request.getPath().equals("/audioed/feedback")
                        ? "{\"code\":0,\"msg\":\"Thanks\"}" : "{\"code\":1,\"msg\":\"not now\"}");
            }
        });
        server.start();
        // The base-URL setting points the app at this server.
        System.setProperty("audioed.baseUrl", server.url("/").toString());
    }

    @After
    public void stopServer() throws Exception {
        System.setProperty("audioed.baseUrl", BASE_URL);
        server.shutdown();
    }

    @Test
    public void feedbackIsSentAndTheScreenCloses() throws Exception {
        // Reuses the whole start path, so this test depends on startFromLauncher passing first.
        MainActivity main = StartPathTest.startFromLauncher();
        main.findViewById(R.id.ja).performClick();
        Start.idle(Duration.ofMillis(500));
        main.mineFragment.feedbackLayout.performClick();
        // The feedback screen is started from the intent the Mine fragment queued, so it gets that
        // intent's extras.
        FeedBackActivity feedback = (FeedBackActivity) Start.start(shadowOf(main).getNextStartedActivity()).get();
        // Titled as the help's entry that opens it.
        assertEquals(feedback.getString(R.string.help_func_state_six), feedback.titleText.getText().toString());

        ((EditText) feedback.findViewById(R.id.f4)).setText("Fade-out cuts the last second");
        ((EditText) feedback.findViewById(R.id.e4)).setText("ann@mail.example");
        // The form checks below show that the text set in f4 is sent as fbContent and the text in
        // e4 as uContact.
        feedback.findViewById(R.id.w0).performClick();
        RecordedRequest sent = server.takeRequest(5, TimeUnit.SECONDS);
        // Start-path requests may arrive before the feedback one; each takeRequest waits up to
        // five seconds and returns null when none comes, so a feedback request that never arrives
        // ends the test with an error instead of a hang.
        while (!sent.getPath().equals("/audioed/feedback")) {
            sent = server.takeRequest(5, TimeUnit.SECONDS);
        }
        String form = sent.getBody().readUtf8();
        assertTrue(form.contains("method=com.audioed.feedback.v2"));
        // The body is URL-encoded: "@" becomes %40 and each space becomes %20, so the encoded
        // forms are searched for.
        assertTrue(form.contains("uContact=ann%40mail.example"));
        assertTrue(form.contains("fbContent=Fade-out%20cuts%20the%20last%20second"));
        // Polls at most ten times, about 2.5 s, and stops as soon as the screen is finishing; the
        // assert after the loop fails if the answer never closed it.
        for (int i = 0; i < 10 && !feedback.isFinishing(); i++) {
            Start.idle(Duration.ofMillis(200));
            Thread.sleep(50);
        }
        assertTrue(feedback.isFinishing());
    }

    @Test
    public void aComplaintIsCheckedThenSentAndTheScreenCloses() throws Exception {
        MainActivity main = StartPathTest.startFromLauncher();
        main.findViewById(R.id.ja).performClick();
        Start.idle(Duration.ofMillis(500));
        main.mineFragment.complaintLayout.performClick();
        ComplaintActivity complaint = (ComplaintActivity) Start.start(shadowOf(main).getNextStartedActivity()).get();

        // The checks in order: some content, more than 6 characters of it, then a contact.
        complaint.mComplaintContactEdit.setText("ann@mail.example");
        // The content is still empty, so the first check fails even though a contact is set.
        complaint.mComplaintSubmit.performClick();
        assertEquals(complaint.getString(R.string.complaint_empty), ShadowToast.getTextOfLatestToast());
        // "Copied" has six characters, one short of more than six, so the length check fails.
        complaint.mComplaintContentEdit.setText("Copied");
        complaint.mComplaintSubmit.performClick();
        assertEquals(complaint.getString(R.string.complaint_less_num), ShadowToast.getTextOfLatestToast());
        complaint.mComplaintContentEdit.setText("My song is shared under another name");
        // The content now passes, so clearing the contact reaches the third check.
        complaint.mComplaintContactEdit.setText("");
        complaint.mComplaintSubmit.performClick();
        assertEquals(complaint.getString(R.string.complaint_contact_empty), ShadowToast.getTextOfLatestToast());

        // The first complaint the server gets is the one that passed.
        complaint.mComplaintContactEdit.setText("ann@mail.example");
        complaint.mComplaintSubmit.performClick();
        RecordedRequest sent = server.takeRequest(5, TimeUnit.SECONDS);
        while (!sent.getPath().equals("/audioed/feedback")) {
            sent = server.takeRequest(5, TimeUnit.SECONDS);
        }
        String form = sent.getBody().readUtf8();
        assertTrue(form.contains("uContact=ann%40mail.example"));
        assertTrue(form.contains("fbContent=My%20song%20is%20shared%20under%20another%20name"));
        for (int i = 0; i < 10 && !complaint.isFinishing(); i++) {
            Start.idle(Duration.ofMillis(200));
            Thread.sleep(50);
        }
        // "Thanks" is the msg the dispatcher returns for the feedback path, so the toast shows the
        // server's own text.
        assertEquals("Thanks", ShadowToast.getTextOfLatestToast());
        assertTrue(complaint.isFinishing());
    }
}
