/*
 * Drives the offline screens under Robolectric: the 4x4 board (CartaActivity), the deck caller
 * (BarajaActivity), the board with caller (BarajaCartaActivity) and the speed setting
 * (ConfigActivity). Helpers find board cells by resource name, "img_ij" for the card and
 * "img_ij_t" for its overlay, and read back the raw resource id each ImageView's drawable was made
 * from. After every click or callback, idle drains the main looper so the work it posted runs
 * before the assertions. The speech tests take over the engine's progress listener so each
 * utterance ends only on the test's onDone call, and the speech rate reaches the screens through
 * the "tt" preferences under "vel".
 */
package com.mk.laloteria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.mk.laloteria.models.CategoriaReto;
import com.mk.laloteria.utils.Constants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

/** The board, the caller deck, the board with caller and the speech speed. */
@RunWith(RobolectricTestRunner.class)
public class OfflinePlayTest {

    /** A fresh database stand-in, its categories loaded as the start loads them. */
    @Before
    public void freshStart() throws Exception {
        // The database reset comes before onCreate, so the categories are loaded from the reset
        // state and not from an earlier test.
        StartTest.freshDatabase();
        RuntimeEnvironment.getApplication().onCreate();
        // Lets any work that onCreate posted to the main looper run before a test body starts.
        idle();
    }

    /**
     * Robolectric leaves posted tasks queued until the looper is idled, so without this call a
     * click's follow-up work would not have happened when the next assertion runs.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Resolves a view by its id name, e.g. "img_23" for row 2, column 3; getIdentifier returns 0
     * when no id has that name.
     */
    private static View cell(Activity a, String name) {
        return a.findViewById(a.getResources().getIdentifier(name, "id", a.getPackageName()));
    }

    /**
     * Compares by source resource rather than by Drawable instance, so a cell can be checked
     * against R.raw.backend_card or against an entry of getArrayPic.
     */
    private static int imageOf(View v) {
        return shadowOf(((ImageView) v).getDrawable()).getCreatedFromResId();
    }

    /** Taps every card of the board and returns the 16 names it shows. */
    private static List<String> revealAll(Activity a) {
        // Names are collected row by row, so the name of cell (i, j) lands at index 4*(i-1)+(j-1);
        // img_11 is index 0 and img_44 is index 15.
        List<String> names = new ArrayList<>();
        for (int i = 1; i <= 4; i++) {
            for (int j = 1; j <= 4; j++) {
                // The click itself is what must turn the name label visible; the assertion two
                // lines down checks that for every cell.
                cell(a, "img_" + i + j).performClick();
                TextView name = (TextView) cell(a, "img_" + i + j + "_t");
                assertEquals(View.VISIBLE, name.getVisibility());
                names.add(name.getText().toString());
            }
        }
        return names;
    }

    /**
     * Every one of the 16 cells must show the card back and keep its name label GONE, which is the
     * state after any new deal.
     */
    private static void assertFaceDown(Activity a) {
        for (int i = 1; i <= 4; i++) {
            for (int j = 1; j <= 4; j++) {
                assertEquals(R.raw.backend_card, imageOf(cell(a, "img_" + i + j)));
                assertEquals(View.GONE, cell(a, "img_" + i + j + "_t").getVisibility());
            }
        }
    }

