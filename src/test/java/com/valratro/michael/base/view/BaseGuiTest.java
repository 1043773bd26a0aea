/*
 * Defines Pantalla, a BaseGui subclass that records permission outcomes in eventos, plus the empty
 * Detalle activity used as a navigation target, and exercises BaseGui from the outside. Contenedor
 * is a shared singleton, so @Before clears its header and drawer options before each screen is
 * built; the first test installs two options of its own before setup. Alerts are read back from
 * ShadowAlertDialog and dialogs from ShadowDialog, and the main looper is idled after each button
 * click so the posted dismissal runs before the next alert is shown. Tests cover the frame and
 * title, alerts including one blocking the next, progress indicators, the drawer, navigation with
 * extras, the gif view and both permission outcomes.
 */
package com.valratro.michael.base.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.valratro.michael.base.adapters.models.ModelListCustom;
import com.valratro.michael.base.navigation.Contenedor;
import com.valratro.michael.mylibrary.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** A screen of a library user built on BaseGui. */
@RunWith(RobolectricTestRunner.class)
public class BaseGuiTest {

    /** The library user's screen: its body is an app row layout, shown under a title. */
    public static class Pantalla extends BaseGui {
        /**
         * Collects "concedido" and "negado" in call order, so a test can tell which permission
         * callback ran and how many times.
         */
        final List<String> eventos = new ArrayList<>();

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            // SHOW_HEADER | SHOW_TITLE combines both flags in one int; with the title flag set,
            // title_layout is visible, as the first test asserts.
            onCreate(savedInstanceState, SHOW_HEADER | SHOW_TITLE, com.mk.laloteria.R.layout.text_row_item);
            setTitle("Mis juegos", 0, R.color.azul_fondo);
            // CAMERA in permisos is what the base screen requests during setup, as
            // getLastRequestedPermission shows later.
            permisos.add(Manifest.permission.CAMERA);
        }

        @Override
        public void permisionGranted() {
            eventos.add("concedido");
        }

