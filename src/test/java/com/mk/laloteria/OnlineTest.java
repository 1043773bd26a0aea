/*
 * Exercises the online screens (the game dashboard, a new game, two-player games and group games)
 * against a fresh database. Helpers build Games records, save them through Data.saveGames, and
 * read stored values back with StartTest.read under "reteria/prod/juegos/<id>/" for games and
 * "reteria/prod/jugadores/<id>/monedas" for coins. A single device plays both sides: play swaps
 * the global gamer, and the screen is reopened from a link intent, so each step runs as Ana or as
 * Beto. yes confirms the newest alert that has a positive button, and idle drains posted work
 * between steps so database callbacks have landed before the checks. Every bet is "5 Monedas"
 * against 100 coins, so a winner reads 105 and a loser 95.
 */
package com.mk.laloteria;

import static com.mk.laloteria.StartTest.idle;
import static com.mk.laloteria.StartTest.read;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mk.laloteria.data.Data;
import com.mk.laloteria.models.Gamer;
import com.mk.laloteria.models.GamerCard;
import com.mk.laloteria.models.Games;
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

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/** The dashboard, a new game, a two-player game and a group game; two players share the database stand-in. */
@RunWith(RobolectricTestRunner.class)
public class OnlineTest {
    /**
     * Game records live under this prefix; field appends the game id and a field name.
     */
    static final String GAMES = "reteria/prod/juegos/";
    final Context app = RuntimeEnvironment.getApplication();

    /** A fresh database with the players Ana (a) and Beto (b), 100 coins each; Ana plays on this device. */
    @Before
    public void twoPlayers() throws Exception {
        StartTest.freshDatabase();
        // Both of these are static state, so they are reset here to keep an earlier test's game
        // listening and dashboard list from leaking in.
        Data.removeListenGame();
        GameDashboardActivity.Juegos.INSTANCE.setGlobalGames(new ArrayList<>());
        RuntimeEnvironment.getApplication().onCreate(); // the categories of the new database
        idle();
        // Each player starts at 100 coins, which the coin checks of the tests count from.
        Data.saveGamer(new Gamer("a", "Ana", null, 100.0), nothing());
        Data.saveGamer(new Gamer("b", "Beto", null, 100.0), nothing());
        // Ana is this device's player unless a test switches with play.
        play("a", "Ana");
    }

    /** This device's player is now id/name (the other device's player, for the second player's steps). */
    static void play(String id, String name) {
        // Only screens opened after this call see the new player, so each side reopens its screen
        // after switching.
        LocalUtils.Global.INSTANCE.setGamer(new Gamer(id, name, null, 100.0));
    }

    /**
     * Both results are ignored; tests check the stored data instead.
     */
    static <T> Data.CallBackData<T> nothing() {
        return new Data.CallBackData<T>() {
            public void success(ArrayList<T> list) {
            }

            public void onError(Object error) {
            }
        };
    }

    /** Saves a game through the app's Data.saveGames; returns its id. */
    static String save(Games g) {
        // The id is read from g after the save and idle, so it is the id that game holds once the
        // save has run.
        Data.saveGames(g, nothing());
        idle();
        return g.getId();
    }

    /**
     * Both ends are included: range(1, 16) gives the 16 numbers 1 to 16.
     */
    static List<Integer> range(int from, int to) {
        List<Integer> list = new ArrayList<>();
        for (int i = from; i <= to; i++) list.add(i);
        return list;
    }

    /**
     * Ana's board is 1..16; Beto and his board 17..32 are set only when the status is above 0, so
     * status 0 is a challenge nobody has accepted yet.
     */
    static Games twoPlayerGame(int status, List<Integer> baraja) {
        Games g = new Games();
        g.setIdj1("a");
        g.setNamej1("Ana");
        g.setStatus(status);
        g.setCartaj1(range(1, 16));
        g.setApuestalibre("5 Monedas");
        g.setBaraja(baraja);
        if (status > 0) {
            g.setIdj2("b");
            g.setNamej2("Beto");
            g.setCartaj2(range(17, 32));
        }
        return g;
    }

