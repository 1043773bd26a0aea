/*
 * Builds Tienda, a BasicBase subclass whose content is two AdView banners created in code, and
 * checks the base class's banner setup, progress dialog, OK and error dialogs, and the
 * denied-permission path. initAds is called once with its last argument true and once with false;
 * the AdView log and the two visibilities show that the first banner stays visible and attempts a
 * load while the second is hidden. Dialogs are read back from ShadowAlertDialog and ShadowDialog,
 * and the looper is idled after button clicks so posted work runs before the asserts.
 */
package com.valratro.michael.base.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/** A screen of a library user built on BasicBase, with a banner. */
@RunWith(RobolectricTestRunner.class)
public class BasicBaseTest {

    public static class Tienda extends BasicBase {
        /**
         * Ids are assigned in code with setId since the banners are not inflated from a layout;
         * initAds finds the views by these ids.
         */
        static final int BANNER = 0x7f990001;
        static final int BANNER_OCULTO = 0x7f990002;
        /**
         * Set by notPermission, so the second test can see that it was called.
         */
        boolean negado;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            // super.onCreate comes first, then the content, then initAds, which looks the banners
            // up by id and so needs them already in the content view.
            super.onCreate(savedInstanceState);
            LinearLayout raiz = new LinearLayout(this);
            AdView banner = new AdView(this);
            banner.setId(BANNER);
            raiz.addView(banner);
            AdView oculto = new AdView(this);
            oculto.setId(BANNER_OCULTO);
            raiz.addView(oculto);
            setContentView(raiz);
            // Both calls share the first two arguments; only the last differs, true keeps this
            // banner visible and false hides the other, per the visibility asserts.
            initAds(BANNER, false, true);
            initAds(BANNER_OCULTO, false, false);
        }

        @Override
        public void notPermission() {
            negado = true;
        }
    }

    @Test
    public void progresoDialogosYAnuncios() {
        // Clears earlier logs so get(0) is the first AdView entry from this screen.
        ShadowLog.clear();
        Tienda t = Robolectric.buildActivity(Tienda.class).setup().get();

        // banners: the enabled one asks the ads stand-in (which never loads), the other is hidden
        assertTrue(ShadowLog.getLogsForTag("AdView").get(0).msg.startsWith("Banner not loaded"));
        assertEquals(View.VISIBLE, t.findViewById(Tienda.BANNER).getVisibility());
        assertEquals(View.GONE, t.findViewById(Tienda.BANNER_OCULTO).getVisibility());

        t.muestraIndicadorActividad("Comprando", "Espere");
        Dialog progreso = ShadowDialog.getLatestDialog();
        assertTrue(progreso.isShowing());
        t.ocultaIndicadorActividad();
        assertFalse(progreso.isShowing());

        final int[] ok = {0};
        // The listener increments ok[0], so exactly one click gives 1.
        t.showDialogOK("Compra lista", (d, w) -> ok[0]++);
        AlertDialog dialogo = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Compra lista", shadowOf(dialogo).getMessage().toString());
        dialogo.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ok[0]);

        t.showErrorMessage("Sin conexión");
        AlertDialog error = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Error", shadowOf(error).getTitle().toString());
        assertEquals("Sin conexión", shadowOf(error).getMessage().toString());
        // The error dialog is not cancelable, so a back press or outside tap cannot dismiss it.
        assertFalse(shadowOf(error).isCancelable());
    }

    @Test
    public void permisoNegadoYSalirLlamaNotPermission() {
        Tienda t = Robolectric.buildActivity(Tienda.class).setup().get();
        // A denied result shows a retry alert; its negative button leads to notPermission, which
        // sets negado.
        t.onRequestPermissionsResult(1234, new String[]{Manifest.permission.CAMERA},
                new int[]{PackageManager.PERMISSION_DENIED});
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(t.negado);
    }
}
