/*
 * Checks BillboardFragment's WebView against the audioed.billboardUrl system property. One test
 * sets the property to a local address, attaches the fragment to a TestActivity and reads the last
 * loaded URL from the shadow WebView. The other captures the page and its WebViewClient, removes
 * the fragment, and then calls onPageFinished; it passes as long as nothing is thrown. The
 * property value read at class load is written back after each test.
 */
package com.elnelin.framework.ui.billboard;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.elnelin.framework.ui.splash.TestActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The billboard page's address is the setting audioed.billboardUrl, so that a run points it at
 * this machine.
 */
@RunWith(RobolectricTestRunner.class)
public class BillboardFragmentTest {
    /**
     * Read once when the class loads, before any test here changes the property.
     */
    private static final String ADDRESS = System.getProperty("audioed.billboardUrl");

    @After
    public void restoreSetting() {
        System.setProperty("audioed.billboardUrl", ADDRESS);
    }

    @Test
    public void thePageLoadsTheAddressOfTheSetting() {
        // Set before the fragment is added, so the address is already in place when the page
        // loads.
        System.setProperty("audioed.billboardUrl", "http://127.0.0.1:8089/billboard/index.html");
        TestActivity host = Robolectric.buildActivity(TestActivity.class).setup().get();
        BillboardFragment billboard = new BillboardFragment();
        // commitNow runs the transaction at once, so the view exists when wvBillboard is read.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, billboard).commitNow();

        assertEquals("http://127.0.0.1:8089/billboard/index.html", shadowOf(billboard.wvBillboard).getLastLoadedUrl());
    }

    @Test
    public void aPageThatFinishesAfterThePageIsClosedIsIgnored() {
        TestActivity host = Robolectric.buildActivity(TestActivity.class).setup().get();
        BillboardFragment billboard = new BillboardFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, billboard).commitNow();
        // The page and its client are taken while the fragment is attached, since afterwards the
        // test can no longer reach them through a live view.
        WebView page = billboard.wvBillboard;
        WebViewClient client = shadowOf(page).getWebViewClient();
        host.getSupportFragmentManager().beginTransaction().remove(billboard).commitNow();

        // There is no assertion: the test passes when the late callback runs without throwing.
        client.onPageFinished(page, "http://127.0.0.1:8089/naturesoundsindex.html");
    }
}