    @Test
    public void cartaDealsFaceDownCardsThatShowTheirNames() {
        // Twenty names, more than the 16 cells a board needs.
        String[] other = new String[20];
        for (int k = 0; k < other.length; k++) {
            other[k] = "Otra " + k;
        }
        // Added after the start has loaded its categories; the spinner's position 1 below is
        // expected to pick this one.
        Constants.Companion.getListCategorias().add(new CategoriaReto("Otra", other));
        CartaActivity carta = Robolectric.buildActivity(CartaActivity.class).setup().get();
        idle();
        assertFaceDown(carta);
        List<String> names = revealAll(carta);
        // The first deal draws only from getArrayVoz, the names of the current category.
        assertTrue(Arrays.asList(Constants.Companion.getArrayVoz()).containsAll(names));

        ((Spinner) carta.findViewById(R.id.spinnerCategoria)).setSelection(1);
        idle();
        // Choosing the category replaces getArrayVoz with that category's names, checked in order,
        // and deals a fresh face-down board.
        assertTrue(Arrays.equals(other, Constants.Companion.getArrayVoz()));
        assertFaceDown(carta);
        assertTrue(Arrays.asList(other).containsAll(revealAll(carta)));

        // no interstitial loads (the ads stand-in), so every press of clean deals again
        carta.findViewById(R.id.img_btn_clean).performClick();
        idle();
        assertFaceDown(carta);
        revealAll(carta);
        carta.findViewById(R.id.img_btn_clean).performClick();
        idle();
        assertFaceDown(carta);
    }

    @Test
    public void cartaBoardHoldsSixteenDistinctCards() {
        CartaActivity carta = Robolectric.buildActivity(CartaActivity.class).setup().get();
        idle();
        // A set of the 16 revealed names that still has size 16 proves no card appears twice on
        // the board.
        assertEquals(16, new HashSet<>(revealAll(carta)).size());
        // the deal draws from the whole deck, less the 16 on the board
        assertEquals(Constants.Companion.getArrayVoz().length - 16, carta.getArray().length);
    }

    /**
     * Plays the speech engine through Robolectric's shadow: the app's utterance listener is held
     * here, so an utterance is done only when the test says so.
     */
    private static UtteranceProgressListener holdSpeech(TextToSpeech tts) {
        // The listener the activity installed on its engine; it is kept so the test can report an
        // utterance as done.
        UtteranceProgressListener app = shadowOf(tts).getUtteranceProgressListener();
        assertNotNull(app);
        // With the engine's listener cleared, no completion reaches the activity unless the test
        // calls the held listener.
        tts.setOnUtteranceProgressListener(null);
        // Calls the activity's own init listener with SUCCESS, so whatever the activity does once
        // the engine is ready has run before the test speaks or reads the rate.
        shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        return app;
    }

    private static float rate(TextToSpeech tts) {
        // TextToSpeech.setSpeechRate keeps the rate in mParams under "rate" as a whole percentage,
        // so 1.8f is stored as 180 and read back as 180 / 100f = 1.8f.
        Bundle params = ReflectionHelpers.getField(tts, "mParams");
        return params.getInt("rate") / 100f;
    }

    /**
     * commit writes synchronously, so the value is in place before the next activity is built and
     * reads it.
     */
    private static void storeRate(float vel) {
        RuntimeEnvironment.getApplication().getSharedPreferences("tt", Context.MODE_PRIVATE)
                .edit().putFloat("vel", vel).commit();
    }

