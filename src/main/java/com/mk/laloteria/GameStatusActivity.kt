/*
 * Runs one two-player card match: it loads the local player, resolves a game, then draws both
 * boards, the strip of drawn cards and whose turn it is. Start-up runs getUser_2, then
 * SaveUserActivity or getScore when needed, then postGetGamer, which fetches or unpacks the game
 * and ends in postGame. postGame is the single refresh path: it decides which of cartaj1/cartaj2
 * is the local board, subscribes to live updates, redraws, and checks for a win or loss. Tapping
 * the turn label branches on game.status (0, 1, 2, 3) to share, accept, draw a card or refuse.
 * Shared state: array holds the card numbers not yet drawn, and totalCheck counts marked cells, so
 * loadCarta must run before checkGano.
 */
package com.mk.laloteria

import android.app.Dialog
import android.app.NotificationManager
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.media.MediaPlayer
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat

import com.valratro.michael.base.compartirvalorar.CompartirValorar
import com.valratro.michael.base.utils.Utils
import com.valratro.michael.base.view.ToastBottomBuilder
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.mk.laloteria.data.Data
import com.mk.laloteria.databinding.ActivityGameStatusBinding
import com.mk.laloteria.models.Games
import com.mk.laloteria.utils.Constants
import com.mk.laloteria.utils.LocalUtils
import com.mk.laloteria.utils.MySpinner

import java.util.Calendar
import java.util.HashMap
import java.util.Random

class GameStatusActivity : AppCompatActivity() {

    private lateinit var binding: ActivityGameStatusBinding
    private var mInterstitialAd: InterstitialAd? = null
    /**
     * Local player's 16 card numbers in row-major order (img11..img14, img21.., img44). It stays
     * null while the player has no card, and then loadCarta deals a random board instead.
     */
    private var carta: List<Int>? = null
    /**
     * Opponent's 16 numbers. ganoElContrario reads them, and in status 0 they decide whether the
     * tap shares or accepts.
     */
    private var cartaContrario: List<Int>? = null
    private var game: Games? = null
    private val random = Random()
    /**
     * Pool of card numbers. fillBaraja rebuilds it as Constants.arrayoriginal minus every drawn
     * number, getRandom draws from it, and llenaCartaRetado also reassigns it while dealing a
     * board.
     */
    private var array: IntArray = intArrayOf()
    private val TAG = "gamestatusactivity"
    private val adRequest = AdRequest.Builder().build()
    private lateinit var spiner: MySpinner
    /**
     * The one active MediaPlayer. playSound releases it before creating the next one, and
     * onDestroy releases it.
     */
    private var player: MediaPlayer? = null
    /**
     * Count of local cells whose number appears in game.baraja. loadCarta resets and refills it,
     * and checkGano treats a value above 15 (all 16 cells) as a win.
     */
    private var totalCheck: Int = 0
    private lateinit var resultLauncherSave: ActivityResultLauncher<Intent>
    /**
     * Callback for a game opened from a link's "code" query parameter. It hides the spinner, keeps
     * only the first returned game and refreshes. An empty result leaves the screen unchanged; an
     * error shows a bottom notice.
     */
    private val getGame = object : Data.CallBackData<Games> {
        override fun success(games: ArrayList<Games>?) {
            spiner.setDialog(false)
            if (!games.isNullOrEmpty()) {
                game = games[0]
                postGame()
            }

        }

        override fun onError(e: Any?) {
            spiner.setDialog(false)
            ToastBottomBuilder(this@GameStatusActivity)
                .setColorBackground(R.color.purple_500)
                .setCanceable(true)
                .setTextCancelButton(getString(R.string.txt_entendido))
                .setTitle(getString(R.string.error))
                .setSubtitle(getString(R.string.txt_reto_nofound))
                .build()
        }

    }
    /**
     * Same as getGame, for a "code" passed as an intent extra. After refreshing it waits 1000 ms,
     * then shows the card given in the "card" extra. The default -1 makes seeCardNew do nothing,
     * because it needs a number above 0.
     */
    private val getGameFromPush = object : Data.CallBackData<Games> {
        override fun success(games: ArrayList<Games>?) {
            spiner.setDialog(false)
            if (!games.isNullOrEmpty()) {
                game = games[0]
                postGame()
                Handler(Looper.getMainLooper()).postDelayed({
                    seeCardNew(intent?.getIntExtra("card", -1)!!)
                }, 1000)
            }
        }

        override fun onError(e: Any?) {
            spiner.setDialog(false)
            ToastBottomBuilder(this@GameStatusActivity)
                .setColorBackground(R.color.purple_500)
                .setCanceable(true)
                .setTextCancelButton(getString(R.string.txt_entendido))
                .setTitle(getString(R.string.txt_error))
                .setSubtitle(getString(R.string.txt_reto_nofound))
                .build()
        }
    }
    /**
     * Live-update listener registered by postGame. On each change it takes the first game, cancels
     * the notification with id 6969, plays the draw sound and redraws everything. No spinner is
     * involved, so none is hidden.
     */
    private val listenerGame = object : Data.CallBackData<Games> {
        override fun success(games: ArrayList<Games>?) {
            if (!games.isNullOrEmpty()) {
                game = games[0]
                (getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager?)?.cancel(
                    6969
                )
                playSound(R.raw.marco)
                postGame()
            }
        }

        override fun onError(e: Any?) {
            ToastBottomBuilder(this@GameStatusActivity)
                .setColorBackground(R.color.purple_500)
                .setCanceable(true)
                .setTextCancelButton(getString(R.string.txt_entendido))
                .setTitle(getString(R.string.txt_error))
                .setSubtitle(getString(R.string.txt_reto_nofound))
                .build()
        }
    }


