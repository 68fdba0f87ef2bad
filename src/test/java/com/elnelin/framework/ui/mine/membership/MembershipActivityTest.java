/*
 * Runs the membership and redeem screens against a MockWebServer and checks the requests they send
 * and what they do with answers they can't verify. Each test starts the server in @Before and
 * points the app at it through the audioed.baseUrl property, which @After puts back; the property
 * has to be set before an activity is built, because requests go out during setup or on click.
 * Answers are queued with enqueue and served one per request in order, so the queue must follow
 * the order of the screen's requests.
 */
package com.elnelin.framework.ui.mine.membership;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.elnelin.R;
import com.elnelin.Start;
import com.elnelin.framework.AudioApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import app.model.DataStore;

/**
 * The membership and redeem-a-code screens against a server answering as the wire protocol says.
 * The server's times and prices are RSA blocks checked with the key from the native library, which
 * can't be had: without it no plan is shown, buying asks for a plan instead of opening the payment
 * sheet, and no answer to a code makes a member. Nobody can sign in without that key either, so
 * the tests open these screens themselves (the Mine tab asks to sign in first).
 */
@RunWith(RobolectricTestRunner.class)
public class MembershipActivityTest {
    private static final String BASE_URL = System.getProperty("audioed.baseUrl");
    /**
     * JUnit builds a new instance for each test, so every test gets its own server, with no
     * leftover queue or recorded request.
     */
    private final MockWebServer server = new MockWebServer();

    @Before
    public void startServer() throws Exception {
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
    public void plansThatCantBeDecryptedAreNotOfferedForSale() throws Exception {
        // Code 0 is a success answer, yet its Sc fields can't be checked without the key, so the
        // one plan in it must not be offered.
        server.enqueue(new MockResponse().setBody("{\"code\":0,\"msg\":\"ok\",\"data\":{\"defaultVip\":2,"
                + "\"curServerTimeSc\":\"c2VydmVyLXRpbWU=\",\"openIntro\":\"Members save without limits\","
                + "\"membershipList\":[{\"memId\":2,\"memTypeSc\":\"dHlwZQ==\",\"memTimeValueSc\":\"MTI=\","
                + "\"memTime\":\"12 months\",\"memPriceSc\":\"OTk=\",\"memSign\":\"sign\"}]}}"));
        MembershipActivity membership = Robolectric.buildActivity(MembershipActivity.class).setup().get();
        // takeRequest blocks until the request sent during setup arrives; its path and the method
        // field of the form body identify the plans call.
        RecordedRequest plans = server.takeRequest();
        assertEquals("/audioed/init-config", plans.getPath());
        assertTrue(plans.getBody().readUtf8().contains("method=com.audioed.app.membershipsv2"));
        // The screen's state is read only after the answer has had time to be handled.
        awaitServer();
        assertTrue(membership.memberships.isEmpty());
        assertNull(membership.selectedMember);

        // With no plan selected, the buy click must only show the F7 toast and never create
        // purchaseDialog.
        membership.buyButton.performClick();
        Start.idle(Duration.ofMillis(500));
        assertEquals(membership.getString(R.string.F7), ShadowToast.getTextOfLatestToast());
        assertNull(membership.purchaseDialog);
    }

    /**
     * Ten rounds of a 200 ms idle and a 50 ms sleep, about 2.5 s in all: the sleep gives the
     * network thread time to deliver and the idle lets what it posted back run.
     */
    private static void awaitServer() throws InterruptedException {
        for (int i = 0; i < 10; i++) {
            Start.idle(Duration.ofMillis(200));
            Thread.sleep(50);
        }
    }

    @Test
    public void aRedeemedCodeGoesToTheServerAndNoUnverifiedAnswerMakesAMember() throws Exception {
        // Two answers for the two requests the test makes: first a refusal with code 3, then a
        // success that can't be verified.
        server.enqueue(new MockResponse().setBody("{\"code\":3,\"msg\":\"This code has been used\"}"));
        server.enqueue(new MockResponse().setBody("{\"code\":0,\"msg\":\"Welcome aboard\",\"data\":{"
                + "\"curServerTimeSc\":\"c2VydmVyLXRpbWU=\",\"memStartDateStr\":\"c3RhcnQ=\","
                + "\"memEndDateStr\":\"ZW5k\"}}"));
        RedeemCouponActivity redeem = Robolectric.buildActivity(RedeemCouponActivity.class).setup().get();
        // With the input still empty, the click must be refused on the device with the Z4 toast,
        // leaving both queued answers for the next two clicks.
        redeem.confirmButton.performClick();
        assertEquals(redeem.getString(R.string.Z4), ShadowToast.getTextOfLatestToast());

        // The first request the server gets carries the code typed after the refusal.
        redeem.codeInput.setText("SPRING-26");
        redeem.confirmButton.performClick();
        // The five-second timeout makes a request that never comes end the test instead of hanging
        // it.
        RecordedRequest sent = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("/audioed/user-info", sent.getPath());
        String form = sent.getBody().readUtf8();
        assertTrue(form.contains("method=com.audioed.app.redeem.coupon.code.v2"));
        assertTrue(form.contains("couponCode=SPRING-26"));
        awaitServer();
        // The server's msg is shown as it stands, and after a refusal the screen stays open for
        // another try.
        assertEquals("This code has been used", ShadowToast.getTextOfLatestToast());
        assertFalse(redeem.isFinishing());

        // An answer that the code worked can't be verified without the key: nothing is stored.
        redeem.confirmButton.performClick();
        // This third click resends the same code and takes the second queued answer.
        assertEquals("/audioed/user-info", server.takeRequest(5, TimeUnit.SECONDS).getPath());
        awaitServer();
        DataStore store = AudioApplication.instance.getAppComponent().getDataManager();
        // An empty end time means no membership was written, and isMemberValid has to stay false
        // as well.
        assertEquals("", store.getMemEndTime());
        assertFalse(redeem.presenter.isMemberValid());
    }
}