    @Test
    public void barajaSpeaksEachCardAtTheStoredRateUntilStopped() {
        // Stored before the screen is built, so the rate the screen applies at start comes from
        // the preferences.
        storeRate(1.8f);
        ActivityController<BarajaActivity> screen = Robolectric.buildActivity(BarajaActivity.class).setup();
        BarajaActivity baraja = screen.get();
        TextToSpeech tts = baraja.getTts();
        UtteranceProgressListener speech = holdSpeech(tts);
        assertEquals(1.8f, rate(tts), 0.001f);
        LinearLayout row = baraja.findViewById(R.id.ll_cartas);

        baraja.findViewById(R.id.btn_start).performClick();
        idle();
        List<String> spoken = shadowOf(tts).getSpokenTextList();
        assertEquals(1, spoken.size());
        // getArrayVoz and getArrayPic are parallel arrays: the index of the spoken name finds the
        // picture that both the large image and the first thumbnail must show.
        int card = Arrays.asList(Constants.Companion.getArrayVoz()).indexOf(spoken.get(0));
        assertEquals((int) Constants.Companion.getArrayPic()[card], imageOf(baraja.findViewById(R.id.imageView)));
        assertEquals((int) Constants.Companion.getArrayPic()[card], imageOf(row.getChildAt(0)));

        // Finishing the first utterance must start the next card, which adds a second spoken name
        // and a second thumbnail to the row.
        speech.onDone("");
        idle();
        assertEquals(2, shadowOf(tts).getSpokenTextList().size());
        assertEquals(2, row.getChildCount());

        // A second press stops the deal; the onDone that follows must not speak another card.
        baraja.findViewById(R.id.btn_start).performClick();
        speech.onDone("");
        idle();
        assertEquals(2, shadowOf(tts).getSpokenTextList().size());
        assertFalse(baraja.isRunning());

        // A third press starts a new deal: one more name is spoken and the row is cleared down to
        // that single thumbnail.
        baraja.findViewById(R.id.btn_start).performClick();
        idle();
        assertEquals(3, shadowOf(tts).getSpokenTextList().size());
        assertEquals(1, row.getChildCount());
        // Destroying the screen must shut its engine down.
        screen.destroy();
        assertTrue(shadowOf(tts).isShutdown());
    }

    @Test
    public void theDealEndsAfterAll54Cards() {
        BarajaActivity baraja = Robolectric.buildActivity(BarajaActivity.class).setup().get();
        TextToSpeech tts = baraja.getTts();
        UtteranceProgressListener speech = holdSpeech(tts);
        baraja.findViewById(R.id.btn_start).performClick();
        idle();
        // Sixty completions, more than the 54 cards, so the extra ones check that nothing is
        // spoken after the deck runs out.
        for (int k = 0; k < 60; k++) {
            speech.onDone("");
            idle();
        }
        List<String> spoken = shadowOf(tts).getSpokenTextList();
        // 54 names spoken and a spoken set equal to the deck's set means every name of the deck
        // was called.
        assertEquals(54, spoken.size());
        assertEquals(new HashSet<>(Arrays.asList(Constants.Companion.getArrayVoz())), new HashSet<>(spoken));
        assertEquals(54, ((LinearLayout) baraja.findViewById(R.id.ll_cartas)).getChildCount());
        assertFalse(baraja.isRunning());
    }

    /**
     * The image resource ids of the 16 cards, in the same row-by-row order as revealAll.
     */
    private static List<Integer> board(Activity a) {
        List<Integer> cards = new ArrayList<>();
        for (int i = 1; i <= 4; i++) {
            for (int j = 1; j <= 4; j++) {
                cards.add(imageOf(cell(a, "img_" + i + j)));
            }
        }
        return cards;
    }

