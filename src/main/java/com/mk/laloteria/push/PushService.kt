/*
 * Receives Firebase Cloud Messaging pushes and token refreshes for the app. onMessageReceived
 * routes each data payload by its keys: a game id plus msg goes to openApp or openAppg, a msg
 * mentioning coins goes to openAppM, and anything else becomes a generic notification that opens
 * MenuActivity. Each route builds a one-shot immutable PendingIntent and hands it to
 * Utils.CreateNotification. The three specific routes share notification id 6969, so a newer one
 * replaces the older. onNewToken passes the new token to save, which stores it locally and, when a
 * gamer is known, through Data.
 */
package com.mk.laloteria.push

import android.app.PendingIntent
import android.content.Intent
import android.media.Ringtone
import android.media.RingtoneManager
import android.util.Log
import com.valratro.michael.base.utils.Utils
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.mk.laloteria.GameDashboardActivity
import com.mk.laloteria.GameStatusActivity
import com.mk.laloteria.GameStatusgActivity
import com.mk.laloteria.MenuActivity
import com.mk.laloteria.R
import com.mk.laloteria.data.Data
import com.mk.laloteria.utils.Constants
import com.mk.laloteria.utils.LocalUtils

class PushService : FirebaseMessagingService() {

    private val TAG = "PushService"

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        super.onMessageReceived(remoteMessage)
        val data: Map<String,String> = remoteMessage.data
        // These defaults are used when the push has no notification block, or has only one of
        // title and body.
        var title = getString(R.string.app_name)
        var body = getString(R.string.txt_open)


        // The checks run in this order and the first match returns, so a payload carrying both
        // idgame and idgameg is treated as a normal game.
        if (data[Constants.ID_GAME] != null && data[Constants.MSG] != null){

            openApp(data)

            return
        }

        if (data[Constants.ID_GAMEG] != null && data[Constants.MSG] != null){
            openAppg(data)

            return
        }

        if (data[Constants.ID_GAMEG] != null && data[Constants.MSG] != null){
            openAppg(data)

            return
        }

        if (data[Constants.MSG] != null){

            // indexOf returns -1 when " Monedas" is absent, and a match at position 0 is also
            // rejected; for example "50 Monedas" gives index 2 and goes to openAppM. The !! is
            // only reached after the null check above.
            if(data[Constants.MSG]?.indexOf(Constants.Models.MONEDASString)!!>0){
                openAppM(data)

                return
            }

        }


        // Both fields must be present to replace the defaults; a title without a body keeps both
        // defaults.
        if (remoteMessage.notification?.title != null) {
            if (remoteMessage.notification?.body!=null) {
                title = remoteMessage.notification?.title!!
                body = remoteMessage.notification?.body!!
            }
        }


