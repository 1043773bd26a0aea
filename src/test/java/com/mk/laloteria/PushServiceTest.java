/*
 * Delivers Firebase RemoteMessages to PushService.onMessageReceived and inspects what the service
 * posts to the Robolectric notification manager: each notification, its channel, and the intent
 * saved in its content PendingIntent. push builds a data message from key/value pairs, requires
 * auto-cancel and an immutable PendingIntent, keeps the channel in a field for later checks, and
 * returns the intent a tap would start. A new token is expected both locally and under the current
 * player's database record.
 */
package com.mk.laloteria;

import static com.mk.laloteria.StartTest.idle;
import static com.mk.laloteria.StartTest.read;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.service.notification.StatusBarNotification;

import com.google.firebase.messaging.RemoteMessage;
import com.mk.laloteria.models.Gamer;
import com.mk.laloteria.push.PushService;
import com.mk.laloteria.utils.LocalUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNotificationManager;


/** Receiving pushes. */
@RunWith(RobolectricTestRunner.class)
public class PushServiceTest {

    /**
     * Created once per test after the database reset, so database reads started by a push see the
     * fresh state.
     */
    private PushService service;
    private ShadowNotificationManager notifications;
    /**
     * The channel of the last checked notification; each push call overwrites it.
     */
    private NotificationChannel channel;

    @Before
    public void freshStart() throws Exception {
        StartTest.freshDatabase();
        service = Robolectric.buildService(PushService.class).create().get();
        notifications = shadowOf((NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE));
    }

    /** Delivers a message of key/value pairs and answers the intent of notification id. */
    private Intent push(int id, String... pairs) {
        // Data keys and values are consumed two at a time from pairs: ("msg", "Hola") adds one
        // entry.
        RemoteMessage.Builder message = new RemoteMessage.Builder("x@fcm.googleapis.com");
        for (int i = 0; i < pairs.length; i += 2) {
            message.addData(pairs[i], pairs[i + 1]);
        }
        service.onMessageReceived(message.build());
        Notification n = notifications.getNotification(id);
        channel = service.getSystemService(NotificationManager.class).getNotificationChannel(n.getChannelId());
        assertTrue((n.flags & Notification.FLAG_AUTO_CANCEL) != 0);
        assertTrue((shadowOf(n.contentIntent).getFlags() & PendingIntent.FLAG_IMMUTABLE) != 0);
        // The intent that opening the notification would start.
        return shadowOf(n.contentIntent).getSavedIntent();
    }

    @Test
    public void routesEachMessageToItsScreen() {
        String id = OnlineTest.save(OnlineTest.twoPlayerGame(0, null));
        // An "idgame" push opens the two-player screen with the id in the "code" extra.
        Intent game = push(6969, "idgame", "A1", "msg", "Ana te reta https://app.example/loteria/?code=" + id);
        assertEquals(GameStatusActivity.class.getName(), game.getComponent().getClassName());
        assertEquals(id, game.getStringExtra("code"));
        OnlineTest.play("b", "Beto");
        GameStatusActivity opened = OnlineTest.open(GameStatusActivity.class, game);
        assertEquals("Ana", OnlineTest.text(opened, R.id.tvotro)); // the game is loaded, with no "Cargando…" left on top
        // Opened from the push intent, the screen loads the game and leaves no loading dialog
        // showing.
        for (Dialog shown : ShadowDialog.getShownDialogs()) assertFalse(shown.isShowing() && shown.findViewById(R.id.loader) != null);
        // Game pushes use a channel with this vibration pattern and no sound.
        assertArrayEquals(new long[]{500, 200, 500, 300, 500}, channel.getVibrationPattern());
        assertNull(channel.getSound());
        // a newer push of each kind, before the older notification is opened, opens its own game or text
        assertEquals("A2", push(6969, "idgame", "A2", "msg", "Beto te reta").getStringExtra("code"));

        // An "idgameg" push opens the group screen with the id in "codeg".
        Intent gameg = push(6969, "idgameg", "G1", "msg", "Ana te invita");
        assertEquals(GameStatusgActivity.class.getName(), gameg.getComponent().getClassName());
        assertEquals("G1", gameg.getStringExtra("codeg"));
        assertEquals("G2", push(6969, "idgameg", "G2", "msg", "Beto te invita").getStringExtra("codeg"));

        // A push with only "msg" opens the dashboard with the text in "codem", on a channel that
        // has a sound.
        Intent coins = push(6969, "msg", "Ganaste: 10 Monedas");
        assertEquals(GameDashboardActivity.class.getName(), coins.getComponent().getClassName());
        assertEquals("Ganaste: 10 Monedas", coins.getStringExtra("codem"));
        assertEquals("Ganaste: 20 Monedas", push(6969, "msg", "Ganaste: 20 Monedas").getStringExtra("codem"));
        assertNotNull(channel.getSound());
        // All these pushes share one id, so a single notification stays posted.
        assertEquals(1, notifications.size());

        // The gcm.n keys give this message a notification part; the service posts it under another
        // id with that part's title and body.
        service.onMessageReceived(new RemoteMessage.Builder("x@fcm.googleapis.com").addData("msg", "Hola")
                .addData("gcm.n.e", "1").addData("gcm.n.title", "Novedad").addData("gcm.n.body", "Hay cartas nuevas").build());
        assertEquals(2, notifications.size());
        Notification other = null;
        for (StatusBarNotification posted : service.getSystemService(NotificationManager.class).getActiveNotifications()) {
            other = posted.getId() != 6969 ? posted.getNotification() : other;
        }
        assertEquals("Novedad", other.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Hay cartas nuevas", other.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertTrue((other.flags & Notification.FLAG_AUTO_CANCEL) != 0);
        channel = service.getSystemService(NotificationManager.class).getNotificationChannel(other.getChannelId());
        // This channel has neither sound nor vibration, and the notification opens MenuActivity.
        assertNull(channel.getSound());
        assertNull(channel.getVibrationPattern());
        assertEquals(MenuActivity.class.getName(), shadowOf(other.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void newTokenIsStoredLocallyAndForTheRegisteredPlayer() {
        // A registered player is required so the token can be written under that player's record.
        LocalUtils.Global.INSTANCE.setGamer(new Gamer("u1", "Ana", null, 100.0));
        service.onNewToken("tok-1");
        idle();
        assertEquals("tok-1", LocalUtils.Companion.getToken(service));
        assertEquals("tok-1", read("reteria/prod/jugadores/u1/token"));
    }
}
