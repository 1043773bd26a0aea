/*
 * Defines Perfil, a minimal subclass of BaseGuiColapsing, and walks one instance through the base
 * class's features: the collapsing app bar, the floating toolbar, the drawer, alerts, the progress
 * dialog, starting the next screen and the permission flow. Contenedor is a shared singleton, so
 * @Before resets its header and installs a single drawer option before any screen is built. Perfil
 * records the callbacks it receives in eventos, which lets the test check the order of app-bar
 * states and the permission callback. The main looper is idled after actions whose effects are
 * posted, such as setup, the collapse and alert clicks.
 */
package com.valratro.michael.base.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.material.appbar.AppBarLayout;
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

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** A screen of a library user built on BaseGuiColapsing. */
@RunWith(RobolectricTestRunner.class)
public class BaseGuiColapsingTest {

    public static class Perfil extends BaseGuiColapsing {
        final List<String> eventos = new ArrayList<>();

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            // the collapsing bar brings its own Toolbar
            setTheme(com.google.android.material.R.style.Theme_MaterialComponents_Light_NoActionBar);
            super.onCreate(savedInstanceState);
            // SHOW_TITLE alone, no header flag; the body layout ends up inside body_layout, as the
            // first assert checks.
            onCreate(savedInstanceState, SHOW_TITLE, com.mk.laloteria.R.layout.text_row_item);
            setTitle("Mi perfil", 0, R.color.azul_fondo);
            // The camera goes into the base class's permisos list, which the permission checks at
            // the end of the first test are about.
            permisos.add(Manifest.permission.CAMERA);
        }

        @Override
        public void onStateChanged(AppBarLayout appBarLayout, State state) {
            // Each app-bar state the base class reports is stored by name, so the test can compare
            // the sequence.
            eventos.add(state.name());
        }

        @Override
        public void permisionGranted() {
            eventos.add("concedido");
        }
    }

    @Before
    public void setUp() {
        Contenedor.getInstance().setModelHeader(null);
        ArrayList<ModelListCustom> opciones = new ArrayList<>();
        // One option only, so the drawer adapter count below is 1; 0xFF000000 is opaque black in
        // ARGB.
        opciones.add(new ModelListCustom("Inicio", "inicio", 0xFF000000, true, true, null));
        Contenedor.getInstance().setListOptionsDrawer(opciones);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void perfilConBarraColapsableBarraFlotanteAlertasYPermisos() {
        Perfil p = Robolectric.buildActivity(Perfil.class).setup().get();
        idle();

        assertSame(p.findViewById(R.id.body_layout), p.findViewById(com.mk.laloteria.R.id.rootIItem).getParent());
        assertEquals("Mi perfil", ((TextView) p.findViewById(R.id.profile_title)).getText().toString());

        // collapsing bar reports its states
        p.app.setExpanded(false, false);
        idle();
        assertEquals(Arrays.asList("EXPANDED", "COLLAPSED"), p.eventos);

        // floating toolbar: hidden until a listener is given, then one column per option
        assertEquals(View.GONE, p.morph.getVisibility());
        final List<Integer> pulsados = new ArrayList<>();
        // Passes a listener, one icon id per column, a tint colour and a label; each icon's
        // resource id becomes its column's view id, which is how findViewById locates the column
        // below.
        p.setOnClickListenerFloating(v -> pulsados.add(v.getId()),
                new int[]{R.drawable.ic_warning_white_36dp}, R.color.white, "Avisos");
        assertEquals(View.VISIBLE, p.morph.getVisibility());
        assertEquals(View.VISIBLE, p.fab.getVisibility());
        LinearLayout columna = p.findViewById(R.drawable.ic_warning_white_36dp);
        // Child 1 of the column holds the label.
        assertEquals("Avisos", ((TextView) columna.getChildAt(1)).getText().toString());
        columna.performClick();
        // The click reports the column's view id, which equals the icon resource id.
        assertEquals(Arrays.asList(R.drawable.ic_warning_white_36dp), pulsados);

        // drawer from Contenedor
        ListView lista = p.findViewById(R.id.listDrawer);
        assertEquals(1, lista.getAdapter().getCount());

        // alert with its callback, progress
        final boolean[] aceptado = {false};
        p.showYesNoAlert("¿Cerrar sesión?", (d, w) -> aceptado[0] = true, true);
        AlertDialog alerta = ShadowAlertDialog.getLatestAlertDialog();
        alerta.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(aceptado[0]);
        p.muestraIndicadorActividad("Cargando", "Espere");
        Dialog progreso = ShadowDialog.getLatestDialog();
        assertTrue(progreso.isShowing());
        p.ocultaIndicadorActividad();
        assertFalse(progreso.isShowing());

        // next screen and permissions
        p.showViewController(BaseGuiTest.Detalle.class, 0, false, new String[]{"id"}, new Object[]{7L});
        Intent siguiente = shadowOf(p).getNextStartedActivity();
        assertEquals(7L, siguiente.getLongExtra("id", 0));
        // Before any result arrives, getpermission reports false.
        assertFalse(p.getpermission());
        // Request code 1234 with a granted camera result makes the base class call
        // permisionGranted, which records "concedido".
        p.onRequestPermissionsResult(1234, new String[]{Manifest.permission.CAMERA},
                new int[]{PackageManager.PERMISSION_GRANTED});
        assertTrue(p.eventos.contains("concedido"));
    }

    @Test
    public void tituloConIconoYAlertaVaciaQueNoCierraElPaso() {
        Perfil p = Robolectric.buildActivity(Perfil.class).setup().get();
        p.setTitle("Mi perfil", R.drawable.ic_warning_white_36dp, R.color.azul_fondo);
        // A non-zero icon resource puts a drawable on the title; index 0 of getCompoundDrawables
        // is the left one.
        assertNotNull(((TextView) p.findViewById(R.id.profile_title)).getCompoundDrawables()[0]);

        // An empty message shows no alert, so the yes/no alert that follows is not blocked and
        // becomes the latest one.
        p.showInformationAlert("Aviso", "", "OK", null);
        p.showYesNoAlert("¿Cerrar sesión?", null, true);
        assertEquals("¿Cerrar sesión?", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }
}
