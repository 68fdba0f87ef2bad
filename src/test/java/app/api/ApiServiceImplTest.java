/*
 * Drives the real networking stack against a local MockWebServer. setUp starts the server, saves
 * the audioed.baseUrl system property and points it at the server, then builds the OkHttp client,
 * Retrofit instance and API service through NetworkModule and wraps them in ApiServiceImpl. The
 * test enqueues one canned envelope per call, runs the call synchronously, then takes the recorded
 * request to check its path, body and headers. Responses are served in enqueue order, so each
 * enqueue must come before the call it answers. tearDown puts the saved property value back.
 */
package app.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

import app.di2.NetworkModule;
import app.net.model.AudioAnalysisResponse;
import app.net.model.TimeLimitResponse;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The server API as NetworkModule builds it, pointed by the audioed.baseUrl setting at a local
 * MockWebServer that answers as the wire protocol says: POST to /audioed/*, dispatched on the
 * field "method", a {code, msg, data} envelope back.
 */
@RunWith(RobolectricTestRunner.class)
public class ApiServiceImplTest {
    /**
     * JUnit makes a new instance for each test method, so every test gets its own server with an
     * empty response queue.
     */
    private final MockWebServer server = new MockWebServer();
    /**
     * The property's value from before setUp overwrote it, kept so tearDown can restore it.
     */
    private String baseUrl;
    private ApiServiceImpl api;

    @Before
    public void setUp() throws Exception {
        server.start();
        // Read before it is overwritten on the next line, or the earlier value would be lost.
        baseUrl = System.getProperty("audioed.baseUrl");
        // Set before the module builds anything below, so the Retrofit instance is built against
        // the mock server's root URL.
        System.setProperty("audioed.baseUrl", server.url("/").toString());
        NetworkModule module = new NetworkModule();
        // Each builder step takes the result of the one before it: the client builder gives the
        // client, the client and Retrofit builder give Retrofit, and Retrofit gives the service
        // that ApiServiceImpl wraps.
        api = new ApiServiceImpl(module.createApiService(module.createDefaultRetrofit(
                module.newRetrofitBuilder(), module.buildOkHttpClient(module.newOkHttpClientBuilder()))));
    }

    @After
    public void tearDown() throws Exception {
        System.setProperty("audioed.baseUrl", baseUrl);
        server.shutdown();
    }

    @Test
    public void formAndMultipartCallsSendTheirMethodAndParseTheEnvelope() throws Exception {
        // A success envelope with code 0 whose data object maps onto TimeLimitResponse.data field
        // by field.
        server.enqueue(new MockResponse().setBody(
                "{\"code\":0,\"msg\":\"ok\",\"data\":{\"curServerTimeSc\":\"T\",\"maxLimitTimeSc\":\"M\",\"canUseAd\":false}}"));
        // blockingFirst waits for the first emission, so by the time takeRequest runs the request
        // has already reached the server.
        TimeLimitResponse limits = api.getInitConfigList().blockingFirst();
        assertEquals(0, limits.getCode());
        assertEquals("T", limits.data.curServerTimeSc);
        assertEquals("M", limits.data.maxLimitTimeSc);
        assertEquals(false, limits.data.canUseAd);
        // takeRequest returns requests in arrival order; this is the init-config call.
        RecordedRequest form = server.takeRequest();
        assertEquals("POST", form.getMethod());
        assertEquals("/audioed/init-config", form.getPath());
        // A form call's body carries only its method field, URL-encoded.
        assertEquals("method=com.audioed.app.init.config", form.getBody().readUtf8());
        // Every request carries the device headers versionName and phoneModel.
        assertTrue(form.getHeader("versionName") != null && form.getHeader("phoneModel") != null);
        
        // A refusal with a non-zero code and no data still parses, and code and msg are read from
        // it.
        server.enqueue(new MockResponse().setBody("{\"code\":4010,\"msg\":\"session\"}"));
        Map<String, RequestBody> params = new HashMap<>();
        params.put("authIdSc", RequestBody.create("A", MediaType.get("text/plain")));
        // A file part created with a file name, so its multipart header must carry
        // filename="a.mp3".
        MultipartBody.Part file = MultipartBody.Part.createFormData("file", "a.mp3",
                RequestBody.create(new byte[]{1, 2, 3}, MediaType.get("audio/mpeg")));
        AudioAnalysisResponse refused = api.uploadFileInfo(file, params).blockingFirst();
        assertEquals(4010, refused.getCode());
        assertEquals("session", refused.getMsg());
        RecordedRequest upload = server.takeRequest();
        assertEquals("/audioed/file-info", upload.getPath());
        String body = upload.getBody().readUtf8();
        // In a multipart call the method travels as its own named part next to the params map, not
        // as a form field.
        assertTrue(body.contains("name=\"method\"") && body.contains("com.audioed.app.audiokeybpm"));
        assertTrue(body.contains("name=\"file\"; filename=\"a.mp3\""));
    }
}
