/*
 * Covers both outcomes of MercadoPago.toMercadoPago as a shop would call it. With the simulacion
 * flag on, the callback receives a checkout URL as its token and the library's webView activity is
 * started for that URL with REQUEST_CODE_PAY; with it off and the shared Volley queue swapped for
 * one whose network always fails, onError receives the connection error and nothing is started.
 * Both tests wait for the outcome by polling the callback fields while running the main looper,
 * and each restores the shared state it changed.
 */
package com.valratro.michael.base.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;

import com.android.volley.NoConnectionError;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.NoCache;
import com.valratro.michael.base.view.webView;
import com.valratro.michael.base.voley.InitVoley;
import com.valratro.michael.mylibrary.BuildConfig;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.net.UnknownHostException;
import java.util.function.BooleanSupplier;

/** A shop of a library user opens the checkout; the billing backend never takes a payment here. */
@RunWith(RobolectricTestRunner.class)
public class MercadoPagoTest {

    /** What the shop hears from MercadoPago. */
    static final class Respuesta implements MercadoPago.PayCallBack {
        /**
         * Each field keeps the last value its callback passed and stays null until that callback
         * runs.
         */
        volatile String token;
        volatile VolleyError error;
        volatile Exception excepcion;

        public void onException(Exception ex) {
            excepcion = ex;
        }

        public void onError(VolleyError e) {
            error = e;
        }

        public void onSucces(String t) {
            token = t;
        }
    }

    /**
     * Polls the condition until it holds, idling the main looper each pass so posted callbacks run
     * and sleeping 20 ms between passes; it fails with timed out once SystemClock.uptimeMillis
     * passes the deadline.
     */
    private static void await(BooleanSupplier listo) {
        long fin = SystemClock.uptimeMillis() + 10_000;
        while (!listo.getAsBoolean()) {
            assertTrue("timed out", SystemClock.uptimeMillis() < fin);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    @After
    public void simulacionOff() {
        // BuildConfig.simulacion is static, so it is reset after every test to keep simulation
        // from carrying into the next one.
        BuildConfig.simulacion = false;
    }

    @Test
    public void enSimulacionElTokenAbreElCheckoutEnWebView() {
        BuildConfig.simulacion = true;
        Activity tienda = Robolectric.buildActivity(Activity.class).setup().get();
        Respuesta r = new Respuesta();

        // toMercadoPago can return before its outcome, so the token and the started activity are
        // awaited below.
        new MercadoPago().toMercadoPago(tienda, 150L, "MXN", 1, "100 monedas", "F-1", "dev", true, r);

        // the sandbox checkout of MockRequest.properties: a page that is never paid
        ShadowActivity shadow = shadowOf(tienda);
        // The started activity is only peeked here, so it is still there when taken for the checks
        // below.
        await(() -> shadow.peekNextStartedActivityForResult() != null);
        assertEquals("https://payments.example/checkout/sandbox", r.token);
        ShadowActivity.IntentForResult abierto = shadow.getNextStartedActivityForResult();
        assertEquals(MercadoPago.REQUEST_CODE_PAY, abierto.requestCode);
        assertEquals(webView.class.getName(), abierto.intent.getComponent().getClassName());
        // The webView activity gets the token itself as its url extra, with jsenable set to true.
        assertEquals(r.token, abierto.intent.getStringExtra("url"));
        assertTrue(abierto.intent.getBooleanExtra("jsenable", false));
    }

    @Test
    public void sinSimulacionElBackendInalcanzableLlegaAOnError() {
        Activity tienda = Robolectric.buildActivity(Activity.class).setup().get();
        // the payment backend is out of reach: its host does not resolve
        InitVoley voley = InitVoley.getInstance(tienda);
        // The previous queue is kept so the finally block can put it back; InitVoley is a
        // singleton and would otherwise keep the failing queue for later tests.
        RequestQueue anterior = voley.getRequestQueue();
        // Every request this queue performs throws NoConnectionError wrapping
        // UnknownHostException, so no request leaves the test.
        RequestQueue sinRed = new RequestQueue(new NoCache(), request -> {
            throw new NoConnectionError(new UnknownHostException("payments.example"));
        });
        // A Volley queue handles nothing until started; stop in the finally block ends its
        // dispatcher threads.
        sinRed.start();
        voley.setRequestQueue(sinRed);
        Respuesta r = new Respuesta();
        try {
            new MercadoPago().toMercadoPago(tienda, 150L, "MXN", 1, "100 monedas", "F-1", "dev", false, r);
            await(() -> r.error != null);
        } finally {
            sinRed.stop();
            voley.setRequestQueue(anterior);
        }
        // The error reaches onError as the queue raised it, no token arrives, and no checkout
        // activity is started.
        assertTrue(r.error instanceof NoConnectionError);
        assertNull(r.token);
        assertNull(shadowOf(tienda).getNextStartedActivityForResult());
    }
}
