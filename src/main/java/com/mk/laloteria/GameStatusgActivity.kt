/*
 * Runs one round of a shared lottery-card game kept in Firebase, from finding the local player to
 * drawing cards and paying out the win. The local player is resolved first: a missing player opens
 * SaveUserActivity, and coins of -1.0 are fetched again. The game itself then comes from a
 * deep-link code, a push extra or a parcelled game. postGame is the central redraw: it rebuilds
 * the called-card strip, the 4x4 board, the turn button, the winner check and the player row, and
 * it subscribes once to remote changes, whose callback calls postGame again. Every action changes
 * the shared `game`, saves it through Data.saveGames and sends push messages to the other players.
 * The state shared across methods is `game`, the pool of undrawn numbers `array`, the listener
 * handle `query` and LocalUtils.Global.gamer.
 */
package com.mk.laloteria

import android.app.Activity
import android.app.Dialog
import android.app.NotificationManager
import android.content.ContentResolver
import android.content.DialogInterface
import android.content.Intent
import android.media.MediaPlayer
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.res.ResourcesCompat

import com.valratro.michael.base.compartirvalorar.CompartirValorar
import com.valratro.michael.base.utils.Utils
import com.valratro.michael.base.view.ToastBottomBuilder
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.firebase.database.Query
import com.mk.laloteria.data.Data
import com.mk.laloteria.data.Data.CallBackData
import com.mk.laloteria.databinding.ActivityGameGstatusBinding
import com.mk.laloteria.models.CategoriaReto
import com.mk.laloteria.models.GamerCard
import com.mk.laloteria.models.Games
import com.mk.laloteria.utils.Constants
import com.mk.laloteria.utils.LocalUtils
import com.mk.laloteria.utils.MySpinner

import java.util.Calendar
import java.util.Random

