/*
 * Runs the Materials tab under Robolectric against a MockWebServer whose dispatcher picks its
 * answer from the method named in each request's form body. startServer points the app's base-URL
 * system property at that server before each test, and stopServer puts back the value saved at
 * class load after it, so each test's requests reach only its own server. openMaterials starts the
 * main screen from the launcher, clicks ia, then alternates looper idles with real sleeps so that
 * replies arriving off the looper can land before the assertions read tabs, page adapters or
 * search rows.
 */
package app.caldemex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;

import androidx.recyclerview.widget.RecyclerView;

import com.elnelin.R;
import com.elnelin.Start;
import com.elnelin.framework.ui.adapter.MaterialAdapter;
import com.elnelin.framework.ui.main.MainActivity;
import com.elnelin.framework.ui.main.StartPathTest;
import com.elnelin.framework.ui.web.CommonWebActivity;
import com.google.android.material.tabs.TabLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.List;

import app.audio.player.AudioPlayer;
import app.net.model.MaterialListResponse;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The Materials tab against a server that answers as the wire protocol says: the categories
 * become tabs, a category's page lists its materials, and a signed-out user's download asks to
 * sign in; a material plays as a preview, the search lists what the server finds, and the game
 * icon opens the game's page.
 */
@RunWith(RobolectricTestRunner.class)
public class MaterialFragmentTest {
    /**
     * Read once, when the class loads, before any test has changed the property; stopServer
     * restores it.
     */
    private static final String BASE_URL = System.getProperty("audioed.baseUrl");
    /**
     * JUnit makes a new instance for each test, so each test gets its own server and its own
     * request count.
     */
    private final MockWebServer server = new MockWebServer();

