/*
 * Main menu screen that plays a short sound before opening each game screen, and loads the current
 * gamer into LocalUtils.Global.gamer, which getUser2, getScore, the save-user result callback and
 * onResume all share. If no gamer is stored, a save-user screen is launched. Its OK result leads
 * to getScore, which fetches the coin count from Data and then calls getUser2 again to display it.
 * A coin value of -1.0 marks coins as not yet known and triggers that fetch. Extra admin buttons
 * for push messages, coin resets and categories are built only when the dev flag equals "dev".
 */
package com.mk.laloteria

import android.app.Activity
import android.content.ContentResolver
import android.content.Intent
import android.media.MediaPlayer
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.Button
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import com.valratro.michael.base.firebase.PushNotificationSubmit
import com.valratro.michael.base.utils.Encryption
import com.valratro.michael.base.view.ToastBottomBuilder
import com.mk.laloteria.data.Data
import com.mk.laloteria.databinding.ActivityMenuBinding
import com.mk.laloteria.models.Gamer
import com.mk.laloteria.utils.LocalUtils
import com.mk.laloteria.utils.MySpinner
import org.json.JSONObject

class MenuActivity : AppCompatActivity() {
    private lateinit var binding: ActivityMenuBinding
    /**
     * Only one MediaPlayer is held at a time; playSound releases it and replaces it on every
     * button press.
     */
    private var player: MediaPlayer? = null
    /**
     * Loading dialog shown with setDialog(true) before Data calls and hidden with setDialog(false)
     * in their callbacks.
     */
    lateinit var spiner: MySpinner

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Keeps the display awake while this activity is in the foreground.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        binding = ActivityMenuBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // This player is never started here; the first playSound call releases it and replaces it.
        player = MediaPlayer.create(this, R.raw.explosion)
        spiner = MySpinner(this)
        initListeners()
        initAds()

