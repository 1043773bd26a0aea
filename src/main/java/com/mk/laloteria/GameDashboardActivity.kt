/*
 * Shows the player's coin balance and sorts the player's games into three lists: finished, open
 * public, and ongoing. onCreate loads the stored gamer or asks for one, applies any coin code
 * passed in the launching intent, loads the banner ad and fetches the games through Data. The
 * fetched list is deduplicated by id into Juegos.globalGames, and fillGames redraws all three
 * lists from it. Every resume redraws the lists and refetches the score. Long-pressing a finished
 * or ongoing game adds its id to the "ignored" string set in the "loteria" preferences, and
 * fillGames skips those ids from then on.
 */
package com.mk.laloteria

import android.app.Activity
import android.content.ContentResolver
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.SharedPreferences
import android.media.MediaPlayer
import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import androidx.appcompat.app.AppCompatActivity

import com.valratro.michael.base.utils.Utils
import com.valratro.michael.base.view.ToastBottomBuilder
import com.google.android.gms.ads.AdRequest
import com.mk.laloteria.data.Data
import com.mk.laloteria.databinding.ActivityGameDashboardBinding
import com.mk.laloteria.models.Games
import com.mk.laloteria.utils.LocalUtils
import com.mk.laloteria.utils.MySpinner

class GameDashboardActivity : AppCompatActivity() {
    private lateinit var binding: ActivityGameDashboardBinding
    /**
     * Private "loteria" preferences; here they only hold the "ignored" set of hidden game ids.
     */
    lateinit var pref: SharedPreferences

    /**
     * Shown with setDialog(true) before each Data request and hidden with setDialog(false) in both
     * its success and error callbacks.
     */
    private lateinit var spiner: MySpinner

    /**
     * Singleton holding the deduplicated game list, so it outlives this activity instance; only
     * loadGames replaces it and fillGames reads it.
     */
    object Juegos {
        var globalGames = arrayListOf<Games>()
    }

    /**
     * On RESULT_OK it stores the returned "gamer" extra, then getUser_2 reloads the gamer through
     * LocalUtils.getGamer and launches the save screen again if that still returns null; any other
     * result code changes nothing.
     */
    var resultLauncherSave = registerForActivityResult(
        StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            val data = result.data
            LocalUtils.Global.gamer = data?.getParcelableExtra("gamer")
            getUser_2()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityGameDashboardBinding.inflate(layoutInflater)
        pref = getSharedPreferences("loteria", Context.MODE_PRIVATE)
        setContentView(binding.root)

        spiner = MySpinner(this)

        // getData and loadGames read LocalUtils.Global.gamer, so getUser_2 runs first; when it has
        // to launch the save screen, those calls still run right away with whatever gamer is set
        // at that moment.
        getUser_2()

        getData()
        initbanner()
        loadGames()
        initListener()
    }

    private fun playSound(sound: Int) {
        val uri = Uri.Builder()
            .scheme(ContentResolver.SCHEME_ANDROID_RESOURCE)
            .authority(packageName)
            .appendPath(sound.toString())
            .build()
        val mp = MediaPlayer.create(this@GameDashboardActivity, uri)

        if (mp?.isPlaying == true) {
            mp.stop()
        }
        mp?.setOnCompletionListener { it.release() }
        mp?.start()
    }

    /**
     * Handles a "codem" extra whose text must contain ": <digits> Monedas"; for example "...: 50
     * Monedas" matches ": 50 Monedas", which is trimmed to "50" and parsed as 50.0; if the pattern
     * is missing, find returns null and the !! throws.
     */
    private fun getData() {
        val extras = intent?.extras
        if (extras != null && extras.containsKey("codem")) {
            val message = intent.extras!!.getString("codem")!!
            val regex = "(: )\\d+ Monedas".toRegex()
            val matched = regex.find(message)!!.value
            val mon = matched.replace(" Monedas", "").replace(": ", "").toDouble()

            Utils.showImageAlert(
                this,
                R.drawable.coin,
                getString(R.string.monedass),
                message,
                getString(R.string.txt_ok),
                object : DialogInterface.OnClickListener {
                    // Coins are credited only when OK is tapped: on the server through
                    // setGamerScoreMas, then on the in-memory gamer, whose monedas must be
                    // non-null for the !!, then on the label.
                    override fun onClick(dialog: DialogInterface?, which: Int) {
                        playSound(R.raw.marco)
                        Data.setGamerScoreMas(
                            LocalUtils.Global.gamer?.id,
                            mon
                        )
                        LocalUtils.Global.gamer?.monedas =
                            LocalUtils.Global.gamer?.monedas!! + mon
                        binding.tvMonedas.text =
                            getString(
                                R.string.tienes_d_monedass,
                                LocalUtils.Global.gamer?.monedas.toString()
                            )
                    }
                })
        }
    }