    @Test
    public void barajaCartaMarksCellsAndCallsTheDeal() {
        storeRate(2.6f);
        ActivityController<BarajaCartaActivity> screen = Robolectric.buildActivity(BarajaCartaActivity.class).setup();
        BarajaCartaActivity bc = screen.get();
        List<Integer> board = board(bc);
        assertEquals(16, new HashSet<>(board).size());
        // Every card on this board is a picture from getArrayPic.
        assertTrue(Arrays.asList(Constants.Companion.getArrayPic()).containsAll(board));
        // On this screen the "_t" views are ImageView markers, not name labels, and they start
        // empty.
        assertNull(((ImageView) cell(bc, "img_11_t")).getDrawable());

        View marker = cell(bc, "img_23_t");
        // A tap marks the cell, tagging it with 1 and giving it a drawable; a second tap clears
        // both.
        marker.performClick();
        assertEquals(1, marker.getTag(R.id.TAG_ONLINE_ID));
        assertNotNull(((ImageView) marker).getDrawable());
        marker.performClick();
        assertNull(marker.getTag(R.id.TAG_ONLINE_ID));
        assertNull(((ImageView) marker).getDrawable());

        marker.performClick();
        cell(bc, "img_41_t").performClick();
        // Clean removes every marker but keeps the same 16 cards, which is what the comparison
        // with the earlier board list checks.
        bc.findViewById(R.id.img_btn_clean_bc).performClick();
        assertNull(marker.getTag(R.id.TAG_ONLINE_ID));
        assertNull(cell(bc, "img_41_t").getTag(R.id.TAG_ONLINE_ID));
        assertNull(((ImageView) cell(bc, "img_41_t")).getDrawable());
        assertEquals(board, board(bc));

        marker.performClick();
        // Change deals a new board of 16 distinct cards and drops the markers set on the old one.
        bc.findViewById(R.id.btn_change_bc).performClick();
        assertNull(marker.getTag(R.id.TAG_ONLINE_ID));
        assertEquals(16, new HashSet<>(board(bc)).size());

        TextToSpeech tts = bc.getTts();
        UtteranceProgressListener speech = holdSpeech(tts);
        assertEquals(2.6f, rate(tts), 0.001f);
        bc.findViewById(R.id.btn_echar_bc).performClick();
        idle();
        // One completed utterance after the echar press gives two spoken cards and two thumbnails
        // in ll_cartas2.
        speech.onDone("");
        idle();
        assertEquals(2, shadowOf(tts).getSpokenTextList().size());
        assertEquals(2, ((LinearLayout) bc.findViewById(R.id.ll_cartas2)).getChildCount());
        screen.destroy();
        assertTrue(shadowOf(tts).isShutdown());
    }

    /** A drag of the seek bar that ends at the position. */
    private static void drag(SeekBar bar, int position) {
        // Calls the screen's listener around setProgress the way a finger drag would, so code that
        // runs only when tracking stops gets exercised.
        SeekBar.OnSeekBarChangeListener listener = shadowOf(bar).getOnSeekBarChangeListener();
        listener.onStartTrackingTouch(bar);
        bar.setProgress(position);
        listener.onStopTrackingTouch(bar);
    }

    private static float storedRate() {
        // -1 is returned when nothing has been stored under "vel", so an unsaved rate cannot match
        // any expected value.
        return RuntimeEnvironment.getApplication().getSharedPreferences("tt", Context.MODE_PRIVATE).getFloat("vel", -1f);
    }

    @Test
    public void configStoresTheRateWhenTheDragEndsAndShowsItAgain() {
        ConfigActivity config = Robolectric.buildActivity(ConfigActivity.class).setup().get();
        SeekBar bar = config.findViewById(R.id.seekBar);
        // With no stored rate the bar opens at position 1.
        assertEquals(1, bar.getProgress());
        drag(bar, 3);
        assertEquals(config.getString(R.string.txt_muy_rapido), ((TextView) config.findViewById(R.id.tv_value)).getText().toString());
        // The rate is stored on the drag's end: position 3 maps to 2.6f.
        assertEquals(2.6f, storedRate(), 0);

        ConfigActivity again = Robolectric.buildActivity(ConfigActivity.class).setup().get();
        // A new screen reads 2.6f back and puts the bar at position 3 again.
        assertEquals(3, ((SeekBar) again.findViewById(R.id.seekBar)).getProgress());
    }

    @Test
    public void seekPositionsGiveLabelsAndRates() {
        ConfigActivity config = Robolectric.buildActivity(ConfigActivity.class).setup().get();
        SeekBar bar = config.findViewById(R.id.seekBar);
        TextView label = config.findViewById(R.id.tv_value);
        int[] labels = {R.string.txt_lento, R.string.txt_normal, R.string.txt_rapido, R.string.txt_muy_rapido};
        // Position and array index match: position 2, for example, must show txt_rapido and store
        // 1.8f.
        float[] rates = {0.4f, 1f, 1.8f, 2.6f};
        for (int position = 0; position < 4; position++) {
            drag(bar, position);
            assertEquals(config.getString(labels[position]), label.getText().toString());
            assertEquals(rates[position], storedRate(), 0);
        }
    }
}