        // getUser2 runs before initView, so any coin text it sets is later hidden by initView.
        getUser2()
        initView()
    }

    private fun initView() {
        // Selects whether the admin buttons are built; with "prod" the whole block below is
        // skipped.
        val dev = "prod"


        if(dev.equals("dev", ignoreCase = true)){

            var btnPushDev = Button(this)
            btnPushDev.text = "Push to dev"

            var btnPushPrd = Button(this)
            btnPushPrd.text = "Push to prod"
            btnPushDev.setOnClickListener {

                // Loads the gamers of the "dev" environment and keeps only non-null tokens;
                // nothing is sent when the result is null, empty or has no tokens.
                Data.getGamers("dev", object : Data.CallBackData<Gamer> {
                    override fun success(games: ArrayList<Gamer>?) {
                        if (games != null) {
                            if (games.size > 0) {
                                val list = ArrayList<String>()
                                for (g in games) {
                                    if (g.token != null) {
                                        list.add(g.token!!)
                                    }
                                }
                                if (list.size > 0) {
                                    sendpUSH(list)
                                }
                            }
                        }
                    }

                    override fun onError(e: Any?) {

                    }
                })
            }
            btnPushPrd.setOnClickListener {
                // Same token collection as the dev button, but against the "prod" environment.
                Data.getGamers("prod", object : Data.CallBackData<Gamer> {
                    override fun success(games: ArrayList<Gamer>?) {
                        if (games != null) {
                            if (games.size > 0) {
                                val list = ArrayList<String>()
                                for (g in games) {
                                    if (g.token != null) {
                                      list.add(g.token!!)
                                    }
                                }
                                if (list.size > 0) {
                                    sendpUSH(list)
                                }
                            }
                        }
                    }

                    override fun onError(e: Any?) {

                    }
                })

            }

            //set money
            var btnMoney = Button(this)
            btnMoney.text = "Push to money"

            btnMoney.setOnClickListener {
                spiner.setDialog(true)
                // Every prod gamer with an id and exactly -1.0 coins is written back with 100.0
                // coins; the spinner is hidden on both success and error.
                Data.getGamersAll( "prod", object : Data.CallBackData<Gamer> {
                    override fun success(games: ArrayList<Gamer>?) {
                        if (games != null) {


                                for (g in games) {
                                    if(g.id!=null){
                                        if(g.monedas==-1.0){
                                            Data.setGamerScore(g.id, 100.0, "prod")
                                        }
                                    }

                            }
                        }
                        spiner.setDialog(false)

                    }

                    override fun onError(e: Any?) {
                        spiner.setDialog(false)
                    }
                })

            }

            //set Data
            if("reteria".equals( "reteria", ignoreCase = true)){
                var btnSetData = Button(this)
                btnSetData.text = "Categorias"
                btnSetData.setOnClickListener {
                    startActivity(Intent(this, CategoriasAddActivity::class.java))
                }
                binding.btns.addView(btnSetData)
            }
            // The buttons appear in the btns container in the order they are added here.
            binding.btns.addView(btnPushDev)
            binding.btns.addView(btnPushPrd)
            binding.btns.addView(btnMoney)
        }

        // Hides the coin counter; getUser2 and onResume still update its text, but it stays
        // invisible.
        binding.tvMonedas.visibility = View.GONE


    }

    /**
     * Network work runs on a new thread so the UI thread is not blocked. A JSON payload with a
     * "msg" field is sent to every token in the list. Exceptions are only printed, and no push is
     * sent if the key cannot be obtained.
     */
    fun sendpUSH(token: List<String>){
        Thread {
            try {
                val json = JSONObject()
                json.put("msg", "Has recibido: 20 Monedas para que puedas seguir jugando.")

                // The push service key is stored encrypted
                val en = Encryption.getDefault("Key", "Salt", ByteArray(16))
                // getDefault and decryptOrNull may both return null; either case ends the send
                // silently.
                if(en!=null) {
                    val fbKey = en.decryptOrNull("1cNEqbMZmRLWIJhM+8KMvKlXnXSDV8/meSXgtVuWWkaWW68/VaD4lOKKJukZfC9TIAheTjtacxv+ECWjB/I3ILc8plyasUJ2X/A8YgyMTdQD0sn3v6cwty7IsSwvbRhhKTH6SgKUfHE3axrGtX7p2LzOyND7Q4awKfE0Dx7flKw/j3xbA335qK4qEmBqCLzi2qI/L9Du0XeWKgFMVeY8cw==")
                    if (fbKey != null) {
                        val not = PushNotificationSubmit(fbKey)
                        not.setData(json)
                        not.sendToDevices(token)
                    }
                }


            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        }.start()
    }

    /**
     * Looks up the stored score for the current gamer id. A null first entry means no score exists
     * yet, so 100.0 is written to prod and kept locally. Otherwise the fetched value is copied,
     * for example 42.0. Afterwards getUser2 reloads the gamer through LocalUtils.getGamer. A null
     * or empty result only hides the spinner.
     */
    private fun getScore() {
        spiner.setDialog(true)
        Data.getGamerScore(LocalUtils.Global.gamer?.id, object : Data.CallBackData<Double> {

            override fun success(games: java.util.ArrayList<Double>?) {
                spiner.setDialog(false)
                if (games != null) {
                    if (games.size > 0) {
                        if(games[0]==null){
                            Data.setGamerScore(LocalUtils.Global.gamer?.id, 100.0, "prod")
                            LocalUtils.Global.gamer?.monedas = 100.0
                        }else{
                            LocalUtils.Global.gamer?.monedas = games[0]
                        }
                        getUser2()
                    }
                }
            }

            override fun onError(e: Any?) {
                spiner.setDialog(false)
                // On failure a toast titled "error" is shown and no coin value changes.
                ToastBottomBuilder(this@MenuActivity).setTitle("error").build()
            }
        })

    }


    /**
     * Has three outcomes. With no stored gamer, the save-user screen opens. With -1.0 coins, the
     * score is fetched. Otherwise the coins are formatted into the label, so 35.0 becomes the
     * string "35.0" inside tienes_d_monedass.
     */
    private fun getUser2(){

        LocalUtils.Global.gamer = LocalUtils.getGamer(this)
        if (LocalUtils.Global.gamer == null) {
            val intent = Intent(this, SaveUserActivity::class.java)
            resultLauncherSave.launch(intent)
        }else{
            if(LocalUtils.Global.gamer?.monedas==-1.0){
                getScore()
            }else {
                if (binding.tvMonedas != null) {
                    binding.tvMonedas.text =
                        this.getString(R.string.tienes_d_monedass, LocalUtils.Global.gamer?.monedas.toString())
                }
            }
        }
    }

    /**
     * Registered as a property initializer, so it exists before the activity starts, as
     * registerForActivityResult requires. Only RESULT_OK is handled. It reads the "gamer"
     * parcelable and fetches its score. Any other result leaves Global.gamer null.
     */
    var resultLauncherSave: ActivityResultLauncher<Intent> =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult())
        { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                val data: Intent? = result.data
                LocalUtils.Global.gamer = data?.getParcelableExtra("gamer")

                getScore()
            }
        }

    override fun onResume() {
        super.onResume()
        // Refreshes the coin text on return from other screens, which may have changed
        // Global.gamer's coins.
        if(LocalUtils.Global.gamer!=null){
            if (binding.tvMonedas != null) {
                binding.tvMonedas.text =
                    this.getString(
                        R.string.tienes_d_monedass,
                        LocalUtils.Global.gamer?.monedas.toString()
                    )
            }
        }
    }

    private fun initAds() {

    }

    private fun initListeners() {
        binding.btnConfig.setOnClickListener { sendConfig() }
        binding.btnBaraja.setOnClickListener { sendBaraja() }
        binding.btnCarta.setOnClickListener { sendCarta() }
        binding.btnCartaBaraja.setOnClickListener { sendCartaBaraja() }
        binding.btnOnline.setOnClickListener { openOnline() }

        binding.shareBtn.setOnClickListener {
            // Plain-text share whose body and chooser title both come from send_to filled with the
            // package name.
            val sendIntent: Intent = Intent().apply {
                action = Intent.ACTION_SEND
                type = "text/plain"
                putExtra(Intent.EXTRA_TEXT, getString(R.string.send_to, packageName))
            }
            val shareIntent = Intent.createChooser(sendIntent, getString(R.string.send_to, packageName))
            startActivity(shareIntent)
        }

        // These buttons keep their listeners but are hidden, so only Carta, Online and Share can
        // be tapped.
        binding.btnConfig.visibility = View.GONE
        binding.btnBaraja.visibility = View.GONE
        binding.btnCartaBaraja.visibility = View.GONE
    }

    private fun openOnline() {
        playSound(R.raw.marco)
        startActivity(Intent(this, GameDashboardActivity::class.java))
    }

    private fun sendCartaBaraja() {
        playSound(R.raw.marco)
        startActivity(Intent(this, BarajaCartaActivity::class.java))
    }

    private fun sendCarta() {
        playSound(R.raw.marco)
        startActivity(Intent(this, CartaActivity::class.java))
    }

    private fun sendBaraja() {
        playSound(R.raw.marco)
        startActivity(Intent(this, BarajaActivity::class.java))
    }

    private fun sendConfig() {
        playSound(R.raw.marco)
        val intent = Intent(this, ConfigActivity::class.java)
        startActivity(intent)
    }

    /**
     * Builds an android.resource URI whose path is the numeric resource id, so R.raw.marco
     * resolves within this package.
     */
    private fun playSound(res: Int){
        val uri: Uri = Uri.Builder()
            .scheme(ContentResolver.SCHEME_ANDROID_RESOURCE)
            .authority(this.packageName)
            .appendPath(res.toString())
            .build()

        // Stops a sound that is still playing, then releases it, so presses never overlap.
        if(player?.isPlaying == true) {
            player?.stop()
        }
        player?.release()
        player = null
        // MediaPlayer.create returns null when it fails; the safe call then skips start and the
        // next press tries again.
        player = MediaPlayer.create(this, uri)
        player?.start()
    }
}