class GameStatusgActivity : AppCompatActivity() {
    /**
     * View binding inflated in onCreate; every widget access in this class goes through it, so
     * nothing may touch it before onCreate.
     */
    private lateinit var binding: ActivityGameGstatusBinding
    /**
     * Modal progress dialog, shown before each remote fetch and hidden in both the success and the
     * error callbacks.
     */
    private lateinit var spiner: MySpinner
    /**
     * Used only by getRandom to pick an index into the undrawn pool.
     */
    private val random = Random()
    /**
     * Non-null once Data.listenGame is registered. postGame checks it so the listener is attached
     * only once, and saveGameGano and onDestroy clear it.
     */
    private var query: Query? = null
    private val TAG = "gamestatusactivity"
    /**
     * The card numbers drawn on the board; loadCarta reads indices 0 to 15, so it must hold at
     * least 16 entries.
     */
    private var carta: List<Int>? = null
    /**
     * Current game, replaced by every fetch or listener update. Most methods force-unwrap it and
     * its jugadores list, so they may run only after one of the postGetGamer routes has set it.
     */
    private var game: Games? = null
    /**
     * At most one player exists at a time: playSound releases the old one before creating the
     * next, and onDestroy releases the last.
     */
    private var player: MediaPlayer? = null
    /**
     * Numbers of the first player's card that are not yet in baraja, rebuilt by fillBaraja and
     * drawn from by getRandom. Example: card [3, 7, 9, ...] with baraja [7] leaves [3, 9, ...].
     */
    private var array: MutableList<Int> = ArrayList()
    private var mInterstitialAd: InterstitialAd? = null
    private val adRequest = AdRequest.Builder().build()
    /**
     * Registered as a field initializer, because the Activity Result API requires registration
     * before the activity is started. Only RESULT_OK continues loading; a cancelled registration
     * leaves the screen without a game.
     */
    private var resultLauncherSave: ActivityResultLauncher<Intent> =
        registerForActivityResult<Intent, ActivityResult>(
            ActivityResultContracts.StartActivityForResult(),
            ActivityResultCallback<ActivityResult> { result ->
                if (result.resultCode == Activity.RESULT_OK) {
                    // The newly saved player replaces the global one before loading continues, so
                    // later id comparisons use it.
                    LocalUtils.Global.gamer = result.data?.getParcelableExtra("gamer")
                    postGetGamer()
                }
            })

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityGameGstatusBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The spinner must exist before getUser_2, which may show it at once through getScore or
        // postGetGamer.
        spiner = MySpinner(this)
        getUser_2()
        initbanner()
        initView()
    }

    /**
     * Fetches the coin balance. The first returned value overwrites monedas, and loading continues
     * whether or not a value came back; on error only a toast appears and no game is loaded.
     */
    private fun getScore() {
        spiner.setDialog(true)
        Data.getGamerScore(LocalUtils.Global.gamer?.id, object : CallBackData<Double?> {
            override fun success(games: ArrayList<Double?>?) {
                spiner.setDialog(false)
                // An empty result keeps monedas at -1.0, so the next visit fetches the balance
                // again.
                if (games != null && games.size > 0) LocalUtils.Global.gamer?.monedas = games[0]!!
                postGetGamer() // loads the game once the coins are known
            }

            override fun onError(e: Any?) {
                spiner.setDialog(false)
                ToastBottomBuilder(this@GameStatusgActivity).setTitle("error").build()
            }
        })
    }

    /**
     * Chooses one of three routes: register a new player, fetch unknown coins, or load the game
     * directly. Each route ends in postGetGamer.
     */
    private fun getUser_2() {
        LocalUtils.Global.gamer = LocalUtils.getGamer(this)
        if (LocalUtils.Global.gamer == null) {
            val intent = Intent(this, SaveUserActivity::class.java)
            resultLauncherSave.launch(intent)
        } else {
            if (LocalUtils.Global.gamer?.monedas == -1.0) { // -1.0 marks a player whose coins are not known yet
                getScore()
            } else {
                postGetGamer()
            }
        }
    }

    private fun initbanner() {
        val adRequest = AdRequest.Builder().build()
        // The banner ad is loaded with a fresh request on each onCreate.
        binding.adView2sd.loadAd(adRequest)
    }

    /**
     * Sets placeholder turn art and label until a game is drawn.
     */
    private fun initView() {
        binding.imgTurno.setImageResource(R.raw.backend_card)
        binding.tvnameyo.setText(getString(R.string.txt_clave))

        binding.tvTurno.setOnClickListener { v: View? ->
        }
        // The switch starts from the stored preference and writes every change back; playSound
        // reads the switch, not the preference.
        binding.swSound.isChecked = LocalUtils.getSound(this)
        binding.swSound.setOnCheckedChangeListener { buttonView: CompoundButton?, isChecked: Boolean ->
            if (buttonView != null) LocalUtils.setSound(
                this,
                buttonView.isChecked
            )
        }
    }

    //MOSTRAR AL QUE LE TOY EN TURNO
    private fun getTurno(): GamerCard? {
        // Returns the player whose turn it is. indexuser stays inside the list because newBaraja
        // wraps it to 0. Returns null with no game or no player list.
        return if (game != null && game!!.jugadores != null) game!!.jugadores!![game!!.indexuser] else null
    }

    /**
     * Rebuilds the player row from scratch, so repeated postGame calls do not duplicate columns.
     * Each column stacks the name over a framed card with a turn marker on top.
     */
    private fun fillJugadores() {
        binding.llJugadoes.removeAllViews()
        // Counts only rendered columns and is compared with indexuser to choose the marker.
        var i = 0
        for (jugador: GamerCard? in game!!.jugadores!!) {
            // Entries with no id get no column and do not advance the counter.
            if (jugador == null || jugador.id == null) continue
            val imgCAnta = ImageView(this)
            imgCAnta.setOnClickListener { v: View? ->
            }
            // Each card is 200 px wide and fills the row height; the same params object also sizes
            // the frame.
            val cardParams = LinearLayout.LayoutParams(200, ViewGroup.LayoutParams.MATCH_PARENT)
            cardParams.gravity = Gravity.CENTER
            imgCAnta.setLayoutParams(cardParams)
            imgCAnta.setImageResource(R.raw.c_15)
            val turnMark = ImageView(this)
            turnMark.setOnClickListener { v: View? ->
            }
            val turnMarkParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                150
            )
            turnMarkParams.gravity = Gravity.CENTER
            turnMark.setLayoutParams(turnMarkParams)


            val ll = LinearLayout(this)
            ll.setOrientation(LinearLayout.VERTICAL)
            val tv = TextView(this)
            tv.setTextColor(resources.getColor(R.color.black))
            tv.setText(jugador.name)
            tv.setGravity(Gravity.CENTER)

            ll.addView(tv)

            val fl: FrameLayout = FrameLayout(this)
            fl.setLayoutParams(cardParams)


            fl.addView(imgCAnta)

            // The player at indexuser gets the c_47 marker; every other player gets c_25.
            if (game != null && game!!.indexuser == i) turnMark.setImageResource(R.raw.c_47) else turnMark.setImageResource(
                R.raw.c_25
            )

            fl.addView(turnMark)


            ll.addView(fl)
            binding.llJugadoes.addView(ll)
            i++
        }
    }

    /**
     * Returns 1 when the local player is the creator (idj1), 2 when listed among jugadores, and 0
     * otherwise. The creator check runs first, so a creator who is also in the list still gets 1.
     * Both comparisons ignore case.
     */
    private fun existInGame(): Int {
        //ya metido EN LOS JUGADORES
        return if (game?.idj1.equals(
                LocalUtils.Global.gamer?.id,
                ignoreCase = true
            )
        ) 1 else if (game != null && game!!.jugadores != null) {
            // An early return at the first match; players without an id never match.
            for (jugador: GamerCard in game!!.jugadores!!) {
                if (jugador.id?.equals(
                        LocalUtils.Global.gamer?.id,
                        ignoreCase = true
                    ) == true
                ) return 2
            }
            0
        } else {
            0
        }
    }

    /**
     * Tries the game sources in priority order. First a deep link whose URI carries codeg (the
     * link built in share), then a codeg extra from a push, then a parcelled game shown without
     * any fetch. With none of these, nothing loads.
     */
    private fun postGetGamer() {
        if (intent?.data?.getQueryParameter("codeg") != null) {
            val codeGame = intent!!.data!!.getQueryParameter("codeg")
            spiner.setDialog(true)
            Data.getGameById(codeGame, getGame)
        } else if (intent?.extras?.containsKey("codeg") == true) {
            val extras = intent!!.extras
            val codeGame = extras!!.getString("codeg")
            spiner.setDialog(true)
            // Uses getGameFromPush so the card from the push is shown after the game is drawn.
            Data.getGameById(codeGame, getGameFromPush)
        } else if (intent?.extras?.containsKey("game") == true) {
            game = intent!!.getParcelableExtra("game")
            // The parcelled game is drawn synchronously, with no spinner or fetch.
            postGame()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        query = null
        // Stops the remote listener so updates no longer reach the destroyed activity.
        Data.removeListenGame()
        player?.release()
    }

    /**
     * Takes the first returned game and redraws. An empty result only hides the spinner.
     */
    private val getGame: CallBackData<Games?> = object : CallBackData<Games?> {
        override fun success(games: ArrayList<Games?>?) {
            spiner.setDialog(false)
            if (games != null && games.size > 0) {
                game = games[0]
                postGame()
            }
        }

        override fun onError(e: Any?) {
            spiner.setDialog(false)
            ToastBottomBuilder(this@GameStatusgActivity)
                .setColorBackground(R.color.purple_500)
                .setCanceable(true)
                .setTextCancelButton(getString(R.string.txt_entendido))
                .setTitle(getString(R.string.error))
                .setSubtitle(getString(R.string.txt_reto_nofound))
                .build()
        }
    }

    /**
     * Same as getGame, but after drawing it waits 1000 ms and shows the card named by the "card"
     * extra. The default of -1 shows nothing, because seeCardNew ignores negative numbers.
     */
    private val getGameFromPush: CallBackData<Games?> = object : CallBackData<Games?> {
        override fun success(games: ArrayList<Games?>?) {
            spiner.setDialog(false)
            if (games != null && games.size > 0) {
                game = games[0]
                postGame()
                val handler = Handler(Looper.getMainLooper())
                handler.postDelayed(Runnable {
                    val cart = intent!!.getIntExtra("card", -1)
                    seeCardNew(cart)
                }, 1000)
            }
        }

        override fun onError(e: Any?) {
            spiner.setDialog(false)
            ToastBottomBuilder(this@GameStatusgActivity)
                .setColorBackground(R.color.purple_500)
                .setCanceable(true)
                .setTextCancelButton(getString(R.string.txt_entendido))
                .setTitle(getString(R.string.txt_error))
                .setSubtitle(getString(R.string.txt_reto_nofound))
                .build()
        }
    }
    /**
     * Fires on every remote change of the game. It plays a sound, clears the notification with id
     * 6969 and redraws, with no spinner.
     */
    private val listenerGame: CallBackData<Games?> = object : CallBackData<Games?> {
        override fun success(games: ArrayList<Games?>?) {
            if (games != null && games.size > 0) {

                // The sound plays only when the sound switch is on.
                playSound(R.raw.marco)
                game = games[0]
                val manager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager?
                manager?.cancel(6969)
                postGame()
            }
        }

        override fun onError(e: Any?) {
            ToastBottomBuilder(this@GameStatusgActivity)
                .setColorBackground(R.color.purple_500)
                .setCanceable(true)
                .setTextCancelButton(getString(R.string.txt_entendido))
                .setTitle(getString(R.string.txt_error))
                .setSubtitle(getString(R.string.txt_reto_nofound))
                .build()
        }
    }

    /**
     * Central redraw, and the order matters. arrayVoz must be chosen before fillBaraja and
     * loadCarta, which index it by card number. checkGano runs after status so a finished game
     * overrides the turn text.
     */
    private fun postGame() {
        //MENSAJE Y LLENADO DE CARTA
        val listCategorias = Constants.listCategorias
        // Picks the name list of the category whose name equals game.idreto; the last match wins,
        // and with no match arrayVoz keeps its previous value.
        if (listCategorias != null) for (categoria: CategoriaReto in listCategorias) {
            if (categoria.name == game?.idreto && categoria.categoria != null
            ) {
                Constants.arrayVoz = categoria.categoria!!
            }
        }
        // Shows the game id, which checkGano may replace with the winner's name.
        binding.tvyo.setText(game?.id)
        if (game != null && game!!.apuestalibre != null) binding.TvReto.text =
            getString(R.string.txt_apusta, game!!.apuestalibre) else binding.TvReto.text =
            getString(R.string.txt_no_apusta)

        fillBaraja()
        loadCarta()
        status()
        checkGano()

        //MOSTRAR JUGADORES
        fillJugadores()

        //BULEANO DE LISTENER CADA QUE TENGO UN JUEGO INICIALIZADO
        if (query == null) query = Data.listenGame(game?.id, listenerGame)
    }

    /**
     * Chooses the turn button's text and tap action from game.status and existInGame. A status not
     * handled here keeps the previous text and action.
     */
    private fun status() {
        val playerex = existInGame()
        // postGame calls this after loadCarta, so this reset hides any toggle button loadCarta
        // showed. Only an outsider in status 0 gets it back.
        binding.btnChangeCarta2.setVisibility(View.GONE)
        when (game?.status) {
            0 -> {
                when (playerex) {
                    // An outsider can join by tapping, and can preview the card names. The single
                    // toggle makes visible the overlays that loadCarta just hid.
                    0 -> {
                        binding.tvTurno.text = getString(R.string.txt_reto_entrar)
                        binding.tvTurno.setOnClickListener(View.OnClickListener { v: View? ->
                            setCartaRetado()
                        })
                        binding.btnChangeCarta2.setVisibility(View.VISIBLE)
                        binding.btnChangeCarta2.setOnClickListener(View.OnClickListener { v: View? ->
                            llenaCartaRetado()
                        })
                        llenaCartaRetado()
                    }

                    // The creator starts the game by tapping.
                    1 -> {
                        binding.tvTurno.text = getString(R.string.txt_aceptinit)
                        binding.tvTurno.setOnClickListener(View.OnClickListener { v: View? ->
                            iniciaJuego()
                        })
                    }

                    // A joined non-creator can only ask the creator to start.
                    2 -> {
                        binding.tvTurno.text = getString(R.string.txt_aceptwaitinit)
                        binding.tvTurno.setOnClickListener(View.OnClickListener { v: View? ->
                            pideQueElJuegoInicie()
                        })
                    }
                }
            }

            // Only the player whose turn it is can draw; everyone else gets an alert naming that
            // player. This id comparison is case-sensitive, unlike the others in this class.
            1 -> {
                val gamer = getTurno()
                if (gamer != null) {
                    binding.tvTurno.text = getString(R.string.txt_turo_del, gamer.name)
                    val nameU = gamer.name
                    if (gamer.id.equals(LocalUtils.Global.gamer?.id)) {
                        binding.tvTurno.text = getString(R.string.txt_tu_turno)
                        binding.tvTurno.setOnClickListener(View.OnClickListener { v: View? ->
                            getRandom()
                        })
                    } else {
                        binding.tvTurno.setOnClickListener(View.OnClickListener { v: View? ->
                            Utils.showInformationAlert(
                                this@GameStatusgActivity,
                                getString(R.string.txt_aceptwaitinit),
                                getString(R.string.txt_turo_de, nameU),
                                getString(R.string.aceptar),
                                null
                            )
                        })
                    }
                }
            }

            // A finished game has no tap action.
            3 -> {
                binding.tvTurno.text = getString(R.string.txt_finished_game)
                binding.tvTurno.setOnClickListener(null)
            }
        }
    }

    /**
     * The message counts the other players as size - 1. Example: 3 entries read 2.
     */
    private fun pideQueElJuegoInicie() {
        val body = getString(R.string.existendos, game!!.jugadores!!.size - 1)
        Utils.showInformationAlert(
            this,
            getString(R.string.txt_aceptwaitinit),
            body,
            getString(R.string.txt_si),
            getString(R.string.txt_no),
            DialogInterface.OnClickListener { dialog: DialogInterface?, which: Int -> pideiniciar() },
            null
        )
    }

    /**
     * Collects push tokens only for players whose id equals idj1, skipping players without a
     * token. Nothing is sent when no token is found.
     */
    private fun pideiniciar() {
        val tokens = ArrayList<String>()
        for (jugador: GamerCard in game!!.jugadores!!) {
            if (jugador.token == null) continue
            if (jugador.id
                    .equals(game?.idj1, ignoreCase = true)
            ) tokens.add(jugador.token!!)
        }
        if (!tokens.isEmpty()) Data.sendPushg(
            tokens,
            game?.id,
            getString(R.string.txt_new_cartmsg),
            getString(R.string.txt_your_turninit)
        )
    }

    /**
     * With more than one player it asks for confirmation, then creaJuego. Alone, it offers sharing
     * the invitation instead.
     */
    private fun iniciaJuego() {
        if (game!!.jugadores!!.size > 1) {
            val body = getString(R.string.existen, game!!.jugadores!!.size - 1)
            Utils.showInformationAlert(
                this,
                getString(R.string.iniciar),
                body,
                getString(R.string.iniciar),
                getString(R.string.txt_no),
                DialogInterface.OnClickListener { dialog: DialogInterface?, which: Int -> creaJuego() },
                null
            )
        } else {
            Utils.showInformationAlert(
                this,
                getString(R.string.init_game),
                getString(R.string.nadie),
                getString(R.string.invitar)
            ) { dialog: DialogInterface?, which: Int -> share() }
        }
    }

    private fun share() {
        CompartirValorar.startCompartir(
            this,
            // the group link (?codeg=), which opens this screen
            getString(R.string.txt_send_desafiog, game?.id),
            getString(R.string.txt_share_title),
            Constants.REQUEST_CODE_SHARE
        )
    }

    /**
     * Sets status 1 on the local game before saving; a successful save redraws, so status()
     * switches to turn mode.
     */
    private fun creaJuego() {
        game?.status = 1
        Data.saveGames(game, object : CallBackData<Games?> {
            override fun success(games: ArrayList<Games?>?) {
                postGame()
            }

            override fun onError(e: Any?) {
                Toast.makeText(this@GameStatusgActivity, getString(R.string.txt_no_acepted), Toast.LENGTH_SHORT)
                    .show()
            }
        })
    }

    /**
     * Rebuilds the draw pool and the strip of called cards. Each called card is a card back with
     * its name overlaid; with no baraja, a placeholder text appears instead.
     */
    fun fillBaraja() {
        array.clear()

        // The pool always starts from the first player's card. Joiners receive a copy of that card
        // in setCartaRetado.
        array.addAll(game?.jugadores?.get(0)?.carta ?: listOf())
        binding.llBaraja.removeAllViews()
        if (game != null && game!!.baraja != null) {
            for (numerobarajaV in game!!.baraja!!) {
                val fl: FrameLayout = FrameLayout(this)
                val imgCAnta = ImageView(this)
                val cardParams = RelativeLayout.LayoutParams(200, ViewGroup.LayoutParams.MATCH_PARENT)
                imgCAnta.setImageResource(R.raw.backend_card)
                // The pool is replaced by the result of LocalUtils.removeValue for each called
                // number, leaving what getRandom may still draw.
                array = LocalUtils.removeValue(array, numerobarajaV).toMutableList()
                val cardName = TextView(this)
                // The card number indexes arrayVoz directly, so every number must fall within that
                // list.
                cardName.text = Constants.arrayVoz[numerobarajaV]
                cardName.setTextColor(resources.getColor(R.color.blanco))
                cardName.setBackgroundColor(resources.getColor(R.color.color_fondos_transparente))
                cardName.setLayoutParams(cardParams)
                fl.setLayoutParams(cardParams)

                imgCAnta.setLayoutParams(cardParams)
                cardName.setGravity(Gravity.CENTER_VERTICAL)

                fl.addView(imgCAnta)
                fl.addView(cardName)
                binding.llBaraja.addView(fl)
            }
        } else {
            val noCardsText = TextView(this)
            noCardsText.setText(getString(R.string.txt_sin_cartas_aun))
            noCardsText.setTextColor(resources.getColor(R.color.negro_detalle))
            binding.llBaraja.addView(noCardsText)
        }
        // Posted so the scroll runs after the new views are laid out, keeping the latest called
        // card in view.
        binding.horizontalScrollView3.post(Runnable {
            binding.horizontalScrollView3.fullScroll(
                View.FOCUS_RIGHT
            )
        })
    }

    /**
     * Flips all 16 name overlays together, based on img11T's current state. Example: if img11T is
     * GONE, every overlay becomes VISIBLE, including ones loadCarta hid as not yet called.
     */
    private fun llenaCartaRetado() {
        val visibility = if (binding.img11T.visibility == View.GONE) View.VISIBLE else View.GONE
        binding.img11T.visibility = visibility
        binding.img12T.visibility = visibility
        binding.img13T.visibility = visibility
        binding.img14T.visibility = visibility
        binding.img21T.visibility = visibility
        binding.img22T.visibility = visibility
        binding.img23T.visibility = visibility
        binding.img24T.visibility = visibility
        binding.img31T.visibility = visibility
        binding.img32T.visibility = visibility
        binding.img33T.visibility = visibility
        binding.img34T.visibility = visibility
        binding.img41T.visibility = visibility
        binding.img42T.visibility = visibility
        binding.img43T.visibility = visibility
        binding.img44T.visibility = visibility
    }

    /**
     * Joins the game: it appends the local player, with the first player's card, to a copy of the
     * player list. It also appends the id to namej1, comma-separated, and saves.
     */
    private fun setCartaRetado() {
        val jugdoresV = ArrayList<GamerCard>()
        if (game != null && game!!.jugadores != null) jugdoresV.addAll(game!!.jugadores!!)
        jugdoresV.add(
            GamerCard(
                LocalUtils.Global.gamer?.id,
                LocalUtils.Global.gamer?.name,
                game?.jugadores?.get(0)?.carta,
                LocalUtils.Global.gamer?.token
            )
        )
        game?.jugadores = jugdoresV

        if (game != null) game!!.namej1 = game!!.namej1 + "," + LocalUtils.Global.gamer?.id

        Data.saveGames(game, object : CallBackData<Games?> {
            override fun success(games: ArrayList<Games?>?) {
                // Takes cartaj1 from the saved result; postGame then resets carta through
                // loadCarta.
                carta = games?.get(0)?.cartaj1
                binding.btnChangeCarta2.setVisibility(View.GONE)
                status()
                // The alert's button notifies the other players and redraws; status() has already
                // switched the button to member mode.
                Utils.showInformationAlert(
                    this@GameStatusgActivity,
                    getString(R.string.txt_reto_aceptado),
                    ":)",
                    getString(R.string.txt_ok)
                ) { dialog: DialogInterface?, which: Int ->
                    getTokenUsrContrario()
                    postGame()
                }
            }

            override fun onError(e: Any?) {
                Toast.makeText(this@GameStatusgActivity, getString(R.string.txt_no_acepted), Toast.LENGTH_SHORT)
                    .show()
            }
        })
    }

    /**
     * Draws the 4x4 board from the first player's card. Cell imgRC shows carta[(R-1)*4 + (C-1)],
     * so img23 shows carta[6]. It throws when jugadores is empty or the card holds fewer than 16
     * numbers.
     */
    private fun loadCarta() {
        carta = game!!.jugadores!![0].carta

        // Case-insensitive membership; members get the toggle button for card names.
        var existComo2 = false
        if (game!!.jugadores != null && game!!.jugadores!!.size > 0) for (gamer: GamerCard in game!!.jugadores!!) {
            if (gamer.id
                    .equals(LocalUtils.Global.gamer?.id, ignoreCase = true)
            ) existComo2 = true
        }
        if (existComo2) {
            binding.btnChangeCarta2.setVisibility(View.VISIBLE)
            binding.btnChangeCarta2.setOnClickListener(View.OnClickListener { v: View? ->
                llenaCartaRetado()
            })
        } else binding.btnChangeCarta2.setVisibility(View.GONE)
        binding.img11.setImageResource(R.raw.backend_card)
        binding.img12.setImageResource(R.raw.backend_card)
        binding.img13.setImageResource(R.raw.backend_card)
        binding.img14.setImageResource(R.raw.backend_card)
        binding.img21.setImageResource(R.raw.backend_card)
        binding.img22.setImageResource(R.raw.backend_card)
        binding.img23.setImageResource(R.raw.backend_card)
        binding.img24.setImageResource(R.raw.backend_card)
        binding.img31.setImageResource(R.raw.backend_card)
        binding.img32.setImageResource(R.raw.backend_card)
        binding.img33.setImageResource(R.raw.backend_card)
        binding.img34.setImageResource(R.raw.backend_card)
        binding.img41.setImageResource(R.raw.backend_card)
        binding.img42.setImageResource(R.raw.backend_card)
        binding.img43.setImageResource(R.raw.backend_card)
        binding.img44.setImageResource(R.raw.backend_card)
        // Each overlay gets the name of its cell's number, in the row-major order shown above.
        binding.img11T.text = Constants.arrayVoz[carta!![0]]
        binding.img12T.text = Constants.arrayVoz[carta!![1]]
        binding.img13T.text = Constants.arrayVoz[carta!![2]]
        binding.img14T.text = Constants.arrayVoz[carta!![3]]
        binding.img21T.text = Constants.arrayVoz[carta!![4]]
        binding.img22T.text = Constants.arrayVoz[carta!![5]]
        binding.img23T.text = Constants.arrayVoz[carta!![6]]
        binding.img24T.text = Constants.arrayVoz[carta!![7]]
        binding.img31T.text = Constants.arrayVoz[carta!![8]]
        binding.img32T.text = Constants.arrayVoz[carta!![9]]
        binding.img33T.text = Constants.arrayVoz[carta!![10]]
        binding.img34T.text = Constants.arrayVoz[carta!![11]]
        binding.img41T.text = Constants.arrayVoz[carta!![12]]
        binding.img42T.text = Constants.arrayVoz[carta!![13]]
        binding.img43T.text = Constants.arrayVoz[carta!![14]]
        binding.img44T.text = Constants.arrayVoz[carta!![15]]

        // Hidden first, so overlays left visible by a toggle do not persist into the reveal.
        binding.img11T.visibility = View.GONE
        binding.img12T.visibility = View.GONE
        binding.img13T.visibility = View.GONE
        binding.img14T.visibility = View.GONE
        binding.img21T.visibility = View.GONE
        binding.img22T.visibility = View.GONE
        binding.img23T.visibility = View.GONE
        binding.img24T.visibility = View.GONE
        binding.img31T.visibility = View.GONE
        binding.img32T.visibility = View.GONE
        binding.img33T.visibility = View.GONE
        binding.img34T.visibility = View.GONE
        binding.img41T.visibility = View.GONE
        binding.img42T.visibility = View.GONE
        binding.img43T.visibility = View.GONE
        binding.img44T.visibility = View.GONE

        // Reveals only the cells whose number has been called, so a visible name marks a hit.
        checkIfExist(binding.img11T, carta!![0])
        checkIfExist(binding.img12T, carta!![1])
        checkIfExist(binding.img13T, carta!![2])
        checkIfExist(binding.img14T, carta!![3])
        checkIfExist(binding.img21T, carta!![4])
        checkIfExist(binding.img22T, carta!![5])
        checkIfExist(binding.img23T, carta!![6])
        checkIfExist(binding.img24T, carta!![7])
        checkIfExist(binding.img31T, carta!![8])
        checkIfExist(binding.img32T, carta!![9])
        checkIfExist(binding.img33T, carta!![10])
        checkIfExist(binding.img34T, carta!![11])
        checkIfExist(binding.img41T, carta!![12])
        checkIfExist(binding.img42T, carta!![13])
        checkIfExist(binding.img43T, carta!![14])
        checkIfExist(binding.img44T, carta!![15])
    }

    /**
     * Visible only when baraja exists and contains num; a null baraja hides every overlay.
     */
    private fun checkIfExist(img: TextView, num: Int) {

        if (game?.baraja != null && game!!.baraja!!.contains(
                num
            )
        ) img.visibility = View.VISIBLE else img.visibility = View.GONE
    }

    /**
     * A finished game shows the winner. Otherwise, if the computed winner is the local player,
     * that device saves the win through seeGano.
     */
    private fun checkGano() {
        if (game != null && game!!.status == 3) {
            binding.tvTurno.text = getString(R.string.txt_finalizado)
            binding.tvnameyo.text = getString(R.string.txt_ganador)
            // With no matching idgano, tvyo keeps the game id set in postGame.
            game!!.jugadores!!.firstOrNull { it.id.equals(game?.idgano, true) }?.let { binding.tvyo.text = it.name }
        } else if (alquiengano()?.equals(LocalUtils.Global.gamer?.id, ignoreCase = true) == true) {
            // Only the winner's device saves the win; the others see it through the game listener.
            seeGano()
        }
    }

    /**
     * Returns the id of the first player, in list order, whose card numbers appear in baraja more
     * than 15 times. For a 16-number card with no repeats that means a full card. Example: 15 of
     * 16 called gives 15, which is no winner. Returns null if nobody qualifies.
     */
    private fun alquiengano():String?{
        var gano: String? = null
        // saco el gano
        for (jugador in game!!.jugadores!!) {
            var eleganas = 0
            if (jugador.carta != null) {
                for (imgtap in jugador.carta!!) {
                    if (game != null && game!!.baraja != null) {
                        for (imgbarajar in game!!.baraja!!) {
                            if (imgtap == imgbarajar) {
                                eleganas++
                            }
                        }
                    }
                }
            }
            // Each card entry is counted once for every equal baraja entry.
            if (eleganas>15){
                gano = jugador.id
                break
            }
        }
        return gano
    }
    /**
     * Shows the dialog_card layout with the card's name as its title. Its cancel callback
     * dismisses it and redraws, and negative numbers show nothing.
     */
    private fun seeCardNew(numbercard: Int) {
        if (numbercard >= 0) Utils.muestraCustomDialog(
            this,
            R.layout.dialog_card,
            intArrayOf(R.id.tuto_btn_cancel),
            IntArray(0),
            IntArray(0),
            arrayOf(String()),
            false,
            object : Utils.dialogResponse {
                override fun onClick(
                    v: View?,
                    responseValuesObjecs: HashMap<*, *>?,
                    dialogref: Dialog?
                ) {
                    // Dismiss comes before postGame, so the redraw happens behind a closed dialog.
                    dialogref?.dismiss()
                    postGame()
                }

                override fun onClick(
                    v: View?,
                    responseValuesObjecs: HashMap<*, *>?
                ) {
                }
            },
            false,
            object : Utils.dialogResponse {
                override fun onClick(
                    v: View?,
                    responseValuesObjecs: HashMap<*, *>?,
                    dialogref: Dialog?
                ) {
                    // show the drawn card
                    val title = dialogref?.findViewById<TextView>(R.id.tuto_titulo)
                    title?.text = Constants.arrayVoz[numbercard]
                }

                override fun onClick(
                    v: View?,
                    responseValuesObjecs: HashMap<*, *>?
                ) {
                }
            }
        )
    }


    //ELIGE UNA CARTA DE LA BARAJA
    private fun newBaraja(number: Int) {
        // Builds a new list rather than changing the current one, then sets it as baraja.
        val barajanueva = ArrayList<Int>()
        if (game != null && game!!.baraja != null) barajanueva.addAll(game!!.baraja!!)
        barajanueva.add(number)
        game?.baraja = barajanueva
        // Status 1 is set again on every draw.
        game?.status = 1
        // Passes the turn and wraps it. Example: with 3 players, indexuser 2 becomes 3, which is
        // at least 3, so it resets to 0.
        if (game != null) game!!.indexuser = game!!.indexuser + 1
        if (game!!.jugadores!!.size <= game!!.indexuser) game?.indexuser = 0
        // The local game is already changed before the save, so a failed save leaves it different
        // from the stored copy.
        Data.saveGames(game, object : CallBackData<Games?> {
            override fun success(games: ArrayList<Games?>?) {
                //SEND TOKEN DEL OTRO USUARIO
                getTokenUsrContrario()


                // On success the drawn card is shown; its dialog redraws the screen when closed.
                seeCardNew(number)
            }

            override fun onError(e: Any?) {
                Toast.makeText(this@GameStatusgActivity, "Error al sacar la carta.", Toast.LENGTH_SHORT).show()
            }
        })
    }



    /**
     * The guard keeps a finished game from being saved again. Status is set to 3 before saving, so
     * the redraw after the save shows the winner instead of re-entering here.
     */
    private fun seeGano() {
        if (game == null || (game!!.status != 3)) {
            game?.status = 3
            Log.e(TAG, "GANO")
            saveGameGano()
            Utils.muestraCustomDialog(
                this,
                R.layout.dialog_gano,
                intArrayOf(R.id.tuto_btn_cancel),
                IntArray(0),
                IntArray(0),
                arrayOf(String()),
                false,
                object : Utils.dialogResponse {
                    override fun onClick(
                        v: View?,
                        responseValuesObjecs: HashMap<*, *>?,
                        dialogref: Dialog?
                    ) {

                        // Closing the win dialog redraws the board before dismissing.
                        loadCarta()
                        dialogref?.dismiss()
                    }

                    override fun onClick(
                        v: View?,
                        responseValuesObjecs: HashMap<*, *>?
                    ) {
                    }
                },
                false,
                object : Utils.dialogResponse {
                    override fun onClick(
                        v: View?,
                        responseValuesObjecs: HashMap<*, *>?,
                        dialogref: Dialog?
                    ) {
                        val title = dialogref?.findViewById<TextView>(R.id.tuto_titulo)
                        title?.text = getString(R.string.txt_has_ganado)
                        val image = dialogref?.findViewById<ImageView>(R.id.tuto_img)
                        image?.setImageDrawable(
                            ResourcesCompat.getDrawable(
                                resources,
                                R.mipmap.ic_launcher,
                                theme
                            )
                        )
                    }

                    override fun onClick(
                        v: View?,
                        responseValuesObjecs: HashMap<*, *>?
                    ) {
                    }
                })
        }
    }


    //GANO
    private fun saveGameGano() {
        // Marks the game finished with the local player as winner. datefinish is the current time
        // in epoch milliseconds, as a Double.
        game?.status = 3
        game?.datefinish = Calendar.getInstance().time.time.toDouble()
        game?.idgano = LocalUtils.Global.gamer?.id
        // Stops listening before the save, so this device's own write does not trigger
        // listenerGame's sound and redraw. postGame in the callbacks registers the listener again,
        // since query is now null.
        Data.removeListenGame()
        query = null
        Data.saveGames(game, object : CallBackData<Games?> {
            override fun success(games: ArrayList<Games?>?) {
                getTokenUsrContrario()
                // Both outcomes redraw, so the screen reflects status 3 even if the save fails.
                postGame()
            }

            override fun onError(e: Any?) {
                postGame()
            }
        })
        if (game?.apuestalibre != null) {
            //ROBA
            if (game!!.apuestalibre!=null && game!!.apuestalibre!!.endsWith(" Monedas")){
                val splitV = game!!.apuestalibre!!.replace(" Monedas", "")
                if (TextUtils.isDigitsOnly(splitV)) {
                    val monedas = splitV.toDouble()
                    val ncuernos = game!!.jugadores!!.size
                    // The winner collects the wager from every other player. Example: "50 Monedas"
                    // with 4 players gives 50 * 3 = 150.
                    var monedassum = monedas * (ncuernos - 1)
                    monedassum = LocalUtils.Global.gamer!!.monedas + monedassum
                    // The winner's balance is written as an absolute total and mirrored into the
                    // global player.
                    Data.setGamerScore(LocalUtils.Global.gamer!!.id, monedassum)
                    LocalUtils.Global.gamer!!.monedas = monedassum
                    // Every other player loses the wager through the relative setGamerScoreMas.
                    for (jugador: GamerCard in game!!.jugadores!!) {
                        if (!jugador.id
                                .equals(LocalUtils.Global.gamer!!.id, ignoreCase = true)
                        ) Data.setGamerScoreMas(
                            jugador.id, -1 * monedas
                        )
                    }
                }
            }

        }
    }

    /**
     * Does nothing while the sound switch is off. It builds an android.resource URI from the
     * package name and the raw resource id.
     */
    private fun playSound(file: Int) {
        if (!binding.swSound.isChecked) return
        val rawUri = Uri.Builder()
            .scheme(ContentResolver.SCHEME_ANDROID_RESOURCE)
            .authority(packageName)
            .appendPath(file.toString())
            .build()

        // Stops and releases the previous player first, so only one sound plays and no player is
        // leaked.
        if (player != null) {
            if (player!!.isPlaying) player!!.stop()
            player!!.release()
            player = null
        }
        // Uses the safe call because MediaPlayer.create returns null when it cannot prepare the
        // resource.
        player = MediaPlayer.create(this, rawUri)
        player?.start()
    }

    /**
     * Collects push tokens for every player except the local one (case-insensitive), skipping
     * missing tokens, and sends only when at least one is found.
     */
    private fun getTokenUsrContrario() {
        val tokens = ArrayList<String>()
        for (jugador: GamerCard in game!!.jugadores!!) {
            if (jugador.token == null) continue
            if (!jugador.id
                    .equals(LocalUtils.Global.gamer?.id, ignoreCase = true)
            ) tokens.add(jugador.token!!)
        }
        if (!tokens.isEmpty()) Data.sendPushg(
            tokens,
            game?.id,
            getString(R.string.txt_new_cart),
            getString(R.string.txt_your_turn)
        )
    }

    /**
     * Draws a card from the pool built by fillBaraja and passes it to newBaraja. An empty pool
     * shows a no-cards message instead.
     */
    private fun getRandom() {
        //busca una carta
        if (array.size>1) {
            // Uniform choice among all remaining numbers.
            val randomIndex = random.nextInt(array.size)
            val card = array[randomIndex]
            Log.e("arrray1", card.toString())
            Log.e("arrray", array.toString())
            newBaraja(card)
        } else if (array.size==1) {
            // A single remaining number is drawn directly.
            newBaraja(array[0])
        } else if (array.isEmpty()) {
            ToastBottomBuilder(this@GameStatusgActivity)
                .setColorBackground(R.color.purple_500)
                .setCanceable(true)
                .setTextCancelButton(getString(R.string.txt_entendido))
                .setTitle(getString(R.string.txt_nocard2))
                .setSubtitle(getString(R.string.txt_no_cards))
                .build()
        }
    }
}
