/*
 * Calls Utils' alert builders and ToastBottomBuilder on a plain Robolectric activity and presses
 * their buttons, recording each listener call by name in the shared calls list. The @Before step
 * applies the app theme to the activity before any dialog is built, so the dialogs are inflated
 * against it. The first test checks that each alert closes after its button and that only the
 * listeners that were passed are invoked, in click order; the second checks the bottom sheet's
 * texts, its button callback and that an unset subtitle is hidden.
 */
package com.valratro.michael.base.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.mk.laloteria.R;
import com.valratro.michael.base.view.ToastBottomBuilder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** Alerts and the bottom toast, as the app calls them (OnlineTest's new-game test covers the share chooser). */
@RunWith(RobolectricTestRunner.class)
public class UtilsDialogsTest {
    private Activity activity;
    /**
     * JUnit makes a fresh instance per test, so each test starts with an empty list that its final
     * assert compares in full.
     */
    private final List<String> calls = new ArrayList<>();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setTheme(R.style.AppTheme);
    }

    /**
     * Returns a listener that appends its name, so the list shows which buttons fired and in what
     * order.
     */
    private DialogInterface.OnClickListener record(String name) {
        return (dialog, which) -> calls.add(name);
    }

    @Test
    public void alertsCallBackTheirButtonAndClose() {
        // Pressing the negative button must call only the second listener, so calls gets "cancel"
        // and never "ok".
        AlertDialog okCancel = Utils.showInformationAlert(activity, "Archivar", "¿Seguro?", "Sí", "No",
                record("ok"), record("cancel"));
        okCancel.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(okCancel.isShowing());

        AlertDialog coins = Utils.showImageAlert(activity, R.drawable.coin, "Monedas", "5 Monedas", "OK", record("coins"));
        coins.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(coins.isShowing());

        // A null listener on the one-button form: the button still closes the alert and adds
        // nothing to calls.
        AlertDialog info = Utils.showInformationAlert(activity, "Aviso", "Hola", "OK", null);
        info.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(info.isShowing());
        // Order follows the clicks: "cancel" from the first alert, "coins" from the second; the
        // third alert contributes nothing.
        assertEquals(List.of("cancel", "coins"), calls);
    }

    @Test
    public void bottomToastShowsAndItsButtonClosesAndCallsBack() {
        // Every option is set here; build shows the sheet straight away, as the next assert shows.
        BottomSheetDialog full = new ToastBottomBuilder(activity).setColorBackground(R.color.purple_500)
                .setCanceable(true).setTextCancelButton("Entendido").setTitle("Error").setSubtitle("Sin usuario")
                .setClickListenercanceel(v -> calls.add("again")).build();
        assertTrue(full.isShowing());
        assertEquals("Sin usuario", ((TextView) full.findViewById(R.id.toast_subtitle)).getText().toString());
        TextView button = full.findViewById(R.id.toast_button);
        assertEquals("Entendido", button.getText().toString());
        // One tap both dismisses the sheet and runs the listener.
        button.performClick();
        assertFalse(full.isShowing());
        assertEquals(List.of("again"), calls);

        // With only a title set, the subtitle view is hidden as GONE rather than shown empty.
        BottomSheetDialog minimal = new ToastBottomBuilder(activity).setTitle("error").build();
        assertEquals("error", ((TextView) minimal.findViewById(R.id.toast_title)).getText().toString());
        assertEquals(View.GONE, minimal.findViewById(R.id.toast_subtitle).getVisibility());
    }
}