    /**
     * tvMonedas is hidden here; the other methods only change its text, so it stays hidden.
     */
    private fun initbanner() {
        val adRequest: AdRequest = AdRequest.Builder().build()
        binding.adView.loadAd(adRequest)
        binding.tvMonedas.visibility = View.GONE
    }

    private fun initListener() {
        binding.button.setOnClickListener {
            newGame()
        }
    }

    /**
     * On first start this runs right after onCreate, so fillGames draws whatever
     * Juegos.globalGames holds at that moment; loadGames redraws again from its success callback.
     */
    override fun onResume() {
        super.onResume()
        fillGames()
        getScore()
    }


    /**
     * Takes the first element of the returned list as the balance; a null or empty list leaves the
     * balance and the label unchanged, and errors only show a bottom toast titled "error".
     */
    private fun getScore() {
        spiner.setDialog(true)
        Data.getGamerScore(
            (LocalUtils.Global.gamer)?.id,
            object : Data.CallBackData<Double> {
                override fun success(games: ArrayList<Double>?) {
                    spiner.setDialog(false)
                    games?.let {
                        if (games.size > 0) {
                            LocalUtils.Global.gamer?.monedas = games[0]
                            binding.tvMonedas.text =
                                getString(
                                    R.string.tienes_d_monedass,
                                    LocalUtils.Global.gamer?.monedas.toString()
                                )
                        }

                    }
                }

                override fun onError(e: Any?) {
                    spiner.setDialog(false)
                    ToastBottomBuilder(this@GameDashboardActivity)
                        .setTitle("error")
                        .build()
                }
            })
    }

    /**
     * A stored balance of -1.0 makes it fetch the score from the server instead of showing the
     * stored number.
     */
    private fun getUser_2() {
        LocalUtils.Global.gamer = LocalUtils.getGamer(this)
        if (LocalUtils.Global.gamer == null) {
            val i = Intent(this, SaveUserActivity::class.java)
            resultLauncherSave.launch(i)
        } else {
            if (LocalUtils.Global.gamer?.monedas == -1.0)
                getScore()
            else
                binding.tvMonedas.text =
                    getString(
                        R.string.tienes_d_monedass,
                        LocalUtils.Global.gamer?.monedas.toString()
                    )
        }
    }

    /**
     * Deduplicates by id and keeps the first occurrence: ids [a, b, a, null, null] become [a, b,
     * null], since HashSet accepts a single null; fillGames later drops the null-id entry as well.
     */
    private fun loadGames() {
        spiner.setDialog(true)
        Data.getMyGames(
            (LocalUtils.Global.gamer)?.id,
            object : Data.CallBackData<Games> {
                override fun success(games: ArrayList<Games>) {
                    @Suppress("UNCHECKED_CAST")
                    Juegos.globalGames = games.clone() as ArrayList<Games>
                    // keep only the first game for each id
                    var auxGames = mutableListOf<Games>()
                    val seenIds = HashSet<String?>()
                    for (item in Juegos.globalGames) {
                        if (seenIds.add(item.id)) {
                            auxGames.add(item)
                        }
                    }
                    // Copied back into an ArrayList because Juegos.globalGames is typed as one.
                    Juegos.globalGames = auxGames.asSequence().toCollection(ArrayList<Games>())
                    fillGames()
                    spiner.setDialog(false)
                }

                override fun onError(e: Any?) {
                    spiner.setDialog(false)
                    Toast.makeText(
                        this@GameDashboardActivity,
                        getString(R.string.txt_error_game1), Toast.LENGTH_SHORT
                    )
                        .show()
                }
            })
    }

    /**
     * Linear scan with the same result as ignored.contains(idGame); a null id always counts as not
     * ignored.
     */
    private fun existInIgnored(ignored: HashSet<String>, idGame: String?): Boolean {
        idGame?.let {
            for (item in ignored) {
                if (item == idGame) {
                    return true
                }
            }
            return false
        }
        return false
    }

