/*
 * Robolectric tests of the app's start: loading the categories when Application.onCreate runs, the
 * menu asking for a player, registering a player and returning it to the menu, and sharing the app
 * through a chooser. Before each test, freshDatabase points the laloteria.db system property at a
 * new, unused path and clears the in-memory player. The tests then seed or read data through the
 * FirebaseDatabase API, using read() for stored values. idle() runs queued main-looper work after
 * actions that post it.
 */
package com.mk.laloteria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.TextView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.mk.laloteria.models.Gamer;
import com.mk.laloteria.utils.Constants;
import com.mk.laloteria.utils.LocalUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Map;

/** The start, registering a player and sharing the app. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /** A fresh database stand-in (seeded with one category a language) and no player. */
    @Before
    public void freshStart() throws Exception {
        freshDatabase();
    }

    /** A new database stand-in file (a fresh seeded tree) and no player in memory. */
    static void freshDatabase() throws Exception {
        // The temporary file is deleted at once, so only a unique path that no earlier test has
        // used remains.
        File db = File.createTempFile("laloteria-db", ".json");
        db.delete();
        System.setProperty("laloteria.db", db.getPath());
        // The in-memory player is cleared so that one registered in an earlier test cannot carry
        // over into this one.
        LocalUtils.Global.INSTANCE.setGamer(null);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void startLoadsCategoriesAndOpensTheMenu() {
        // a category of 16 entries or fewer is left out
        FirebaseDatabase.getInstance().getReference().child("reteria/prod/retos/en/Corta")
                .setValue(java.util.Arrays.asList("uno", "dos", "tres"));
        // onCreate is called again after seeding so that the load sees the data written just
        // above.
        RuntimeEnvironment.getApplication().onCreate();
        idle();
        assertEquals(1, Constants.Companion.getListCategorias().size());
        assertEquals("Tradicional", Constants.Companion.getListCategorias().get(0).getName());
        // The voice set holds 54 names, and its first name matches the first card of the loaded
        // category.
        assertEquals(54, Constants.Companion.getArrayVoz().length);
        assertEquals(Constants.Companion.getListCategorias().get(0).getCategoria()[0], Constants.Companion.getArrayVoz()[0]);

        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        // With no player in memory, the menu opens SaveUserActivity right away.
        Intent next = shadowOf(menu).getNextStartedActivity();
        assertEquals(SaveUserActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void startWithoutCategoriesSaysSo() {
        // Writing null removes the whole category tree, so the load finds nothing.
        FirebaseDatabase.getInstance().getReference().child("reteria/prod/retos").setValue(null);
        RuntimeEnvironment.getApplication().onCreate();
        idle();
        assertEquals("Empty categorys", ShadowToast.getTextOfLatestToast());
        assertTrue(Constants.Companion.getListCategorias().isEmpty());
        // the card names of the resources stay the voice set
        assertEquals(54, Constants.Companion.getArrayVoz().length);
    }

    @Test
    public void registersAPlayerAndHandsItToTheMenu() {
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        // The request is kept so that its intent can be used later to return the result to the
        // menu.
        ShadowActivity.IntentForResult request = shadowOf(menu).getNextStartedActivityForResult();

        Activity save = Robolectric.buildActivity(SaveUserActivity.class, request.intent).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The first tap, made with the name still empty, leaves the dialog open and shows the
        // username toast.
        dialog.findViewById(R.id.tuto_btn_cancel).performClick();
        assertTrue(dialog.isShowing());
        assertEquals(save.getString(R.string.txt_username), ShadowToast.getTextOfLatestToast());

        ((TextView) dialog.findViewById(R.id.tiedName)).setText("Ana");
        dialog.findViewById(R.id.tuto_btn_cancel).performClick();
        idle();
        assertFalse(dialog.isShowing());
        assertTrue(save.isFinishing());
        SharedPreferences prefs = save.getSharedPreferences(Constants.LOTERIA, Context.MODE_PRIVATE);
        String uid = prefs.getString(Constants.UID, null);
        assertEquals("Ana", prefs.getString(Constants.UNAME, null));
        // The uid saved in preferences is the key under which the player is stored in the
        // database.
        Map<?, ?> stored = (Map<?, ?>) read("reteria/prod/jugadores/" + uid);
        assertEquals("Ana", stored.get("name"));
        assertEquals(100.0, ((Number) stored.get("monedas")).doubleValue(), 0);

        Intent result = shadowOf(save).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(save).getResultCode());
        // receiveResult runs the menu's result handling. After idling, the player is in memory and
        // the coin label shows 100.0.
        shadowOf(menu).receiveResult(request.intent, Activity.RESULT_OK, result);
        idle();
        Gamer gamer = LocalUtils.Global.INSTANCE.getGamer();
        assertEquals(uid, gamer.getId());
        assertEquals(menu.getString(R.string.tienes_d_monedass, "100.0"),
                ((TextView) menu.findViewById(R.id.tvMonedas)).getText().toString());
    }

    @Test
    public void shareOpensAChooser() {
        // A player is set first, because without one the menu opens SaveUserActivity, as the first
        // test shows.
        LocalUtils.Global.INSTANCE.setGamer(new Gamer("u1", "Ana", null, 100.0));
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        menu.findViewById(R.id.shareBtn).performClick();
        Intent chooser = shadowOf(menu).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        String text = menu.getString(R.string.send_to, menu.getPackageName());
        assertEquals(text, chooser.getStringExtra(Intent.EXTRA_TITLE));
        // The title of the chooser and the text of the wrapped send intent are the same string.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(text, send.getStringExtra(Intent.EXTRA_TEXT));
    }

    /** The value stored at a path of the database stand-in. */
    static Object read(String path) {
        // A one-element array lets the anonymous listener store the value it receives.
        Object[] value = new Object[1];
        FirebaseDatabase.getInstance().getReference().child(path).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                value[0] = snapshot.getValue();
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
        // Idling lets the listener run before the value is checked. The path is the assertion
        // message, so a path with no value fails with that path named.
        idle();
        assertNotNull(path, value[0]);
        return value[0];
    }
}
