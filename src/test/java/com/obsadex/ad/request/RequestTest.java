/*
 * Robolectric tests that send requests to a local echo server and check what it received. Every
 * callback pushes the body, or "failure: " plus the error, into one queue. answer() drains that
 * queue while idling the main looper, because replies come from worker threads. setUp points
 * ApiPaths at a fresh server and calls init for app1, so each test starts there unless it calls
 * init again. cleverParams() unpacks the echoed GET line, turning its Base64 p parameter back into
 * a query for the asserts.
 */
package com.obsadex.ad.request;

import android.content.Context;
import android.location.Location;
import android.net.Uri;
import android.os.Looper;
import android.util.Base64;

import adserver.AdServer;

import com.mobvista.msdk.base.common.net.CommonRequestParams;
import com.mobvista.msdk.base.controller.MVSDKContext;
import com.mobvista.msdk.setting.Setting;
import com.mobvista.msdk.setting.SettingManager;
import com.obsadex.ApiPaths;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RequestTest {
    /**
     * One queue serves every callback in a test; it must be thread-safe because callbacks run on
     * worker threads.
     */
    private final LinkedBlockingQueue<String> answers = new LinkedBlockingQueue<>();
    private final Context context = RuntimeEnvironment.getApplication();
    private final PostCallback callback = new PostCallback() {
        @Override
        public void onSuccess(String body) {
            answers.add(body);
        }

        @Override
        public void onFailure(String error) {
            answers.add("failure: " + error);
        }
    };
    private AdServer server;

    @Before
    public void setUp() throws Exception {
        server = new AdServer();
        ApiPaths.cleverUrl = server.url + "/clever";
        ApiPaths.postUrl = server.url + "/post";
        MVSDKContext.getInstance().init("app1", "key1", null);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Waits about tries × 50 ms, so 100 tries is about 5 s; it returns null if nothing arrived,
     * which noKeywordsSendNothing relies on.
     */
    private String answer(int tries) throws InterruptedException {
        String answer = null;
        for (int i = 0; i < tries && answer == null; i++) {
            // Idling first runs anything posted to the main looper, so work queued there can go
            // ahead before the wait.
            shadowOf(Looper.getMainLooper()).idle();
            answer = answers.poll(50, TimeUnit.MILLISECONDS);
        }
        return answer;
    }

    private Uri cleverParams() throws InterruptedException {
        // The echo reads "GET /clever?p=<base64>" plus a newline for the empty body; trim drops
        // that newline, and splitting on "?p=" leaves the path and the encoded part.
        String[] request = answer(100).trim().split("\\?p=");
        assertEquals("GET /clever", request[0]);
        // Putting a dummy host in front lets Uri parse the decoded text as a query, so
        // getQueryParameter works.
        return Uri.parse("http://host/?" + new String(Base64.decode(request[1], Base64.URL_SAFE)));
    }

    private static String decoded(Uri params, String key) {
        // Single values inside the decoded query use standard Base64, unlike the URL-safe outer p.
        return new String(Base64.decode(params.getQueryParameter(key), Base64.DEFAULT));
    }

    private void post() {
        // The anonymous subclass fills the inherited fields and sends postWhat to its handler;
        // answer() later idles the main looper so that message can be handled.
        new BaseRequest(context) {
            {
                postParams = new CommonRequestParams();
                // The space checks encoding: the echoed body must read k=v%20w.
                postParams.add("k", "v w");
                postCallback = callback;
                handler.sendEmptyMessage(postWhat);
            }
        };
    }

    @Test
    public void cleverRequestSendsKeywordsAndDeviceValues() throws Exception {
        // With Setting(1, 0, 1) and latitude 1.5, this test expects dvi to hold imei, mac and lat
        // "1.5", but no android_id.
        SettingManager.getInstance().saveSetting("app1", new Setting(1, 0, 1));
        Location location = new Location("gps");
        location.setLatitude(1.5);
        // init runs again because setUp gave app1 no location.
        MVSDKContext.getInstance().init("app1", "key1", location);
        CleverRequest request = new CleverRequest(context);
        request.setCleverType("2");
        // The expected clever JSON pairs each keyword, as p, with this second argument, as v, in
        // list order.
        request.loadClever(Arrays.asList("shoes", "hats"), "shoes", callback);

        Uri params = cleverParams();
        assertEquals("[{\"p\":\"shoes\",\"v\":\"shoes\"},{\"p\":\"hats\",\"v\":\"shoes\"}]", decoded(params, "clever"));
        assertEquals("c0b90c9afd57878808953889f169807b", params.getQueryParameter("sign"));
        assertEquals(context.getPackageName(), params.getQueryParameter("package_name"));
        assertEquals("320x470", params.getQueryParameter("screen_size"));
        // endsWith fixes both the order and the values of the trailing parameters; clever_type=2
        // comes from setCleverType.
        assertTrue(params.getQuery().endsWith("&clever_type=2&ad_num=1&tnum=0&only_impression=1&ping_mode=1&offset=0"));
        JSONObject dvi = new JSONObject(decoded(params, "dvi"));
        assertTrue(dvi.has("imei") && dvi.has("mac") && !dvi.has("android_id"));
        assertEquals("1.5", dvi.getString("lat"));
    }

    @Test
    public void noSettingMeansNoDvi() throws Exception {
        // app2 never gets a saved Setting, so the request must carry no dvi.
        MVSDKContext.getInstance().init("app2", "key2", null);
        new CleverRequest(context).loadClever(Arrays.asList("shoes"), null, callback);

        assertNull(cleverParams().getQueryParameter("dvi"));
    }

    @Test
    public void noKeywordsSendNothing() throws Exception {
        CleverRequest request = new CleverRequest(context);
        // Both a null and an empty keyword list must send nothing; 20 tries is about 1 s of
        // waiting.
        request.loadClever(null, "shoes", callback);
        request.loadClever(Collections.<String>emptyList(), "shoes", callback);

        assertNull(answer(20));
    }

    @Test
    public void postSendsParamsAsBody() throws Exception {
        post();

        // The server echoes the method and path, then the form body on the next line.
        assertEquals("POST /post\nk=v%20w", answer(100));
    }

    @Test
    public void serverDownReachesOnFailure() throws Exception {
        // The server is stopped first so the connection fails and the IOException path yields the
        // failure.
        server.stop();
        post();

        assertTrue(answer(100).startsWith("failure: "));
    }
}
