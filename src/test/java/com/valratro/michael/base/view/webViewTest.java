/*
 * Checks the in-app browser activity and CustomToolBar under Robolectric. The first test opens
 * webView with the url and jsenable extras. It then uses the ShadowWebView history to check that
 * back steps through the pages and that, on the page whose title the test pushes last, back
 * finishes with RESULT_OK and that title in the result intent. The second test adds the toolbar to
 * a plain AppCompatActivity and checks its height, that the content sits below it, and that the
 * close button runs the given listener without finishing the activity.
 */
package com.valratro.michael.base.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.test.core.app.ApplicationProvider;

import com.valratro.michael.mylibrary.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;

/** The in-app browser under the CustomToolBar. */
@RunWith(RobolectricTestRunner.class)
public class webViewTest {

    @Test
    public void abreLaUrlRegresaPorElHistorialYDevuelveElPago() {
        // The shadow WebView only records the loaded URL, so this loopback address is never
        // fetched.
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), webView.class)
                .putExtra("url", "http://127.0.0.1:9/checkout").putExtra("jsenable", true);
        ActivityController<webView> controller = Robolectric.buildActivity(webView.class, intent).setup();
        webView activity = controller.get();
        WebView web = activity.findViewById(R.id.webViewid);
        ShadowWebView shadow = shadowOf(web);

        // Both extras reach the WebView: the url is loaded and jsenable turns JavaScript on.
        assertEquals("http://127.0.0.1:9/checkout", shadow.getLastLoadedUrl());
        assertTrue(web.getSettings().getJavaScriptEnabled());
        // The toolbar title defaults to the app name.
        assertEquals(activity.getString(R.string.app_name),
                ((TextView) activity.findViewById(R.id.TvTitleTb)).getText().toString());

        // back goes through the history
        shadow.pushEntryToHistory("http://127.0.0.1:9/checkout");
        shadow.pushEntryToHistory("http://127.0.0.1:9/tarjeta");
        // With two history entries the WebView can go back, so the key is consumed, goBack runs
        // once and the activity stays open.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(1, shadow.getGoBackInvocations());
        assertFalse(activity.isFinishing());

        // Robolectric's WebView gives the current page's address as its title
        shadow.pushEntryToHistory("Gracias por el pago - Mercado Pago");
        // Back on this page finishes the activity instead, returning the page title under the
        // title extra.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("Gracias por el pago - Mercado Pago", shadowOf(activity).getResultIntent().getStringExtra("title"));
    }

    @Test
    public void laBarraQueSeAgregaQuedaSobreElContenidoYCierraConSuListener() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        TextView contenido = new TextView(activity);
        activity.setContentView(contenido);
        final boolean[] salir = {false};
        CustomToolBar barra = new CustomToolBar(activity).setTitle("Ajustes").setListenerToExit(v -> salir[0] = true);
        // addToView is called, then build, then the main looper is idled so that layout has run
        // before any position is read.
        barra.addToView();
        barra.build();
        shadowOf(Looper.getMainLooper()).idle();

        View cerrar = activity.findViewById(R.id.IbCloseTb);
        // The close button's parent is taken to be the toolbar view.
        View toolbar = (View) cerrar.getParent();
        int[] arriba = new int[2], abajo = new int[2];
        toolbar.getLocationInWindow(arriba);
        contenido.getLocationInWindow(abajo);
        // The bar is actionbar_size tall, and the content's top lies at or below the bar's bottom,
        // so the bar covers none of it.
        assertEquals(activity.getResources().getDimensionPixelSize(R.dimen.actionbar_size), toolbar.getHeight());
        assertTrue(abajo[1] >= arriba[1] + toolbar.getHeight());

        // The click only calls the listener; the bar does not finish the activity by itself.
        cerrar.performClick();
        assertTrue(salir[0]);
        assertFalse(activity.isFinishing());
    }
}
