package com.elnelin.framework.ui.mine.membership;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.elnelin.R;
import com.elnelin.Start;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The membership screen against a server answering its plan request (/audioed/init-config,
 * method app.membershipsv2) as the wire protocol says. The server's time and prices are RSA
 * blocks checked with the key from the native library, which can't be had: without it no plan is
 * shown, and buying asks for a plan instead of opening the payment sheet.
 */
@RunWith(RobolectricTestRunner.class)
public class MembershipActivityTest {
    private static final String BASE_URL = System.getProperty("audioed.baseUrl");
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
        server.enqueue(new MockResponse().setBody("{\"code\":0,\"msg\":\"ok\",\"data\":{\"defaultVip\":2,"
                + "\"curServerTimeSc\":\"c2VydmVyLXRpbWU=\",\"openIntro\":\"Members save without limits\","
                + "\"membershipList\":[{\"memId\":2,\"memTypeSc\":\"dHlwZQ==\",\"memTimeValueSc\":\"MTI=\","
                + "\"memTime\":\"12 months\",\"memPriceSc\":\"OTk=\",\"memSign\":\"sign\"}]}}"));
        MembershipActivity membership = Robolectric.buildActivity(MembershipActivity.class).setup().get();
        RecordedRequest plans = server.takeRequest();
        assertEquals("/audioed/init-config", plans.getPath());
        assertTrue(plans.getBody().readUtf8().contains("method=com.audioed.app.membershipsv2"));
        for (int i = 0; i < 10; i++) {
            Start.idle(Duration.ofMillis(200));
            Thread.sleep(50);
        }
        assertTrue(membership.memberships.isEmpty());
        assertNull(membership.selectedMember);

        membership.buyButton.performClick();
        Start.idle(Duration.ofMillis(500));
        assertEquals(membership.getString(R.string.F7), ShadowToast.getTextOfLatestToast());
        assertNull(membership.purchaseDialog);
    }
}
