/*
 * Sends ServerManger's calls over real HTTP to a MockWebServer and checks which ServerResponse
 * callback each reply reaches, and that the stored token goes out. setUp starts the server on a
 * free loopback port, points the app at it through the app.server.url system property and stores a
 * token in the Registry. tearDown undoes both steps. The dispatcher records every request and
 * answers by path, so each path constant stands for one kind of reply. post issues a logVideo
 * call, and await pumps the paused main looper until the Recorder has seen a callback.
 */
package com.braneria.nahlawanahilarabicreader.mangers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;

import com.braneria.nahlawanahilarabicreader.listener.ServerResponse;
import com.braneria.nahlawanahilarabicreader.model.TitleRequest;
import com.braneria.nahlawanahilarabicreader.utilities.Constants;
import com.braneria.nahlawanahilarabicreader.utilities.Registry;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.ResponseBody;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * ServerManger -> RequestManger against a local server: each kind of reply reaches its callback,
 * and the stored login token goes out in the Authorization header. A plain Application stands in
 * for MyApp, whose start (Firebase, Facebook, the update check) is not under test here.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RequestMangerTest {
    private static final String OK = "api/MobileAppApi/Ok";
    private static final String FAILED = "api/MobileAppApi/Failed";
    private static final String UNAUTHORIZED = "api/MobileAppApi/Unauthorized";
    private static final String CONFLICT = "api/MobileAppApi/Conflict";

    private MockWebServer server;
    /**
     * The server's dispatcher thread adds to this list while the test thread reads it, which is
     * why a copy-on-write list is used.
     */
    private final List<RecordedRequest> requests = new CopyOnWriteArrayList<>();
    private Context context;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                requests.add(request);
                // getPath starts with a slash; dropping it lets the path be compared with the
                // constants.
                String path = request.getPath().substring(1);
                if (path.equals(OK))
                    return new MockResponse().setBody("{\"Status\":{\"ID\":0},\"Data\":\"hello\"}");
                if (path.equals(FAILED))
                    return new MockResponse().setResponseCode(500).setBody("{\"Message\":\"broken\"}");
                if (path.equals(UNAUTHORIZED))
                    return new MockResponse().setResponseCode(401);
                if (path.equals(CONFLICT))
                    return new MockResponse().setResponseCode(409);
                // Any other path gets 404, which no test here asserts on.
                return new MockResponse().setResponseCode(404);
            }
        });
        // Port 0 asks the system for any free port, and the chosen port is read back with getPort
        // for the URL.
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        // Requests reach the mock server only because the app takes its base URL from this
        // property.
        System.setProperty("app.server.url", "http://127.0.0.1:" + server.getPort() + "/");
        context = RuntimeEnvironment.getApplication();
        // The token stored here must come back as "Bearer token-123" in the Authorization header
        // checked below.
        Registry.setValue(context, Constants.TOKEN, "token-123");
    }

    @After
    public void tearDown() throws Exception {
        // The property is cleared so that a later test does not send requests to this server's
        // port.
        System.clearProperty("app.server.url");
        server.shutdown();
    }

    @Test
    public void repliesReachTheirCallbacksWithTheToken() throws Exception {
        Recorder ok = post(OK);
        assertEquals("onSucess", ok.callback);
        assertEquals("hello", ok.json.getString("Data"));
        RecordedRequest sent = request(OK);
        assertEquals("POST", sent.getMethod());
        assertEquals("Bearer token-123", sent.getHeader("Authorization"));
        // The titleID of 5 comes from the TitleRequest built in post, which shows that the body is
        // sent as JSON.
        assertEquals(5, new JSONObject(sent.getBody().readUtf8()).getInt("titleID"));

        // A 500 reply with a JSON body reaches onFailed with that body parsed.
        Recorder failed = post(FAILED);
        assertEquals("onFailed", failed.callback);
        assertEquals("broken", failed.json.getString("Message"));

        // A 401 reply maps to onAuth and a 409 reply to onConcurentUser; neither reply has a body.
        assertEquals("onAuth", post(UNAUTHORIZED).callback);
        assertEquals("onConcurentUser", post(CONFLICT).callback);

        Recorder userInfo = new Recorder();
        // getUserInfo sends a GET, but it must carry the same header; the last recorded request is
        // that call.
        new ServerManger(context).getUserInfo(OK, userInfo);
        await(userInfo);
        assertEquals("onSucess", userInfo.callback);
        assertEquals("GET", requests.get(requests.size() - 1).getMethod());
        assertEquals("Bearer token-123", requests.get(requests.size() - 1).getHeader("Authorization"));
    }

    @Test
    public void refusedConnectionIsNoInternet() throws Exception {
        int closedPort;
        // Binding to port 0 and closing the socket at once leaves a port with no listener, so the
        // next connection to it is refused.
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            closedPort = socket.getLocalPort();
        }
        // This overrides setUp's URL, and tearDown still clears it afterwards.
        System.setProperty("app.server.url", "http://127.0.0.1:" + closedPort + "/");
        Recorder recorder = post(OK);
        assertEquals("onNoInternetConnection", recorder.callback);
        assertNotNull(recorder.message);
        // A refused connection gives onNoInternetConnection a message but never reaches a JSON
        // callback.
        assertNull(recorder.json);
    }

    private Recorder post(String url) throws InterruptedException {
        Recorder recorder = new Recorder();
        TitleRequest body = new TitleRequest();
        body.setTitleID(5);
        // The logVideo path is swapped for the given test path, so one call covers every reply
        // kind.
        new ServerManger(context).logVideo(url, body, recorder);
        await(recorder);
        return recorder;
    }

    /**
     * Returns the first recorded request with that path and fails the test if the server never saw
     * one.
     */
    private RecordedRequest request(String url) {
        for (RecordedRequest r : requests)
            if (r.getPath().equals("/" + url))
                return r;
        throw new AssertionError("no request to " + url);
    }

    /**
     * The request runs on the IO thread and the callback is posted to the (paused) main looper.
     */
    private void await(Recorder recorder) throws InterruptedException {
        // The limit is ten seconds. Each pass runs the main-looper tasks, where the callback
        // lands, then sleeps so the IO thread can move on.
        long end = System.currentTimeMillis() + 10000;
        while (recorder.callback == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertNotNull("no callback", recorder.callback);
    }

    /**
     * Each callback overwrites callback with its own name, so after one reply the field names the
     * callback that fired. The fields are set while the test thread idles the looper, so await
     * reads them on the same thread.
     */
    private static class Recorder implements ServerResponse {
        String callback;
        JSONObject json;
        String message;

        @Override
        public void onSucess(JSONObject jsonObject) {
            callback = "onSucess";
            json = jsonObject;
        }

        @Override
        public void onFailed(JSONObject jsonObject) {
            callback = "onFailed";
            json = jsonObject;
        }

        @Override
        public void onAuth() {
            callback = "onAuth";
        }

        @Override
        public void onDownLoadFile(ResponseBody responseBody) {
            callback = "onDownLoadFile";
        }

        @Override
        public void onNoInternetConnection(String message) {
            callback = "onNoInternetConnection";
            this.message = message;
        }

        @Override
        public void onConcurentUser() {
            callback = "onConcurentUser";
        }
    }
}
