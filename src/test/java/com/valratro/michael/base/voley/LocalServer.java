/*
 * Runs a JDK HttpServer in the same process on a free loopback port, and offers await for tests to
 * wait on asynchronous answers while pumping Robolectric's main looper. The constructor starts the
 * server and builds url from the port actually bound, so callers append paths to url. Every
 * request goes through handle, which first reads the whole body and then picks a reply by path.
 * stop releases the port.
 */
package com.valratro.michael.base.voley;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

/**
 * HTTP server on 127.0.0.1 for the tests. /api/users/{id} answers a sample user, /list a JSON array, /text plain
 * text, /img a 3x2 PNG, paths ending in /missing 404; any other path echoes method, uri, body and the
 * Content-Type header values as JSON.
 */
public final class LocalServer {
    private final HttpServer server;
    public final String url;

    public LocalServer() throws IOException {
        // Port 0 lets the system choose any free port; the backlog 0 leaves the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // The root context matches every path, so handle does all the routing.
        server.createContext("/", this::handle);
        server.start();
        url = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        ByteArrayOutputStream in = new ByteArrayOutputStream();
        InputStream is = ex.getRequestBody();
        // The body is read fully on every path, so the echo branch can return it.
        for (int b; (b = is.read()) != -1; ) in.write(b);
        int status = 200;
        String type = "application/json; charset=utf-8";
        byte[] out;
        try {
            // This check comes first, so /api/users/missing gets the 404 and not a user.
            if (path.endsWith("/missing")) {
                status = 404;
                out = "no".getBytes("UTF-8");
            } else if (path.startsWith("/api/users/")) {
                String id = path.substring("/api/users/".length());
                out = ("{\"data\":{\"id\":" + id + ",\"email\":\"user" + id + "@local.test\"}}").getBytes("UTF-8");
            } else if (path.equals("/list")) {
                out = "[1,2,3]".getBytes("UTF-8");
            } else if (path.equals("/text")) {
                type = "text/plain; charset=utf-8";
                out = "hola".getBytes("UTF-8");
            } else if (path.equals("/img")) {
                type = "image/png";
                ByteArrayOutputStream png = new ByteArrayOutputStream();
                ImageIO.write(new BufferedImage(3, 2, BufferedImage.TYPE_INT_RGB), "png", png);
                out = png.toByteArray();
            } else {
                // Content-Type is printed as the list of header values, for example
                // [application/json; charset=utf-8], which is why tests match it with contains.
                out = new JSONObject().put("method", ex.getRequestMethod()).put("uri", ex.getRequestURI().toString())
                        .put("body", in.toString("UTF-8"))
                        .put("type", String.valueOf(ex.getRequestHeaders().get("Content-Type")))
                        .toString().getBytes("UTF-8");
            }
        } catch (Exception e) {
            // Wraps JSON and image errors, since the handler may only throw IOException.
            throw new IOException(e);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        // The exact byte count is given, so the response carries a fixed Content-Length.
        ex.sendResponseHeaders(status, out.length);
        ex.getResponseBody().write(out);
        ex.close();
    }

    /** Runs the main looper (Volley delivers there) until done holds; fails after 10 s. */
    public static void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            // Idling before each check runs the callbacks posted to the main looper; the sleep
            // gives network threads time.
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) return;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        // Running out of time fails the test here instead of returning.
        fail("no answer within 10 s");
    }
}