    /**
     * Clears all three containers before redrawing, so repeated calls from onResume, loadGames and
     * the hide dialog never duplicate entries.
     */
    internal fun fillGames() {
        binding.gameOlds.removeAllViews()
        binding.gameActuals.removeAllViews()
        binding.gamePublics.removeAllViews()
        val ignored =
            pref.getStringSet("ignored", HashSet<String>()) as HashSet<String>
        for (item in Juegos.globalGames) {
            if (item.id == null || existInIgnored(ignored, item.id)) {
                continue
            }
            // Status 3 means finished; status 0 with public 1 means open public; everything else
            // is ongoing, so status 0 with public 0 and status 1 with public 1 both land in the
            // ongoing list.
            if (item.status == 3) {
                fillOld(item)
            } else if (item.status == 0 && item.public == 1) {
                fillPublicGames(item)
            } else {
                fillActual(item)
            }
        }

        // The check methods run after the loop, so their placeholder text is added only to a
        // container that got no game at all.
        checkOld()
        checkActuals()
        checkPublicActuals()
    }

    /**
     * checkActuals and checkPublicActuals apply the same rule to their own containers with their
     * own message.
     */
    private fun checkOld() {
        if (binding.gameOlds.childCount == 0) {
            val tv = TextView(this)
            tv.text = getString(R.string.txt_no_old_games)
            tv.setTextColor(resources.getColor(R.color.negro_detalle))

            binding.gameOlds.addView(tv)
        }
    }

    private fun checkActuals() {
        if (binding.gameActuals.childCount == 0) {
            val tv = TextView(this)
            tv.text = getString(R.string.txt_no_actual_games)
            tv.setTextColor(resources.getColor(R.color.negro_detalle))
            binding.gameActuals.addView(tv)
        }
    }

    private fun checkPublicActuals() {
        if (binding.gamePublics.childCount == 0) {
            val tv = TextView(this)
            tv.text = getString(R.string.txt_no_public_games)
            tv.setTextColor(resources.getColor(R.color.negro_detalle))
            binding.gamePublics.addView(tv)
        }
    }

    /**
     * Builds a column with the opponent's name above a 200-wide frame that stacks two images; the
     * lower image shows whether this gamer won; both images open the game on tap and offer to hide
     * it on long press.
     */
    private fun fillOld(item: Games) {

        val iv = ImageView(this)
        val paramIV = LinearLayout.LayoutParams(200, ViewGroup.LayoutParams.MATCH_PARENT)
        paramIV.gravity = Gravity.CENTER
        iv.setOnClickListener { openGame(item) }
        iv.setOnLongClickListener { omiteGame(item) }
        iv.layoutParams = paramIV
        iv.setImageResource(R.raw.c_15)

        val iv2 = ImageView(this)
        val paramIV2 = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 150)
        paramIV2.gravity = Gravity.CENTER
        iv2.setOnClickListener { openGame(item) }
        iv2.setOnLongClickListener { omiteGame(item) }
        iv2.layoutParams = paramIV2

        val ll = LinearLayout(this)
        ll.orientation = LinearLayout.VERTICAL

        val tv = TextView(this)
        tv.setTextColor(resources.getColor(R.color.black))
        // Shows the other player: namej2 when this gamer is idj1 (case-insensitive), otherwise
        // namej1.
        tv.text =
            if (LocalUtils.Global.gamer?.id?.equals(item.idj1, true) == true) item.namej2 else item.namej1
        tv.gravity = Gravity.CENTER
        ll.addView(tv)

        val fl = FrameLayout(this)
        fl.layoutParams = paramIV
        fl.addView(iv)

        // The winner id is compared to the gamer id ignoring case; a null idgano always shows the
        // non-winning image.
        if (item.idgano != null && item.idgano.equals(LocalUtils.Global.gamer?.id, true)) {
            iv2.setImageResource(R.raw.c_47)
        } else {
            iv2.setImageResource(R.raw.c_25)
        }
        fl.addView(iv2)
        ll.addView(fl)