    @Before
    public void startServer() throws Exception {
        // Requests are told apart by their form body, not by URL path, so every call the tab makes
        // is answered here.
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // readUtf8 drains the body buffer, so the body is read once and every check below
                // tests this one string.
                String form = request.getBody().readUtf8();
                // Two categories, ids 7 and 8, in that order; their English names are what the
                // tabs must show.
                if (form.contains("method=com.audioed.app.material.category")) {
                    return new MockResponse().setBody("{\"code\":0,\"msg\":\"ok\",\"data\":{\"categoryList\":["
                            + "{\"id\":7,\"categoryNameCn\":\"雨\",\"categoryNameEn\":\"Rain\"},"
                            + "{\"id\":8,\"categoryNameCn\":\"风\",\"categoryNameEn\":\"Wind\"}]}}");
                }
                // Must come before the plain material check below: that method name is a prefix of
                // this one and of the category one, so a later check would never be reached.
                if (form.contains("method=com.audioed.app.material.search")) {
                    // Only a form containing keyword=dri gets Drizzle; any other keyword, such as
                    // gust, gets Gust, so a shown name tells which query it answers.
                    String name = form.contains("keyword=dri") ? "Drizzle" : "Gust";
                    return new MockResponse().setBody("{\"code\":0,\"msg\":\"ok\",\"data\":{\"materialList\":["
                            + "{\"categoryId\":7,\"nameCn\":\"" + name + "\",\"nameEn\":\"" + name + "\","
                            + "\"downloadUrl\":\"https://files.example/" + name + ".mp3\",\"duration\":4000}]}}");
                }
                // Category 7's page gets one row, Drizzle; the same method for category 8 has no
                // categoryId=7 and falls through.
                if (form.contains("method=com.audioed.app.material") && form.contains("categoryId=7")) {
                    return new MockResponse().setBody("{\"code\":0,\"msg\":\"ok\",\"data\":{\"materialList\":["
                            + "{\"categoryId\":7,\"nameCn\":\"小雨\",\"nameEn\":\"Drizzle\","
                            + "\"downloadUrl\":\"https://files.example/drizzle.mp3\",\"duration\":4000}]}}");
                }
                // Everything else, Wind's page included, gets code 0 with an empty material list.
                return new MockResponse().setBody("{\"code\":0,\"msg\":\"ok\",\"data\":{\"materialList\":[]}}");
            }
        });
        // Started first because server.url needs the port that start assigns.
        server.start();
        // The base-URL setting points the app at this server.
        System.setProperty("audioed.baseUrl", server.url("/").toString());
    }

    @After
    public void stopServer() throws Exception {
        System.setProperty("audioed.baseUrl", BASE_URL);
        server.shutdown();
    }

    /**
     * Twenty rounds of 200 ms looper time and a 50 ms real sleep: about 1 s of real time and 4 s
     * of looper time for the categories and the first page to arrive.
     */
    private static MainActivity openMaterials() throws Exception {
        MainActivity main = StartPathTest.startFromLauncher();
        main.findViewById(R.id.ia).performClick();
        for (int i = 0; i < 20; i++) {
            Start.idle(Duration.ofMillis(200));
            Thread.sleep(50);
        }
        return main;
    }

    @Test
    public void theServersCategoriesBecomeTabsAndAPageListsItsMaterials() throws Exception {
        MainActivity main = openMaterials();
        TabLayout tabs = main.findViewById(R.id.tl_material);
        // Exactly two tabs, in the order the server listed them.
        assertEquals(2, tabs.getTabCount());
        assertEquals("Rain", tabs.getTabAt(0).getText().toString());
        assertEquals("Wind", tabs.getTabAt(1).getText().toString());

        // The first tab's page is found by the tag f0; its adapter must hold what the category-7
        // request returned.
        MaterialPageFragment rain = (MaterialPageFragment) main.getSupportFragmentManager().findFragmentByTag("f0");
        assertEquals(1, rain.materialAdapter.getData().size());
        assertEquals("Drizzle", rain.materialAdapter.getData().get(0).nameEn);
    }

    @Test
    public void aSignedOutDownloadAsksToSignIn() throws Exception {
        MainActivity main = openMaterials();
        MaterialPageFragment rain = (MaterialPageFragment) main.getSupportFragmentManager().findFragmentByTag("f0");
        // The count before the click; the click must add no request.
        int asked = server.getRequestCount();
        RecyclerView rows = rain.recyclerView;
        // Until the list is measured and laid out at 720 by 1280, findViewHolderForAdapterPosition
        // can return null for row 0.
        rows.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 720, 1280);
        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.Q0).performClick();
        Start.idle(Duration.ofSeconds(1));
        assertEquals(main.getString(R.string.please_login), ShadowToast.getTextOfLatestToast());
        // Equal counts show the click reached no server before asking to sign in.
        assertEquals(asked, server.getRequestCount());
    }

    @Test
    public void aMaterialPlaysAsAPreview() throws Exception {
        String drizzle = "https://files.example/drizzle.mp3";
        // ShadowMediaPlayer plays a data source only once media info is registered for it: here a
        // 60 000 ms duration and no preparation delay for the Drizzle URL.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(drizzle), new ShadowMediaPlayer.MediaInfo(60_000, 0));
        MainActivity main = openMaterials();
        MaterialPageFragment rain = (MaterialPageFragment) main.getSupportFragmentManager().findFragmentByTag("f0");
        RecyclerView rows = rain.recyclerView;
        rows.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 720, 1280);
        // Clicking J3 on row 0 must start the shared player on that row's URL and record it as the
        // adapter's currentUrl.
        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.J3).performClick();
        Start.idle(Duration.ofSeconds(1));
        assertTrue(AudioPlayer.getInstance().isPlaying());
        assertEquals(drizzle, rain.materialAdapter.currentUrl);
        // The player comes from getInstance and is shared, so it is stopped to leave nothing
        // playing for the next test.
        AudioPlayer.getInstance().stopPlayback();
    }

    @Test
    public void theGameIconOpensTheGamePage() throws Exception {
        MainActivity main = openMaterials();
        main.findViewById(R.id.iv_mini_game).performClick();
        // getNextStartedActivity reads the intent the shadow recorded; it must name
        // CommonWebActivity and carry the game URL under web_url_key.
        Intent game = shadowOf(main).getNextStartedActivity();
        assertEquals(CommonWebActivity.class.getName(), game.getComponent().getClassName());
        assertEquals("https://games.example/game/tetris/index.html", game.getStringExtra("web_url_key"));
    }

    @Test
    public void theSearchListsTheMaterialsThatTheServerFinds() throws Exception {
        MainActivity main = openMaterials();
        SearchView search = main.findViewById(R.id.sv_search);
        RecyclerView results = main.findViewById(R.id.rv_material_search);
        // Two queries in turn on the same screen: dri must show Drizzle, then gust must replace it
        // with Gust, per the dispatcher's keyword rule.
        for (String[] query : new String[][]{{"dri", "Drizzle"}, {"gust", "Gust"}}) {
            // Submit is false, so only the text changes and the search has to start from that
            // change.
            search.setQuery(query[0], false);
            // Ten rounds give about 0.5 s real and 2 s of looper time for each reply.
            for (int i = 0; i < 10; i++) {
                Start.idle(Duration.ofMillis(200));
                Thread.sleep(50);
            }
            assertEquals(View.VISIBLE, results.getVisibility());
            results.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
            results.layout(0, 0, 720, 1280);
            // The pg view of the first result row must show the expected name.
            assertEquals(query[1], ((TextView) results.findViewHolderForAdapterPosition(0).itemView
                    .findViewById(R.id.pg)).getText().toString());
        }
    }

    @Test
    public void aQuickSecondSearchListsOnlyItsOwnMaterials() throws Exception {
        MainActivity main = openMaterials();
        SearchView search = main.findViewById(R.id.sv_search);
        RecyclerView results = main.findViewById(R.id.rv_material_search);
        search.setQuery("dri", false);
        // The second query is set before the first one's reply can land, so both may be in flight
        // at once.
        search.setQuery("gust", false);
        for (int i = 0; i < 10; i++) {
            Start.idle(Duration.ofMillis(200));
            Thread.sleep(50);
        }
        // The adapter's data is read, not the rows, so any Drizzle entry left by the first reply
        // would change the size or the name.
        List<MaterialListResponse.MaterialList.Material> shown = ((MaterialAdapter) results.getAdapter()).getData();
        assertEquals(1, shown.size());
        assertEquals("Gust", shown.get(0).nameEn);
    }
}
