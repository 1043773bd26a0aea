/*
 * Tests the static request helpers of PeticionesVoley against one LocalServer shared by the whole
 * class. Each asynchronous call gets a fresh Answer; its await pumps the main looper until either
 * callback fires, and then the test checks the echoed method, uri, body and Content-Type.
 * BuildConfig.simulacion is a static flag, cleared before and after every test, so only the
 * simulation test runs with it on.
 */
package com.valratro.michael.base.voley;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.valratro.michael.mylibrary.BuildConfig;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.ServerSocket;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

/** PeticionesVoley against a server on 127.0.0.1, its error callback and its simulation mode. */
@RunWith(RobolectricTestRunner.class)
public class PeticionesVoleyTest {
    /**
     * Started once before the class and stopped after it, so every test uses the same port.
     */
    private static LocalServer server;
    private Context context;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new LocalServer();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void setUp() {
        BuildConfig.simulacion = false;
        context = RuntimeEnvironment.getApplication();
    }

    @After
    public void simulationOff() {
        BuildConfig.simulacion = false;
    }

    /** Records the one answer of a request. */
    static final class Answer implements CallbackVoley {
        /**
         * One Answer serves one request; await returns as soon as either field is non-null.
         */
        volatile Object ok;
        volatile VolleyError error;

        @Override
        public void reponseSuccesVoley(Object response) {
            ok = response;
        }

        @Override
        public void reponseErrorVoley(VolleyError volleyError) {
            error = volleyError;
        }

        Answer await() {
            LocalServer.await(() -> ok != null || error != null);
            return this;
        }
    }

    private static Map<String, String> params() {
        // Insertion order is kept, so the tests can expect the encoding a=1&b=dos in that order.
        Map<String, String> p = new LinkedHashMap<>();
        p.put("a", "1");
        p.put("b", "dos");
        return p;
    }

    @Test
    public void requestJsonObjectSendsQueryFormOrJsonBody() throws Exception {
        Answer get = new Answer();
        PeticionesVoley.requestJsonObject(context, Request.Method.GET, server.url + "/echo", params(), get);
        JSONObject echo = (JSONObject) get.await().ok;
        assertEquals("GET", echo.getString("method"));
        // GET parameters go into the query string, and the path gains a slash before it: /echo
        // becomes /echo/?a=1&b=dos.
        assertEquals("/echo/?a=1&b=dos", echo.getString("uri"));

        Answer post = new Answer();
        PeticionesVoley.requestJsonObject(context, Request.Method.POST, server.url + "/echo", params(), post);
        echo = (JSONObject) post.await().ok;
        assertEquals("POST", echo.getString("method"));
        // POST sends the same parameters as a form body.
        assertEquals("a=1&b=dos", echo.getString("body"));
        // the GET's response headers (same origin) are replayed too, so the form type is one of two
        assertTrue(echo.getString("type").contains("application/x-www-form-urlencoded; charset=UTF-8"));

        Map<String, String> p = params();
        // With isjson among the params and a JSON content type, the body becomes JSON with every
        // param, isjson included, under data.
        p.put("isjson", "1");
        Answer json = new Answer();
        PeticionesVoley.requestJsonObject(context, Request.Method.POST, server.url + "/echo", p, "application/json; charset=utf-8", json);
        echo = (JSONObject) json.await().ok;
        JSONObject data = new JSONObject(echo.getString("body")).getJSONObject("data");
        assertEquals("dos", data.getString("b"));
        assertEquals("1", data.getString("isjson"));
        assertTrue(echo.getString("type").contains("application/json; charset=utf-8"));
    }