    /**
     * Every listed player gets the board 0..15, so any draw from these boards counts for all of
     * them; indexuser picks whose turn it is by position in jugadores, and the id "a" is named Ana
     * and any other Beto.
     */
    static Games groupGame(int status, int indexuser, List<Integer> baraja, String... players) {
        Games g = new Games();
        g.setIdj1("a");
        g.setNamej1("Ana");
        g.setStatus(status);
        g.setApuestalibre("5 Monedas");
        g.setIdreto(Constants.Companion.getListCategorias().get(0).getName());
        g.setIndexuser(indexuser);
        g.setBaraja(baraja);
        List<GamerCard> list = new ArrayList<>();
        for (String p : players) list.add(new GamerCard(p, p.equals("a") ? "Ana" : "Beto", range(0, 15), null));
        g.setJugadores(list);
        return g;
    }

    /**
     * setup runs the activity through create, start and resume; idle then lets the screen's
     * database reads come back before the test looks at it.
     */
    static <T extends Activity> T open(Class<T> screen, Intent intent) {
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        idle();
        return activity;
    }

    /**
     * An ACTION_VIEW intent with the URL, as a tapped link arrives.
     */
    static Intent link(String url) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse(url));
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Reads the title view inside the latest dialog, which is how the tests tell a win, a loss or
     * a drawn card apart.
     */
    static String dialogTitle() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tuto_titulo)).getText().toString();
    }

    /** Taps the positive button of the newest alert on screen (the progress dialogs have none). */
    static void yes() {
        // Dialogs are scanned newest first, skipping hidden ones, non-alerts and alerts without a
        // positive button, so a progress dialog on top never blocks the confirmation below it.
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing() && shown.get(i) instanceof AlertDialog
                    && ((AlertDialog) shown.get(i)).getButton(AlertDialog.BUTTON_POSITIVE) != null) {
                ((AlertDialog) shown.get(i)).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
                idle();
                return;
            }
        }
        // Reaching here means no alert was waiting, which fails the test.
        throw new AssertionError("no alert on screen");
    }

    static double coins(String id) {
        // Read as Number because a stored count can come back as a Long or a Double.
        return ((Number) read("reteria/prod/jugadores/" + id + "/monedas")).doubleValue();
    }

    static Object field(String game, String name) {
        return read(GAMES + game + "/" + name);
    }

    @Test
    public void dashboardSortsGamesOpensThemAndTakesCoinsFromAPush() {
        // A finished game (status 3) won by Ana goes to the old games list.
        Games old = twoPlayerGame(3, null);
        old.setIdgano("a");
        save(old);
        String current = save(twoPlayerGame(2, null));
        // Beto's public group game that is still open (status 0) goes to the public list.
        Games open = groupGame(0, 0, null, "b");
        open.setIdj1("b");
        open.setNamej1("Beto");
        open.setPublic(1);
        String pub = save(open);
        save(groupGame(1, 0, null, "b")); // someone else's private game: not listed

        // The codem extra carries a coin gift; confirming its dialog adds the 5 coins to Ana,
        // giving 105.
        GameDashboardActivity dash = open(GameDashboardActivity.class,
                new Intent(app, GameDashboardActivity.class).putExtra("codem", "Beto te regaló: 5 Monedas"));
        yes(); // the coin dialog
        assertEquals(105.0, coins("a"), 0);

        ViewGroup olds = dash.findViewById(R.id.gameOlds), actuals = dash.findViewById(R.id.gameActuals),
                publics = dash.findViewById(R.id.gamePublics);
        assertEquals(1, olds.getChildCount());
        assertEquals(1, actuals.getChildCount());
        assertEquals(1, publics.getChildCount());
        assertEquals("Beto", ((TextView) ((ViewGroup) publics.getChildAt(0)).getChildAt(0)).getText().toString());

        ((ViewGroup) actuals.getChildAt(0)).getChildAt(1).performClick();
        Intent next = shadowOf(dash).getNextStartedActivity();
        assertEquals(GameStatusActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(current, next.<Games>getParcelableExtra("game").getId());
        ((ViewGroup) publics.getChildAt(0)).getChildAt(1).performClick();
        next = shadowOf(dash).getNextStartedActivity();
        assertEquals(GameStatusgActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(pub, next.<Games>getParcelableExtra("game").getId());
        dash.findViewById(R.id.button).performClick();
        assertEquals(NewGameActivity.class.getName(), shadowOf(dash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void longPressArchivesAGameInThePrefs() {
        String current = save(twoPlayerGame(2, null));
        GameDashboardActivity dash = open(GameDashboardActivity.class, new Intent(app, GameDashboardActivity.class));
        ViewGroup actuals = dash.findViewById(R.id.gameActuals);
        ((ViewGroup) actuals.getChildAt(0)).getChildAt(1).performLongClick();
        yes(); // archive it
        yes(); // moved
        assertEquals(dash.getString(R.string.txt_no_actual_games), ((TextView) actuals.getChildAt(0)).getText().toString());
        // Archiving keeps only the game id, in the "ignored" string set of the "loteria"
        // preferences, and the actual list then shows its empty-state text.
        assertEquals(Collections.singleton(current),
                app.getSharedPreferences("loteria", Context.MODE_PRIVATE).getStringSet("ignored", null));
    }

    @Test
    public void newGameSavesSharesAndOpensTheGroupGame() {
        NewGameActivity screen = open(NewGameActivity.class, new Intent(app, NewGameActivity.class));
        // A cell's tag holds the card's index into getArrayVoz, and its label shows the name at
        // that index.
        int card = (Integer) screen.findViewById(R.id.img_11).getTag(R.id.TAG_ONLINE_ID);
        assertEquals(Constants.Companion.getArrayVoz()[card], text(screen, R.id.img_11_t));
        screen.findViewById(R.id.rbPublico).performClick();
        screen.findViewById(R.id.btnEnviar).performClick();
        idle();
        Games made = GameDashboardActivity.Juegos.INSTANCE.getGlobalGames().get(0);
        String id = made.getId();
        // Whole numbers come back from the database as Long, hence 0L and 1L.
        assertEquals(0L, field(id, "status"));
        assertEquals(1L, field(id, "public"));
        assertEquals(Constants.Companion.getListCategorias().get(0).getName(), field(id, "idreto"));
        // The creator is the first entry of jugadores and holds a 16-card board.
        Map<?, ?> first = (Map<?, ?>) ((List<?>) field(id, "jugadores")).get(0);
        assertEquals("a", first.get("id"));
        assertEquals(16, ((List<?>) first.get("carta")).size());

        yes(); // "created"
        // After "created" is confirmed, sharing is started for a result; the shared text ends with
        // the group link built from the new id.
        ShadowActivity.IntentForResult chooser = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(345, chooser.requestCode);
        Intent send = chooser.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("/?codeg=" + id));
        // Even a cancelled share leads to the group game screen for that game, and the new-game
        // screen finishes.
        shadowOf(screen).receiveResult(chooser.intent, Activity.RESULT_CANCELED, null);
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(GameStatusgActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(id, next.<Games>getParcelableExtra("game").getId());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void twoPlayersAcceptAChallengeAndTakeTurns() {
        String id = save(twoPlayerGame(0, null));
        // Beto, known only from the prefs, opens Ana's link: his coins come first, then the game
        LocalUtils.Global.INSTANCE.setGamer(null);
        app.getSharedPreferences("loteria", Context.MODE_PRIVATE).edit().putString("uid", "b").putString("uname", "Beto").commit();
        GameStatusActivity beto = open(GameStatusActivity.class, link("https://app.example/loteria/?code=" + id));
        // Beto sees the accept prompt and Ana as the other player.
        assertEquals(beto.getString(R.string.txt_acept), text(beto, R.id.tvTurno));
        assertEquals("Ana", text(beto, R.id.tvotro));
        // Accepting stores status 2, Beto as idj2 and a 16-card board for him.
        beto.findViewById(R.id.tvTurno).performClick(); // accept
        idle();
        assertEquals(2L, field(id, "status"));
        assertEquals("b", field(id, "idj2"));
        assertEquals(16, ((List<?>) field(id, "cartaj2")).size());
        yes();
        assertEquals(beto.getString(R.string.txt_your_turn), text(beto, R.id.tvTurno));

        // Beto's draw stores status 1 with one drawn card, shows the card dialog and puts the card
        // in llBaraja; the turn label then names the challenger.
        beto.findViewById(R.id.tvTurno).performClick(); // draw
        idle();
        assertEquals(1L, field(id, "status"));
        assertEquals(1, ((List<?>) field(id, "baraja")).size());
        assertTrue(ShadowDialog.getLatestDialog().isShowing()); // the card dialog
        assertEquals(1, ((ViewGroup) beto.findViewById(R.id.llBaraja)).getChildCount());
        assertEquals(beto.getString(R.string.txt_turno_retador), text(beto, R.id.tvTurno));

        play("a", "Ana");
        // Reopened as Ana, the same game shows that it is her turn.
        GameStatusActivity ana = open(GameStatusActivity.class, link("https://app.example/loteria/?code=" + id));
        assertEquals(ana.getString(R.string.txt_your_turn), text(ana, R.id.tvTurno));
    }

    @Test
    public void sixteenMarksWinTheBetAndTheOtherBoardLoses() {
        // The drawn cards 1..16 are exactly Ana's board, so her board is complete when the game
        // opens.
        String id = save(twoPlayerGame(2, range(1, 16)));
        play("b", "Beto");
        open(GameStatusActivity.class, link("https://app.example/loteria/?code=" + id));
        // Beto's device shows the loss; the stored result and the coin moves are checked once
        // Ana's device has opened the game too.
        assertEquals(app.getString(R.string.txt_has_perdido), dialogTitle());

        play("a", "Ana");
        GameStatusActivity ana = open(GameStatusActivity.class, link("https://app.example/loteria/?code=" + id));
        assertEquals(app.getString(R.string.txt_has_ganado), dialogTitle());
        assertEquals(3L, field(id, "status"));
        assertEquals("a", field(id, "idgano"));
        // datefinish holds a value above 0 once the game is finished.
        assertTrue(((Number) field(id, "datefinish")).doubleValue() > 0);
        assertEquals(105.0, coins("a"), 0);
        assertEquals(95.0, coins("b"), 0);
        assertEquals(ana.getString(R.string.txt_finalizado), text(ana, R.id.tvTurno));
        assertEquals("Ana", text(ana, R.id.tvyo));
        assertEquals("Beto", text(ana, R.id.tvotro));
    }

    @Test
    public void groupGameIsSharedJoinedStartedAndPlayed() {
        String id = save(groupGame(0, 0, null, "a"));
        // Ana alone in her group game is offered the start prompt.
        GameStatusgActivity ana = open(GameStatusgActivity.class, link("https://app.example/loteria/?codeg=" + id));
        assertEquals(ana.getString(R.string.txt_aceptinit), text(ana, R.id.tvTurno));
        // With nobody else joined, the tap invites instead of starting; confirming shares a text
        // ending in the group link.
        ana.findViewById(R.id.tvTurno).performClick(); // alone: invite
        yes();
        Intent send = shadowOf(ana).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("/?codeg=" + id));

        play("b", "Beto");
        GameStatusgActivity beto = open(GameStatusgActivity.class, link("https://app.example/loteria/?codeg=" + id));
        assertEquals(beto.getString(R.string.txt_reto_entrar), text(beto, R.id.tvTurno));
        // Joining adds Beto as the second entry of jugadores and leaves him waiting for the start.
        beto.findViewById(R.id.tvTurno).performClick(); // join
        idle();
        assertEquals(2, ((List<?>) field(id, "jugadores")).size());
        assertEquals(beto.getString(R.string.txt_aceptwaitinit), text(beto, R.id.tvTurno));

        play("a", "Ana");
        ana = open(GameStatusgActivity.class, link("https://app.example/loteria/?codeg=" + id));
        // With two players Ana's tap starts the game: status becomes 1.
        ana.findViewById(R.id.tvTurno).performClick(); // start
        yes();
        assertEquals(1L, field(id, "status"));
        ana.findViewById(R.id.tvTurno).performClick(); // draw
        idle();
        List<?> baraja = (List<?>) field(id, "baraja");
        assertEquals(1, baraja.size());
        // The draw passes the turn from index 0 to index 1.
        assertEquals(1L, field(id, "indexuser"));
        // baraja stores indices into getArrayVoz, and the card dialog's title is the name at the
        // drawn index.
        assertEquals(Constants.Companion.getArrayVoz()[((Number) baraja.get(0)).intValue()], dialogTitle());
    }

    @Test
    public void groupTurnWrapsAndTheLastCardOfTheBoardWins() {
        // Cards 0..13 are drawn, so only 14 and 15 of the shared board 0..15 remain, and the turn
        // is at index 1, the last of two players.
        String id = save(groupGame(1, 1, range(0, 13), "a", "b"));
        play("b", "Beto"); // the last player's turn
        open(GameStatusgActivity.class, link("https://app.example/loteria/?codeg=" + id)).findViewById(R.id.tvTurno).performClick();
        idle();
        List<?> baraja = (List<?>) field(id, "baraja");
        assertTrue(Arrays.asList(14L, 15L).contains(baraja.get(14))); // a card of the board not drawn before
        // After the last player the turn wraps back to index 0.
        assertEquals(0L, field(id, "indexuser"));

        play("a", "Ana");
        GameStatusgActivity ana = open(GameStatusgActivity.class, link("https://app.example/loteria/?codeg=" + id));
        // Drawing the final board card makes 16 drawn cards, finishes the game (status 3) and
        // gives Ana the win and Beto's 5 coins.
        ana.findViewById(R.id.tvTurno).performClick(); // the board's last card
        idle();
        assertEquals(16, ((List<?>) field(id, "baraja")).size());
        assertEquals(3L, field(id, "status"));
        assertEquals("a", field(id, "idgano"));
        assertEquals(105.0, coins("a"), 0);
        assertEquals(95.0, coins("b"), 0);
        assertEquals(ana.getString(R.string.txt_finalizado), text(ana, R.id.tvTurno));
        assertEquals("Ana", text(ana, R.id.tvyo));
    }

    @Test
    public void aFullBoardWinsOnlyOnItsPlayersDevice() {
        // Ana's board 0..15 is fully drawn while Beto's board is moved to 16..31.
        Games g = groupGame(1, 0, range(0, 15), "a", "b");
        g.getJugadores().get(1).setCarta(range(16, 31));
        String id = save(g);
        play("b", "Beto");
        // Opening on Beto's device leaves the game running and his coins untouched; only Ana's
        // device records the win and moves the coins.
        open(GameStatusgActivity.class, link("https://app.example/loteria/?codeg=" + id));
        assertEquals(1L, field(id, "status"));
        assertEquals(100.0, coins("b"), 0);
        play("a", "Ana");
        open(GameStatusgActivity.class, link("https://app.example/loteria/?codeg=" + id));
        assertEquals("a", field(id, "idgano"));
        assertEquals(105.0, coins("a"), 0);
    }

    @Test
    public void aPushedGroupGameThatIsGoneClosesItsProgressDialog() {
        // A game id that is not in the database, as a push would deliver it.
        open(GameStatusgActivity.class, new Intent(app, GameStatusgActivity.class).putExtra("codeg", "gone"));
        // No dialog containing the loader view may still be showing once the failed load has come
        // back.
        for (Dialog shown : ShadowDialog.getShownDialogs()) assertFalse(shown.isShowing() && shown.findViewById(R.id.loader) != null);
    }

    @Test
    public void withNoCategoryANewGameIsStillMade() {
        // With an empty category list, the new game is still saved, with an empty idreto.
        Constants.Companion.getListCategorias().clear();
        NewGameActivity screen = open(NewGameActivity.class, new Intent(app, NewGameActivity.class));
        screen.findViewById(R.id.btnEnviar).performClick();
        idle();
        assertEquals("", field(GameDashboardActivity.Juegos.INSTANCE.getGlobalGames().get(0).getId(), "idreto"));
    }

    @Test
    public void coinsLandOnTheirPlayerWhenAnotherWriteComesFirst() {
        // Takes 5 coins from Beto, giving 95.
        Data.setGamerScoreMas("b", -5.0);
        Data.saveToken("a", "tok"); // moves Data's shared reference before the read comes back
        idle();
        // The change must still land on Beto's record after another write has come first.
        assertEquals(95.0, coins("b"), 0);
    }
}