        //Intent or pendingIntent
        val intent = Intent(this, MenuActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        // FLAG_IMMUTABLE here and below, which targetSdk 31+ requires.
        // Request code 0 with FLAG_ONE_SHOT means the PendingIntent can be fired once.
        val pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE)
        // The random id keeps generic pushes as separate notifications, and the requested range of
        // 100 to 500 stays clear of the fixed 6969 that the game routes use.
        val notificationId = Utils.getRandomInt(100,500)
        Utils.CreateNotification(title,body,pendingIntent,R.mipmap.ic_launcher,R.mipmap.ic_launcher,null,null,true,notificationId,this)


    }

    private fun openApp(data: Map<String, String>) {

        // The idgame value is the default code; a share link in msg overrides it below.
        val intent = Intent(this,GameStatusActivity::class.java)
            .putExtra(Constants.CODE, data[Constants.ID_GAME])
            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)

        if (data.containsKey(Constants.MSG) == true) {

            // Extrae el codigo del juego del enlace
            if (data[Constants.MSG]?.contains("https://app.example/loteria/?code=") == true) {
                intent.putExtra(
                    Constants.CODE, data[Constants.MSG]
                        ?.substring(data[Constants.MSG]!!.indexOf(Constants.URL_CODE) + 7)
                )
            }

            // FLAG_UPDATE_CURRENT, here and below: a newer push puts its extras into the pending
            // intent that it shares with an older, unopened one.
            val pendingIntent = PendingIntent.getActivity(
                this, 0, intent,
                PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
            )

            // The sound is passed as null here; the default ringtone may be played separately
            // below.
            Utils.CreateNotification(
                getString(R.string.app_name), data[Constants.MSG],
                pendingIntent, R.mipmap.ic_launcher, R.mipmap.ic_launcher,null,
                longArrayOf(500, 200, 500, 300,500),
                true, 6969, this
            )

            // The ringtone plays only when Utils.activityInTop reports that neither status
            // activity is in front. Both names are checked in both game routes. Exceptions from
            // the lookup or from playback are only logged, so the notification already posted
            // stays.
            if(Utils.activityInTop(this, "GameStatusActivity")==false
            && Utils.activityInTop(this, "GameStatusgActivity")==false) {
                try {
                    val notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
                    val ringtone: Ringtone = RingtoneManager.getRingtone(this, notification)
                    ringtone.play()
                } catch (e: Exception) {
                    Log.e(TAG, "Exception: ${e.message}")
                }
            }
        }
    }

    private fun openAppg(data: Map<String, String>) {

        // Same flow as openApp, but it targets GameStatusgActivity and uses the CODEG extra, both
        // for the idgameg value and for a code parsed from the link.
        val intent = Intent(this,GameStatusgActivity::class.java)
            .putExtra(Constants.CODEG, data[Constants.ID_GAMEG])
            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)

        if (data.containsKey(Constants.MSG) == true) {

            // Extrae el codigo del juego del enlace
            if (data[Constants.MSG]?.contains("https://app.example/loteria/?code=") == true) {
                intent.putExtra(
                    Constants.CODEG, data[Constants.MSG]
                        ?.substring(data[Constants.MSG]!!.indexOf(Constants.URL_CODE) + 7)
                )
            }

            val pendingIntent = PendingIntent.getActivity(
                this, 0, intent,
                PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
            )

            Utils.CreateNotification(
                getString(R.string.app_name), data[Constants.MSG],
                pendingIntent, R.mipmap.ic_launcher, R.mipmap.ic_launcher,null,
                longArrayOf(500, 200, 500, 300,500),
                true, 6969, this
            )

            if(Utils.activityInTop(this, "GameStatusActivity")==false
                && Utils.activityInTop(this, "GameStatusgActivity")==false) {
                try {
                    val notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
                    val ringtone: Ringtone = RingtoneManager.getRingtone(this, notification)
                    ringtone.play()
                } catch (e: Exception) {
                    Log.e(TAG, "Exception: ${e.message}")
                }
            }
        }
    }

    private fun openAppM(data: Map<String, String>) {

        // The whole msg text is passed as the CODEM extra; no code is parsed from it.
        val intent = Intent(this, GameDashboardActivity::class.java)
            .putExtra(Constants.CODEM, data[Constants.MSG])
            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)

        if (data.containsKey(Constants.MSG) == true) {


            val pendingIntent = PendingIntent.getActivity(
                this, 0, intent,
                PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
            )

            // Unlike the game routes, the default notification sound goes into the notification
            // itself, and no ringtone is played separately.
            val defaultSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)

            Utils.CreateNotification(
                getString(R.string.app_name), data[Constants.MSG],
                pendingIntent, R.mipmap.ic_launcher, R.mipmap.ic_launcher,defaultSound,
                longArrayOf(500, 200, 500, 300,500),
                true, 6969, this
            )
        }
    }

    override fun onNewToken(token: String) {
        super.onNewToken(token)
        save(token)

    }

    private fun save(token: String?) {
        // A null token stops here, so nothing is stored.
        token?: return

        val gamer = LocalUtils.getGamer(this)

        if(gamer != null) {
            // For a known gamer the token goes to Data under the gamer id. The gamer comes from
            // LocalUtils.getGamer, which may rebuild it from saved preferences.
            Data.saveToken(gamer.id, token)
        }

        // The token is written even when there is no gamer, so a later LocalUtils.getToken can
        // return it.
        LocalUtils.saveToken(this, token)
    }

}