    @Test
    public void paramsAreUrlEncodedAndAPostMayHaveNone() throws Exception {
        Map<String, String> p = new LinkedHashMap<>();
        // Each of these characters must be encoded: é becomes %C3%A9 (UTF-8), a space +, & becomes
        // %26 and = becomes %3D.
        p.put("q", "té & café=1");
        Answer get = new Answer();
        PeticionesVoley.requestJsonObject(context, Request.Method.GET, server.url + "/echo", p, get);
        assertEquals("/echo/?q=t%C3%A9+%26+caf%C3%A9%3D1", ((JSONObject) get.await().ok).getString("uri"));

        Answer post = new Answer();
        PeticionesVoley.requestJsonObject(context, Request.Method.POST, server.url + "/echo", p, post);
        assertEquals("q=t%C3%A9+%26+caf%C3%A9%3D1", ((JSONObject) post.await().ok).getString("body"));

        Answer none = new Answer();
        // Null params on a POST give an empty body, not an error.
        PeticionesVoley.requestJsonObject(context, Request.Method.POST, server.url + "/echo", null, none);
        assertEquals("", ((JSONObject) none.await().ok).getString("body"));
    }

    @Test
    public void requestJsonArrayStringAndImage() {
        Answer array = new Answer();
        PeticionesVoley.requestJsonArray(context, Request.Method.GET, server.url + "/list", null, array);
        assertEquals(3, ((JSONArray) array.await().ok).length());

        Answer text = new Answer();
        PeticionesVoley.requestString(context, Request.Method.GET, server.url + "/text", null, text);
        assertEquals("hola", text.await().ok);

        Answer image = new Answer();
        PeticionesVoley.requestImage(context, server.url + "/img", image);
        Bitmap bitmap = (Bitmap) image.await().ok;
        // The 3x2 PNG from /img must decode to a bitmap of the same size.
        assertEquals(3, bitmap.getWidth());
        assertEquals(2, bitmap.getHeight());
    }

    @Test
    public void blockingCallsRunOffTheMainThread() throws Exception {
        AtomicReference<String> reply = new AtomicReference<>();
        // The blocking call runs on a worker while the test thread keeps idling the main looper,
        // so anything the call posts there is still delivered.
        Thread worker = new Thread(() -> reply.set(
                PeticionesVoley.requestStringSincrono(context, Request.Method.POST, server.url + "/echo", params(), 10)));
        worker.start();
        LocalServer.await(() -> !worker.isAlive());
        assertEquals("a=1&b=dos", new JSONObject(reply.get()).getString("body"));

        // GET runs right on the test thread and returns the body text.
        assertEquals("hola", PeticionesVoley.GET(server.url + "/text", context));
        // A 404 gives the fixed text Did not work! in place of the body.
        assertEquals("Did not work!", PeticionesVoley.GET(server.url + "/missing", context));
    }

    @Test
    public void unreachableUrlReachesTheErrorCallback() throws Exception {
        int closedPort;
        // The port is bound and released at once, so nothing listens on it and the connection
        // fails.
        try (ServerSocket s = new ServerSocket(0)) {
            closedPort = s.getLocalPort();
        }
        Answer answer = new Answer();
        PeticionesVoley.requestJsonObject(context, Request.Method.GET, "http://127.0.0.1:" + closedPort + "/x", null, answer);
        answer.await();
        assertNull(answer.ok);
        assertTrue(answer.error != null);
    }

    @Test
    public void simulationModeAnswersFromMockRequestProperties() throws Exception {
        BuildConfig.simulacion = true;
        Answer known = new Answer();
        PeticionesVoley.requestJsonObject(context, Request.Method.GET, "https://reqres.in/api/users/2", null, known);
        // known.ok is read without await, so in this mode the answer arrives before
        // requestJsonObject returns.
        assertEquals(2, ((JSONObject) known.ok).getJSONObject("data").getInt("id"));

        Answer unknown = new Answer();
        // A URL with no simulated entry reaches the error callback, with a message saying the
        // request was not found.
        PeticionesVoley.requestJsonObject(context, Request.Method.GET, server.url + "/echo", null, unknown);
        assertNull(unknown.ok);
        assertTrue(unknown.error.getMessage().contains("no se encontro la peticion"));
    }
}