        binding.gameOlds.addView(ll)

    }


    /**
     * Public games get no long-press handler, so they cannot be hidden from this screen.
     */
    private fun fillPublicGames(item: Games) {
        val iv = ImageView(this)
        val paramIV = RelativeLayout.LayoutParams(200, ViewGroup.LayoutParams.MATCH_PARENT)
        iv.layoutParams = paramIV
        iv.setOnClickListener { openGame(item) }
        iv.setImageResource(R.raw.c_1)

        val ll = LinearLayout(this)
        ll.orientation = LinearLayout.VERTICAL

        val tv = TextView(this)
        tv.setTextColor(resources.getColor(R.color.black))

        // The creator (idj1) sees the pending text, since nobody has joined yet; other players see
        // the creator's name.
        tv.text =
            if (LocalUtils.Global.gamer?.id?.equals(item.idj1, true) == true) {
                getString(R.string.txt_pendiente)
            } else {
                item.namej1
            }
        tv.gravity = Gravity.CENTER
        ll.addView(tv)
        ll.addView(iv)

        binding.gamePublics.addView(ll)
    }

    /**
     * The label depends on jugadores: with players, it is each name's first letter plus "-", e.g.
     * Ana and Beto give "A-B-"; a non-empty list of players leaves no room for the fallback below.
     */
    private fun fillActual(item: Games) {
        val iv = ImageView(this)
        val paramIV = RelativeLayout.LayoutParams(200, ViewGroup.LayoutParams.MATCH_PARENT)
        iv.layoutParams = paramIV
        iv.setOnClickListener { openGame(item) }
        iv.setOnLongClickListener { omiteGame(item) }
        iv.setImageResource(R.raw.c_27)

        val ll = LinearLayout(this)
        ll.orientation = LinearLayout.VERTICAL

        val tv = TextView(this)
        tv.setTextColor(resources.getColor(R.color.black))
        item.jugadores?.let {
            if (it.size > 0) {
                var fullText = ""
                for (item in it) {
                    val name = item.name?.substring(0, 1)
                    fullText += "${name}-"
                }
                tv.text = fullText
            }
        } ?: run {
            tv.text =
                if (LocalUtils.Global.gamer?.id?.equals(item.idj1, true) == true) item.namej2 else item.namej1
            // A null or empty opponent name leaves the TextView empty, which falls back to the
            // pending text.
            if (tv.text.isEmpty()) {
                tv.text = getString(R.string.txt_pendiente)
            }
        }
        tv.gravity = Gravity.CENTER
        tv.setOnLongClickListener { omiteGame(item) }
        ll.addView(tv)
        ll.addView(iv)
        binding.gameActuals.addView(ll)
    }

    /**
     * Games with a non-empty jugadores list open GameStatusgActivity, all others open
     * GameStatusActivity; both receive the game as the "game" extra.
     */
    private fun openGame(item: Games) {
        item.jugadores?.let {
            if (it.size > 0) {
                val i = Intent(this, GameStatusgActivity::class.java)
                i.putExtra("game", item)
                startActivity(i)
                return
            }
        }
        val i = Intent(this, GameStatusActivity::class.java)
        i.putExtra("game", item)
        startActivity(i)
    }


    /**
     * Returns true so the long press is consumed and the normal click does not also open the game.
     */
    private fun omiteGame(item: Games): Boolean {

        Utils.showInformationAlert(
            this,
            getString(R.string.txt_save_game),
            getString(R.string.txt_save_now),
            getString(R.string.txt_si),
            getString(R.string.txt_no),
            DialogInterface.OnClickListener { dialogInterface, i ->
                val setReturned: MutableSet<String?> =
                    pref.getStringSet("ignored", HashSet<String>()) ?: hashSetOf()
                // Items reach here only through fillGames, which skips null ids, so the id added
                // is not null.
                setReturned.add(item.id)

                val editor = pref.edit()
                editor.remove("ignored")
                editor.commit()
                editor.putStringSet("ignored", setReturned).apply()
                editor.commit()
                editor.apply()
                // The lists are redrawn only when this second dialog's OK is tapped, and "No" on
                // the first dialog does nothing.
                Utils.showInformationAlert(
                    this,
                    getString(R.string.txt_game_file),
                    getString(R.string.txt_moved),
                    getString(R.string.txt_ok),
                    DialogInterface.OnClickListener { dialogInterface, i ->
                        fillGames()
                    })
            }, DialogInterface.OnClickListener { dialogInterface, i ->

            })
        return true
    }

    /**
     * On return, onResume redraws from Juegos.globalGames and refetches the score; the game list
     * itself is reloaded only by loadGames from onCreate.
     */
    private fun newGame() {
        startActivity(Intent(this, NewGameActivity::class.java))
    }

}