    /**
     * Registration happens while the activity is being constructed, which the Activity Result API
     * needs before the activity starts. Only RESULT_OK stores the returned "gamer" and continues
     * to postGetGamer; any other result loads no game.
     */
    init {
        resultLauncherSave =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
                if (result.resultCode == RESULT_OK) {
                    LocalUtils.Global.gamer = result.data?.getParcelableExtra("gamer")
                    postGetGamer()
                }
            }
    }

    /**
     * getUser_2 starts the whole loading chain, so it must run after binding and spiner exist,
     * because its callbacks use both.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityGameStatusBinding.inflate(layoutInflater)
        setContentView(binding.root)
        spiner = MySpinner(this)
        getUser_2()
        initbanner()
    }

    private fun initbanner() {
        val adRequest = AdRequest.Builder()
        binding.adView2d.loadAd(adRequest.build())
    }

    /**
     * tvotro is first set to the no-challenger text and then overwritten. If the local name equals
     * namej1 (ignoring case) it shows namej2, otherwise namej1, so a game with no second player
     * can show an empty name. pideturno may change it again for status 0.
     */
    private fun initView() {
        binding.imgTurno.setImageResource(R.raw.backend_card)
        binding.tvyo.text = LocalUtils.Global.gamer?.name
        binding.tvotro.text = getString(R.string.txt_sin_retador)
        binding.tvotro.text =
            if (LocalUtils.Global.gamer?.name.equals(game?.namej1, true)) game?.namej2 else game?.namej1
        binding.tvTurno.setOnClickListener {
            respondeturno()
        }

        if (game?.apuestalibre == null) {
            binding.TvReto.text = getString(R.string.txt_no_apusta)
        } else
            binding.TvReto.text = getString(R.string.txt_apusta, game?.apuestalibre)
    }

    /**
     * Shares a text containing game.id so another player can open the challenge.
     * Constants.REQUEST_CODE_SHARE is passed to the share helper.
     */
    private fun share() {
        CompartirValorar.startCompartir(
            this,
            getString(R.string.txt_send_desafio, game?.id),
            getString(R.string.txt_share_title),
            Constants.REQUEST_CODE_SHARE
        )
    }

    /**
     * Action for a tap on the turn label, keyed on game.status. Example: status 1 with the local
     * id equal to idj1 draws a card, while status 1 for the other player only shows a "turn of
     * namej1" alert. pideturno shows the matching label text.
     */
    private fun respondeturno() {
        when (game?.status) {
            0 -> {
                // With only the local card set, the challenge is shared. With only the opponent's
                // card set, the local player accepts it. With both or neither set, the tap does
                // nothing.
                if (carta != null && cartaContrario == null) {
                    share()
                } else if (cartaContrario != null && carta == null) {
                    setCartaRetado()
                }
            }

            1 -> {
                if (LocalUtils.Global.gamer?.id.equals(game?.idj1, true)) {
                    getRandom()
                } else {
                    Utils.showInformationAlert(
                        this,
                        getString(R.string.txt_lo_sentimos),
                        getString(R.string.txt_turo_de, game?.namej1),
                        getString(R.string.txt_entendido),
                        null
                    )
                }
            }

            2 -> {
                if (LocalUtils.Global.gamer?.id.equals(game?.idj1, true)) {
                    Utils.showInformationAlert(this,
                        getString(R.string.txt_lo_sentimos),
                        getString(R.string.txt_turo_de, game?.namej2),
                        getString(R.string.txt_entendido),
                        null
                    )
                } else {
                    getRandom()
                }
            }

            3 -> {
                Utils.showInformationAlert(this,
                    getString(R.string.txt_lo_sentimos),
                    getString(R.string.txt_finished_game),
                    getString(R.string.txt_entendido),
                    null
                )
            }
        }
    }

    /**
     * Joins the game as second player. It writes the local name, id and the board now on screen as
     * cartaj2, and sets status 2 so the joiner draws first (status 2 lets a non-idj1 player call
     * getRandom). It needs the cell tags that llenaCartaRetado set through loadCarta.
     */
    private fun setCartaRetado() {
        game?.status = 2
        game?.namej2 = LocalUtils.Global.gamer?.name
        game?.cartaj2 = getCartaRetado()
        game?.idj2 = LocalUtils.Global.gamer?.id
        Data.saveGames(game, object : Data.CallBackData<Games> {
            override fun success(games: ArrayList<Games>?) {
                // Boards are taken from the saved game the server returns, not from the fields set
                // above. Then the reshuffle button is hidden and the turn label updated before the
                // confirmation alert.
                carta = games?.get(0)?.cartaj2
                cartaContrario = games?.get(0)?.cartaj1
                binding.btnChangeCarta2.visibility = View.GONE
                pideturno()
                Utils.showInformationAlert(this@GameStatusActivity,
                    getString(R.string.txt_reto_aceptado),
                    getString(R.string.txt_acepted),
                    getString(R.string.txt_ok)
                ) { _, _ ->
                    postGame()
                }
            }

            override fun onError(e: Any?) {
                Toast.makeText(
                    this@GameStatusActivity,
                    getString(R.string.txt_no_acepted),
                    Toast.LENGTH_SHORT
                ).show()
            }

        })
    }

    /**
     * Sets only label texts, following the same branches as respondeturno, so both must be changed
     * together when a status is added.
     */
    private fun pideturno() {
        when (game?.status) {
            0 -> {
                if (carta != null && cartaContrario == null) {
                    binding.tvTurno.text = getString(R.string.txt_send)
                    binding.tvotro.text = getString(R.string.txt_sin_retador)
                } else if (cartaContrario != null && carta == null) {
                    binding.tvTurno.text = getString(R.string.txt_acept)
                    binding.tvotro.text = game?.namej1
                }
            }

            1 -> {
                if (LocalUtils.Global.gamer?.id.equals(game?.idj1, true)) {
                    binding.tvTurno.text = getString(R.string.txt_your_turn)
                } else {
                    binding.tvTurno.text = getString(R.string.txt_turno_retador)

                }
            }

            2 -> {
                if (LocalUtils.Global.gamer?.id.equals(game?.idj1, true)) {
                    binding.tvTurno.text = getString(R.string.txt_turno_retador)
                } else {
                    binding.tvTurno.text = getString(R.string.txt_your_turn)

                }
            }

            3 -> {
                binding.tvTurno.text = getString(R.string.txt_finish)
            }
        }
    }

    /**
     * Game source in priority order: a "code" query parameter in the intent URI (link), then a
     * "code" extra (push), then a parcelable "game" extra used directly. With none of them,
     * nothing is loaded.
     */
    private fun postGetGamer() {
        if (intent?.data?.getQueryParameter("code") != null) {
            val code = intent.data!!.getQueryParameter("code")
            spiner.setDialog(true)
            Data.getGameById(code, getGame)
        } else if (intent?.extras?.containsKey("code") == true) {
            val code = intent.extras!!.getString("code")
            spiner.setDialog(true)
            Data.getGameById(code, getGameFromPush)
        } else if (intent?.extras != null && intent.extras!!.containsKey("game")) {
            game = intent?.getParcelableExtra("game")
            postGame()
        }
    }

    /**
     * Stops the live listener so listenerGame no longer fires for a destroyed activity, then frees
     * the audio player.
     */
    override fun onDestroy() {
        super.onDestroy()
        Data.removeListenGame()
        player?.release()
    }

    /**
     * Chooses boards by comparing the local id with idj1 case-sensitively. Once idj2 exists, each
     * side gets its own card and the opposite one. Before that, the creator gets cartaj1 as carta,
     * and anyone else gets cartaj1 as cartaContrario while carta stays null, so loadCarta deals
     * them a fresh board.
     */
    private fun postGame() {

        if (game != null) {
            if (game?.idj2 != null) {
                if (LocalUtils.Global.gamer?.id.equals(game?.idj1, false)) {
                    carta = game?.cartaj1
                    cartaContrario = game?.cartaj2
                    // A listener is registered only while Data.message is null; saveGameGano and
                    // saveGameLost clear Data.message after removing the listener.
                    if (Data.message == null) {
                        Data.listenGame(game?.id, listenerGame)
                    }
                } else {
                    carta = game?.cartaj2
                    cartaContrario = game?.cartaj1
                    if (Data.message == null) {
                        Data.listenGame(game?.id, listenerGame)
                    }
                }

            } else {
                if (LocalUtils.Global.gamer?.id.equals(game?.idj1, false)) {
                    carta = game?.cartaj1
                } else {
                    cartaContrario = game?.cartaj1
                }

            }
        }

        // The order matters. initView sets names before pideturno and checkGano may overwrite
        // them, loadCarta recomputes totalCheck, and checkGano reads it.
        initView()
        fillBaraja()
        loadCarta()
        pideturno()
        checkGano()
    }

    /**
     * Fetches the player's coin balance and stores the first value in the global gamer, then
     * continues to postGetGamer. On error only a short notice is shown and no game is loaded.
     */
    private fun getScore() {
        spiner.setDialog(true)
        Data.getGamerScore(LocalUtils.Global.gamer?.id, object : Data.CallBackData<Double> {

            override fun success(games: ArrayList<Double>?) {
                spiner.setDialog(false)
                if (!games.isNullOrEmpty() && games.size > 0) {
                    LocalUtils.Global.gamer?.monedas = games[0]
                }
                postGetGamer() // loads the game once the coins are known
            }

            override fun onError(e: Any?) {
                spiner.setDialog(false)
                ToastBottomBuilder(this@GameStatusActivity).setTitle("error").build()
            }

        })
    }

    /**
     * Entry of the loading chain. With no stored player, SaveUserActivity is launched and
     * resultLauncherSave continues. A balance of -1.0 triggers getScore first; otherwise the game
     * loads at once.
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

    /**
     * Rebuilds the drawn-cards strip and the pool together. Example: baraja [3, 10] shows
     * arrayPic[2] and arrayPic[9] at 200 px wide and leaves the pool as arrayoriginal without 3
     * and 10. Card numbers are therefore 1-based.
     */
    fun fillBaraja() {
        array = Constants.arrayoriginal.clone()
        binding.llBaraja.removeAllViews()
        if (game?.baraja == null) {
            val view = TextView(this)
            view.text = getString(R.string.txt_sin_cartas_aun)
            view.setTextColor(ContextCompat.getColor(this, R.color.negro_detalle))
            binding.llBaraja.addView(view)
        } else {
            for (pos in game?.baraja!!) {
                val view = ImageView(this)
                view.layoutParams = RelativeLayout.LayoutParams(200, RelativeLayout.LayoutParams.MATCH_PARENT)
                view.setImageResource(Constants.arrayPic[pos - 1])
                array = LocalUtils.removeValue(array, pos)
                binding.llBaraja.addView(view)
            }
        }
        // The scroll is posted so it runs after the new images are laid out and the newest card at
        // the right end is visible.
        binding.horizontalScrollView3.post { binding.horizontalScrollView3.fullScroll(View.FOCUS_RIGHT) }
    }

    /**
     * Marks or clears one board cell. A number found in baraja gives a TextView its call text
     * (arrayVoz[number-1]) and makes it visible, or gives an ImageView the radio-button
     * background, and increments totalCheck. A missing number clears and hides the cell.
     */
    private fun checkIfExist(img: View, number: Int) {
        if (game?.baraja?.contains(number) == true) {

            if (img is ImageView)
                img.setImageResource(android.R.drawable.radiobutton_off_background)
            else if (img is TextView) {
                img.text = Constants.arrayVoz[number - 1]
                img.visibility = View.VISIBLE
            }
            totalCheck++
        } else {

            if (img is ImageView) {
                img.setImageResource(0)
            } else if (img is TextView) {
                img.text = ""
                img.visibility = View.GONE
            }

        }
    }

    /**
     * Deals 16 distinct numbers without replacement. For rows i and columns j 1..4 it takes a
     * random index into the pool, shows a card back on img_ij, writes the number's text to
     * img_ij_t and stores the number as the TAG_ONLINE_ID tag. It then removes that index, so the
     * pool shrinks N, N-1 and so on.
     */
    private fun llenaCartaRetado() {
        array = Constants.arrayoriginal.clone()
        var i = 1
        while (i < 5) {
            var j = 1
            while (j < 5) {
                val num = random.nextInt(array.size)
                val card = array[num]
                findViewById<ImageView>(
                    resources.getIdentifier(
                        "img_$i$j",
                        "id",
                        packageName
                    )
                ).setImageResource(R.raw.backend_card)
                findViewById<TextView>(
                    resources.getIdentifier(
                        "img_$i$j" + "_t",
                        "id",
                        packageName
                    )
                ).text = Constants.arrayVoz[card - 1]
                findViewById<ImageView>(
                    resources.getIdentifier(
                        "img_$i$j",
                        "id",
                        packageName
                    )
                ).setTag(R.id.TAG_ONLINE_ID, card)
                array = LocalUtils.remove(array, num)
                j++
            }
            i++
        }
    }

    /**
     * Reads the tags in the same row-major order llenaCartaRetado dealt them. Every cell must be
     * tagged first, because a missing tag makes the Int cast throw.
     */
    private fun getCartaRetado(): List<Int> {
        val list: MutableList<Int> = ArrayList()
        list.add(0, binding.img11.getTag(R.id.TAG_ONLINE_ID) as Int)
        list.add(1, binding.img12.getTag(R.id.TAG_ONLINE_ID) as Int)
        list.add(2, binding.img13.getTag(R.id.TAG_ONLINE_ID) as Int)
        list.add(3, binding.img14.getTag(R.id.TAG_ONLINE_ID) as Int)
        list.add(4, binding.img21.getTag(R.id.TAG_ONLINE_ID) as Int)
        list.add(5, binding.img22.getTag(R.id.TAG_ONLINE_ID) as Int)
        list.add(6, binding.img23.getTag(R.id.TAG_ONLINE_ID) as Int)
        list.add(7, binding.img24.getTag(R.id.TAG_ONLINE_ID) as Int)
        list.add(8, binding.img31.getTag(R.id.TAG_ONLINE_ID) as Int)
        list.add(9, binding.img32.getTag(R.id.TAG_ONLINE_ID) as Int)
        list.add(10, binding.img33.getTag(R.id.TAG_ONLINE_ID) as Int)
        list.add(11, binding.img34.getTag(R.id.TAG_ONLINE_ID) as Int)
        list.add(12, binding.img41.getTag(R.id.TAG_ONLINE_ID) as Int)
        list.add(13, binding.img42.getTag(R.id.TAG_ONLINE_ID) as Int)
        list.add(14, binding.img43.getTag(R.id.TAG_ONLINE_ID) as Int)
        list.add(15, binding.img44.getTag(R.id.TAG_ONLINE_ID) as Int)

        return list
    }


    /**
     * Without a card, the reshuffle button is shown, each press deals a new random board, and one
     * is dealt now. With a card, all 16 images show the back and each text cell is re-marked
     * against baraja, so carta must hold at least 16 numbers.
     */
    private fun loadCarta() {
        if (carta == null) {
            binding.btnChangeCarta2.visibility = View.VISIBLE
            binding.btnChangeCarta2.setOnClickListener {
                llenaCartaRetado()
            }
            llenaCartaRetado()
        } else {
            binding.btnChangeCarta2.visibility = View.GONE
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
            totalCheck = 0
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
    }

    /**
     * For a finished game, tvyo always shows the winner and tvotro the loser. Either side is the
     * local name or the other player's name, depending on whether the local id equals idgano.
     * Otherwise a full local board (16 marks) wins before the opponent's board is checked, so a
     * simultaneous finish counts as a local win.
     */
    private fun checkGano() {
        if (game?.status == 3) {
            binding.tvTurno.text = getString(R.string.txt_finalizado)
            binding.tvnameyo.text = getString(R.string.txt_ganador)
            binding.tvnameotro.text = getString(R.string.txt_perdedor)
            if (LocalUtils.Global.gamer?.id.equals(game?.idgano, true)) {
                binding.tvyo.text = LocalUtils.Global.gamer?.name
                binding.tvotro.text =
                    if (game?.idj1.equals(LocalUtils.Global.gamer?.id, true)) game?.namej2 else game?.namej1
            } else {
                binding.tvotro.text = LocalUtils.Global.gamer?.name
                binding.tvyo.text =
                    if (game?.idj1.equals(LocalUtils.Global.gamer?.id, true)) game?.namej2 else game?.namej1
            }
        } else {
            if (totalCheck > 15) {
                seeGano()
            } else if (ganoElContrario()) {
                seePerdio()
            }
        }
    }

    /**
     * Counts how many opponent numbers appear in baraja, counting a repeated draw once per repeat.
     * Example: 16 distinct numbers, all drawn, give 16, which is above 15, so the opponent has
     * won. With no opponent card or no draws the result is false.
     */
    private fun ganoElContrario(): Boolean {
        var ganocont = 0
        if (cartaContrario != null) {
            for (numcard in cartaContrario!!) {
                if (game?.baraja == null) continue
                for (numcardTirada in game?.baraja!!) if (numcard == numcardTirada) ganocont++
            }
        }
        Log.e(TAG, "perdio $ganocont-")
        return ganocont > 15
    }

    /**
     * Only numbers above 0 are shown. The first dialogResponse redraws the board, dismisses the
     * dialog and runs postGame so the new card can trigger a win or loss. The second one puts the
     * card's picture (arrayPic[numbercard-1]) in tuto_img and refreshes the strip.
     */
    private fun seeCardNew(numbercard: Int) {
        if (numbercard > 0) {
            playSound(R.raw.marco)
            Utils.muestraCustomDialog(this,
                R.layout.dialog_card,
                intArrayOf(R.id.tuto_btn_cancel),
                intArrayOf(),
                intArrayOf(),
                arrayOf(""),
                false,
                object : Utils.dialogResponse {
                    override fun onClick(
                        v: View?,
                        responseValuesObjecs: HashMap<*, *>?,
                        dialogref: Dialog?
                    ) {
                        loadCarta()
                        dialogref?.dismiss()
                        postGame()
                    }

                    override fun onClick(v: View?, responseValuesObjecs: HashMap<*, *>?) {
                    }

                },
                false,
                object : Utils.dialogResponse {
                    override fun onClick(
                        v: View?,
                        responseValuesObjecs: HashMap<*, *>?,
                        dialogref: Dialog?
                    ) {
                        dialogref?.findViewById<ImageView>(R.id.tuto_img)
                            ?.setImageResource(Constants.arrayPic[numbercard - 1])
                        fillBaraja()
                    }

                    override fun onClick(v: View?, responseValuesObjecs: HashMap<*, *>?) {
                    }

                })
        }
    }

    /**
     * Appends the drawn number to a copy of baraja and passes the turn. Status 1 becomes 2, and
     * any other status becomes 1. The local game is changed before the save; on success the
     * opponent gets a push and the card is shown.
     */
    private fun newBaraja(number: Int) {
        val list = ArrayList<Int>()
        game?.baraja?.let { list.addAll(it) }
        list.add(number)
        game?.baraja = list
        game?.status = if (game?.status == 1) 2 else 1
        Data.saveGames(game, object : Data.CallBackData<Games> {
            override fun success(games: ArrayList<Games>?) {
                getTokenUsrContrario()
                seeCardNew(number)
            }

            override fun onError(e: Any?) {
                Toast.makeText(this@GameStatusActivity, "Error al sacar la carta.", Toast.LENGTH_SHORT)
                    .show()

            }

        })
    }

    /**
     * The status-3 guard makes this run once. saveGameGano sets status 3 at once, so postGame
     * calls after that return here without a second dialog or save.
     */
    private fun seeGano() {
        if (game?.status == 3) return
        Log.e(TAG, "GANO")
        saveGameGano()
        playSound(R.raw.explosion)
        Utils.muestraCustomDialog(this,
            R.layout.dialog_gano,
            intArrayOf(R.id.tuto_btn_cancel),
            intArrayOf(),
            intArrayOf(),
            arrayOf(""),
            false,
            object : Utils.dialogResponse {
                override fun onClick(
                    v: View?,
                    responseValuesObjecs: HashMap<*, *>?,
                    dialogref: Dialog?
                ) {
                    // Closing the win dialog only redraws the local board; postGame runs from the
                    // save callback in saveGameGano.
                    loadCarta()
                    dialogref?.dismiss()

                }

                override fun onClick(v: View?, responseValuesObjecs: HashMap<*, *>?) {

                }

            },
            false,
            object : Utils.dialogResponse {
                override fun onClick(
                    v: View?,
                    responseValuesObjecs: HashMap<*, *>?,
                    dialogref: Dialog?
                ) {
                    dialogref?.findViewById<TextView>(R.id.tuto_titulo)
                        ?.setText(getString(R.string.txt_has_ganado))
                    dialogref?.findViewById<ImageView>(R.id.tuto_img)?.setImageDrawable(
                        ResourcesCompat.getDrawable(
                            resources,
                            R.mipmap.ic_launcher,
                            theme
                        )
                    )

                }

                override fun onClick(v: View?, responseValuesObjecs: HashMap<*, *>?) {

                }

            })
    }

    /**
     * Only stops live updates and clears Data.message, so postGame will not subscribe again. The
     * game itself is not written here.
     */
    private fun saveGameLost() {
        Data.removeListenGame()
        Data.message = null
    }

    /**
     * Marks the local player as winner, with datefinish as epoch milliseconds. It detaches the
     * listener before saving so the save does not come back through listenerGame, and on success
     * it notifies the other player and refreshes.
     */
    private fun saveGameGano() {

        if (game?.status != 3) {
            game?.status = 3
            game?.datefinish = Calendar.getInstance().time.time.toDouble()
            game?.idgano = LocalUtils.Global.gamer?.id
            Data.removeListenGame()
            Data.message = null
            Data.saveGames(game, object : Data.CallBackData<Games> {
                override fun success(games: ArrayList<Games>?) {
                    getTokenUsrContrario()
                    postGame()
                }

                override fun onError(e: Any?) {
                }

            })
            // Coins move only for a bet shaped like "<digits> Monedas". Example: "50 Monedas"
            // gives "50", then 50.0 is added to the local balance, and -50.0 goes to the other
            // player's id through setGamerScoreMas. This runs right after the save is started,
            // without waiting for its result.
            game?.apuestalibre?.let {
                if (it.endsWith(" Monedas")) {
                    val result = it.replace(" Monedas", "")
                    if (TextUtils.isDigitsOnly(result)) {
                        val monedas = result.toDouble()
                        val score = LocalUtils.Global.gamer?.monedas!! + monedas
                        val perdio =
                            if (LocalUtils.Global.gamer?.id.equals(game?.idj1, false)) game?.idj2 else game?.idj1
                        Data.setGamerScore(LocalUtils.Global.gamer?.id, score)
                        Data.setGamerScoreMas(perdio, monedas * -1)

                    }
                }
            }
        }
    }

    /**
     * Picks the push recipient. If the local id equals idj1 (ignoring case), the push goes to idj2
     * when present, or to idj1 when there is no second player. Any other local player pushes to
     * idj1.
     */
    private fun getTokenUsrContrario() {
        if (LocalUtils.Global.gamer?.id?.equals(game?.idj1, true) == true)
            if (game?.idj2 == null) {
                Data.sendPush(
                    game?.idj1,
                    game?.id,
                    getString(R.string.txt_new_cart),
                    getString(R.string.txt_your_turn)
                )
                return
            } else
                Data.sendPush(
                    game?.idj2,
                    game?.id,
                    getString(R.string.txt_new_cart),
                    getString(R.string.txt_your_turn)
                )
        else {
            Data.sendPush(
                game?.idj1,
                game?.id,
                getString(R.string.txt_new_cart),
                getString(R.string.txt_your_turn)
            )
        }
    }


    /**
     * Status 3 is set only on the local copy. It stops seeGano and later seePerdio calls from
     * repeating the dialog, and no loss is saved.
     */
    private fun seePerdio() {
        if (game?.status == 3) return
        game?.status = 3
        Log.e(TAG, "PERDIO")
        saveGameLost()
        playSound(R.raw.perdio)
        Utils.muestraCustomDialog(this,
            R.layout.dialog_perdio,
            intArrayOf(R.id.tuto_btn_cancel),
            intArrayOf(),
            intArrayOf(),
            arrayOf(""),
            false,
            object : Utils.dialogResponse {
                override fun onClick(
                    v: View?,
                    responseValuesObjecs: HashMap<*, *>?,
                    dialogref: Dialog?
                ) {
                    // postGame now finds status 3, so checkGano shows the finished labels.
                    postGame()
                    dialogref?.dismiss()
                }

                override fun onClick(v: View?, responseValuesObjecs: HashMap<*, *>?) {

                }

            },
            false,
            object : Utils.dialogResponse {
                override fun onClick(
                    v: View?,
                    responseValuesObjecs: HashMap<*, *>?,
                    dialogref: Dialog?
                ) {
                    dialogref?.findViewById<TextView>(R.id.tuto_titulo)
                        ?.setText(getString(R.string.txt_has_perdido))
                    dialogref?.findViewById<ImageView>(R.id.tuto_img)?.setImageDrawable(
                        ResourcesCompat.getDrawable(
                            resources,
                            R.mipmap.ic_launcher,
                            theme
                        )
                    )

                }

                override fun onClick(v: View?, responseValuesObjecs: HashMap<*, *>?) {

                }

            })
    }

    /**
     * Plays nothing when the sound switch is off. The raw resource is addressed as an
     * android.resource URI of the package and resource id. Any current sound is stopped and
     * released first, and start is skipped if MediaPlayer.create returns null.
     */
    private fun playSound(raw: Int) {
        if (!binding.swSound.isChecked) return
        val uri: Uri = Uri.Builder()
            .scheme(ContentResolver.SCHEME_ANDROID_RESOURCE)
            .authority(packageName)
            .appendPath(raw.toString())
            .build()
        if (player != null && player!!.isPlaying) player?.stop()
        player?.release()
        player = null
        player = MediaPlayer.create(this, uri)
        player?.start()
    }

    /**
     * Picks a random remaining number (nextInt(n) gives 0..n-1) and saves it through newBaraja. A
     * one-card pool takes that card directly. An empty pool shows a notice and saves nothing.
     */
    private fun getRandom() {
        if (array.size > 1) {
            val num = random.nextInt(array.size)
            newBaraja(array[num])
        } else if (array.size == 1) {
            newBaraja(array[0])
        } else if (array.isEmpty()) {
            ToastBottomBuilder(this)
                .setColorBackground(R.color.purple_500)
                .setCanceable(true)
                .setTextCancelButton(getString(R.string.txt_entendido))
                .setTitle(getString(R.string.txt_nocard2))
                .setSubtitle(getString(R.string.txt_no_cards))
                .build()

        }
    }

}