        @Override
        public void notPermission() {
            eventos.add("negado");
        }
    }

    /**
     * An empty activity whose only role is to be the target class of showViewController.
     */
    public static class Detalle extends Activity {
    }

    @Before
    public void setUp() {
        Contenedor.getInstance().setModelHeader(null);
        Contenedor.getInstance().setListOptionsDrawer(new ArrayList<ModelListCustom>());
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void pantallaConMarcoAlertasProgresoMenuNavegacionYPermisos() {
        // Set before buildActivity so the screen is built with two options instead of the empty
        // list from @Before.
        ArrayList<ModelListCustom> opciones = new ArrayList<>();
        opciones.add(new ModelListCustom("Inicio", "inicio", 0xFF000000, true, true, null));
        opciones.add(new ModelListCustom("Salir", "salir", 0xFF000000, true, true, null));
        Contenedor.getInstance().setListOptionsDrawer(opciones);

        Pantalla p = Robolectric.buildActivity(Pantalla.class).setup().get();

        // body inside the frame's body, under the title
        View cuerpo = p.findViewById(com.mk.laloteria.R.id.rootIItem);
        // The app's row layout is placed inside the frame's body_layout, not at the root.
        assertSame(p.findViewById(R.id.body_layout), cuerpo.getParent());
        assertEquals("Mis juegos", ((TextView) p.findViewById(R.id.title_text)).getText().toString());
        assertEquals(View.VISIBLE, p.findViewById(R.id.title_layout).getVisibility());

        // information alert, then a yes/no alert
        final List<String> clics = new ArrayList<>();
        p.showInformationAlert("Partida guardada", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface d, int which) {
                clics.add("ok");
            }
        });
        AlertDialog info = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Partida guardada", shadowOf(info).getMessage().toString());
        // The listener form without a title gets the base class's default title "Información".
        assertEquals("Información", shadowOf(info).getTitle().toString());
        info.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling lets the posted dismissal run; without it the first alert would still be open and
        // block the yes/no alert, as the second test shows.
        idle();
        p.showYesNoAlert("¿Borrar la partida?", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface d, int which) {
                clics.add("si");
            }
        }, true);
        AlertDialog siNo = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("¿Borrar la partida?", shadowOf(siNo).getMessage().toString());
        siNo.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(Arrays.asList("ok", "si"), clics);

        // progress indicator
        p.muestraIndicadorActividad("Cargando", "Espere");
        Dialog progreso = ShadowDialog.getLatestDialog();
        assertTrue(progreso.isShowing());
        p.ocultaIndicadorActividad();
        assertFalse(progreso.isShowing());

        // drawer: the options of Contenedor, a click is reported
        ListView lista = p.findViewById(R.id.listDrawer);
        // Builds row 1 straight from the adapter, which is the second option, "Salir".
        View fila = lista.getAdapter().getView(1, null, lista);
        assertEquals("Salir", ((TextView) fila.findViewById(R.id.tv_item)).getText().toString());
        final int[] pulsada = {-1};
        p.setDrawerClickListener((parent, view, position, id) -> pulsada[0] = position);
        // Position 1 and id 1 reach the listener set just before, which stores position 1.
        lista.performItemClick(fila, 1, 1);
        assertEquals(1, pulsada[0]);

        // next screen with extras
        p.showViewController(Detalle.class, 0, false, new String[]{"code", "monedas"}, new Object[]{"abc", 5});
        Intent siguiente = shadowOf(p).getNextStartedActivity();
        assertEquals(Detalle.class.getName(), siguiente.getComponent().getClassName());
        assertEquals("abc", siguiente.getStringExtra("code"));
        assertEquals(5, siguiente.getIntExtra("monedas", 0));

        // permissions: asked, then granted
        assertFalse(p.getpermission());
        assertEquals(Manifest.permission.CAMERA, shadowOf(p).getLastRequestedPermission().requestedPermissions[0]);
        p.onRequestPermissionsResult(1234, new String[]{Manifest.permission.CAMERA},
                new int[]{PackageManager.PERMISSION_GRANTED});
        // Exactly one callback, and it is the granted one.
        assertEquals(Arrays.asList("concedido"), p.eventos);
    }

    @Test
    public void unaAlertaAbiertaBloqueaLaSiguiente() {
        Pantalla p = Robolectric.buildActivity(Pantalla.class).setup().get();
        // The one-argument form; its alert stays open while the next call is made.
        p.showInformationAlert("Primera");
        AlertDialog primera = ShadowAlertDialog.getLatestAlertDialog();
        p.showYesNoAlert("Segunda", null, true);
        // The yes/no call while the first alert is open shows nothing new, so the latest alert is
        // still the first.
        assertSame(primera, ShadowAlertDialog.getLatestAlertDialog());

        // Closing the first alert and idling frees the way, so "Tercera" is shown.
        primera.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        p.showInformationAlert("Tercera");
        assertEquals("Tercera", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();

        // an empty message shows nothing and leaves the way open
        p.showInformationAlert("Aviso", "", null);
        p.showYesNoAlert("Cuarta", null, true);
        assertEquals("Cuarta", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void elProgresoAnimadoYUnGifQueSeReproduceUnaVez() throws InterruptedException {
        Pantalla p = Robolectric.buildActivity(Pantalla.class).setup().get();
        // The animated variant also shows a dialog.
        p.muestraIndicadorActividadAnimado("Cargando", "Espere");
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        gifView gif = new gifView(p);
        // The view takes its frames from this array resource; with these arguments the sequence
        // ends on its last frame instead of looping, as the assert after the loop checks.
        gif.startParams(1, false, R.array.array_for_incidador_remote);
        // Five rounds of 10 ms advance both the looper and the wall clock, and each draw shows the
        // frame due by then; five rounds outlast the three frames, proving the last one holds.
        for (int i = 0; i < 5; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10); // the view times its frames by the wall clock
            gif.draw(new Canvas());
        }
        // three frames, then the last one stays
        assertEquals(R.drawable.ic_error_white_36dp, shadowOf(gif.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void permisoNegadoPreguntaYSalirLlamaNotPermission() {
        Pantalla p = Robolectric.buildActivity(Pantalla.class).setup().get();
        // A denied camera result makes the base class ask again with an alert whose message ends
        // with the permission list, here "[CAMERA]".
        p.onRequestPermissionsResult(1234, new String[]{Manifest.permission.CAMERA},
                new int[]{PackageManager.PERMISSION_DENIED});
        AlertDialog pregunta = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(pregunta).getMessage().toString().endsWith("[CAMERA]"));
        // The negative button on that alert is the way out that leads to notPermission.
        pregunta.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals(Arrays.asList("negado"), p.eventos);
    }
}
