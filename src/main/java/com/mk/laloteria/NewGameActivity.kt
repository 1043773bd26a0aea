/*
 * Lets a player deal a random 4x4 board of cards and publish it as a new game. The current player
 * lives in the shared LocalUtils.Global.gamer. onCreate resolves that player in one of three ways:
 * a stored player is used as is, a missing one is created through SaveUserActivity, and one with
 * exactly 0.0 coins is first refreshed from the server. Each of these paths, when it succeeds,
 * ends in postUser, which wires the controls and deals the board. Dealing stores each card index
 * in its ImageView tag, and the carta getter reads those 16 tags back when makeGame saves. After a
 * save the flow runs from the alert to the share sheet, then onActivityResult opens a status
 * screen and finishes this one.
 */
package com.mk.laloteria

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import com.valratro.michael.base.compartirvalorar.CompartirValorar
import com.valratro.michael.base.utils.Utils
import com.valratro.michael.base.view.ToastBottomBuilder
import com.mk.laloteria.data.Data
import com.mk.laloteria.databinding.ActivityNewGameBinding
import com.mk.laloteria.models.GamerCard
import com.mk.laloteria.models.Games
import com.mk.laloteria.utils.Constants
import com.mk.laloteria.utils.LocalUtils
import com.mk.laloteria.utils.MySpinner
import java.util.Random

class NewGameActivity : AppCompatActivity() {
    private lateinit var binding: ActivityNewGameBinding
    /**
     * Holds the locally built game until the save succeeds, then the Games returned by Data; share
     * and onActivityResult read its id and jugadores.
     */
    private var game: Games? = null
    private var index = 0
    private lateinit var spiner: MySpinner
    private val random = Random()
    /**
     * Pool of card indices still available for the current deal; getRandom rebuilds it on every
     * deal.
     */
    private var array = IntArray(0)
    private val TAG = "NewGameActivity"
    /**
     * Registered as a field initializer because the Activity Result API needs registration before
     * the activity is STARTED. Any result other than RESULT_OK leaves the screen without listeners
     * or a board, since postUser runs only here.
     */
    var resultLauncherSave: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            val data = result.data
            // The new player arrives as a Parcelable under the "gamer" key and replaces the shared
            // global player before the board is dealt.
            LocalUtils.Global.gamer = data?.getParcelableExtra("gamer")
            postUser()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityNewGameBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Created before getUser_2 because getScore shows this dialog during the server call.
        spiner = MySpinner(this)
        getUser_2()
    }

    private fun postUser() {
        iniListener()
        getRandom()
    }

    /**
     * Only the first returned value becomes the coin count; a null or empty result keeps the old
     * value and still deals. On error the dialog closes and a toast shows, but postUser is not
     * called, so the board stays undealt.
     */
    private fun getScore() {
        spiner.setDialog(true)
        Data.getGamerScore(LocalUtils.Global.gamer?.id, object : Data.CallBackData<Double> {
            override fun success(games: ArrayList<Double>?) {
                spiner.setDialog(false)
                if (games != null && games.size > 0) {
                    LocalUtils.Global.gamer?.monedas = games[0]
                }
                postUser() // deals the board once the coins are known
            }

            override fun onError(e: Any) {
                spiner.setDialog(false)
                ToastBottomBuilder(this@NewGameActivity).setTitle("error").build()
            }
        })
    }
    /**
     * Starts the user check; onCreate calls it once.
     */
    private fun getUser_2() {
        LocalUtils.Global.gamer = LocalUtils.getGamer(this)
        if (LocalUtils.Global.gamer == null) {
            val intent = Intent(this@NewGameActivity, SaveUserActivity::class.java)
            resultLauncherSave.launch(intent)
        } else {
            // Coins exactly 0.0 triggers a server refresh; its callback then calls postUser,
            // which sets the listeners and deals the board.
            if (LocalUtils.Global.gamer?.monedas == 0.0) {
                getScore()
            } else {
                postUser()
            }
        }
    }

    private fun iniListener() {
        // Categories whose name is null are skipped, so list positions match adapter positions;
        // the selection handler maps a position back to a category by name.
        val list = ArrayList<String>()
        if (Constants.listCategorias != null) for (reto in Constants.listCategorias) {
            val name = reto.name ?: continue
            list.add(name)
        }
        val adapter: ArrayAdapter<String> =
            ArrayAdapter<String>(this, R.layout.spinner_item, list)
        binding.spinnerCategoriaLugar.setAdapter(adapter)
        binding.spinnerCategoriaLugar.setOnItemSelectedListener(object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>?,
                view: View?,
                position: Int,
                id: Long
            ) {
                val name: String = list.get(position)
                // If several categories share the name, the last one with a non-null categoria
                // wins; a null categoria keeps the previous arrayVoz but still redeals.
                if (Constants.listCategorias != null) for (reto in Constants.listCategorias) {
                    if (reto.name == name) {
                        if (reto.categoria != null) {
                            Constants.arrayVoz = reto.categoria!!
                        }
                    }
                }
                getRandom()
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        })
        binding.btnChangeCarta.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                getRandom()
            }
        })
        binding.btnEnviar.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                makeGame()
            }
        })
    }

    private fun makeGame() {
        // The creator becomes the only GamerCard, with status 0 and indexuser 0; carta captures
        // whatever board is on screen at the moment of the click.
        game = Games()
        game!!.status = 0
        game!!.idj1 = LocalUtils.Global.gamer?.id
        game!!.idreto = ""
        game!!.namej1 = LocalUtils.Global.gamer?.name
        game!!.apuestalibre = ""
        game!!.`public` = if (binding.rbPublico.isChecked) 1 else 0
        game!!.indexuser = 0
        val jug: ArrayList<GamerCard> = ArrayList<GamerCard>()
        jug.add(GamerCard(game!!.idj1, game!!.namej1, carta, LocalUtils.Global.gamer?.token))
        game!!.jugadores = jug
        game!!.`public` = if (binding.rbPublico.isChecked) 1 else 0
        // idreto is overwritten with the selected category name, replacing the empty value set
        // above; with no selection (no categories) it stays empty.
        game!!.idreto = binding.spinnerCategoriaLugar.getSelectedItem()?.toString() ?: ""
        Data.saveGames(game, object : Data.CallBackData<Games> {
            override fun success(games: ArrayList<Games>?) {
                if (games != null) {
                    // Only the first element of the returned list is treated as the saved game.
                    val savedGame = games[0]
                    if (savedGame != null) {
                        succeess(savedGame)
                    }
                }
            }

            override fun onError(e: Any) {
                Toast.makeText(this@NewGameActivity, "Error $e", Toast.LENGTH_SHORT).show()
            }
        })
    }

    private fun succeess(savedGame: Games) {
        Data.sendPublicPush(getString(R.string.txtnewgametitle), getString(R.string.txtnewgamebody))
        game = savedGame
        // The dashboard's shared list receives a copy, so its entry is a separate object from
        // game.
        GameDashboardActivity.Juegos.globalGames.add(savedGame.copy())
        Utils.showInformationAlert(
            this,
            getString(R.string.txt_felicidades),
            getString(R.string.txt_juego_creado),
            getString(R.string.txt_entendido)
        ) { dialogInterface: DialogInterface?, i: Int -> share() }
    }

    fun share() {
        // The message depends on whether the saved game lists any players: txt_send_desafiog when
        // it does, otherwise txt_send_desafio; both embed the game id.
        if (game?.jugadores != null) if (game?.jugadores?.size!! > 0) {
            CompartirValorar.startCompartir(
                this,
                getString(R.string.txt_send_desafiog, game?.id),
                getString(R.string.txt_share_title),
                Constants.REQUEST_CODE_SHARE
            )
            return
        }
        CompartirValorar.startCompartir(
            this,
            getString(R.string.txt_send_desafio, game?.id),
            getString(R.string.txt_share_title),
            Constants.REQUEST_CODE_SHARE
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The result code is ignored, so returning from the share sheet always leads on to a
        // status screen. Which screen opens depends on the same player check as share.
        if (requestCode == Constants.REQUEST_CODE_SHARE) {
            if (game?.jugadores != null) if (game?.jugadores?.size!! > 0) {
                opengGame()
                return
            }
            openGame()
        }
    }

    private fun opengGame() {
        val intent = Intent(this@NewGameActivity, GameStatusgActivity::class.java)
        intent.putExtra("game", game)
        startActivity(intent)
        finish()
    }

    private fun openGame() {
        val intent = Intent(this@NewGameActivity, GameStatusActivity::class.java)
        intent.putExtra("game", game)
        startActivity(intent)
        finish()
    }

    // Deals distinct cards of the current voice set onto the 4x4 board.
    fun getRandom() {
        // Example: with 54 voices the pool starts as [0, 1, …, 53]. Draws pick a position in the
        // pool, and the value stored there is the card.
        index = 0
        array = IntArray(Constants.arrayVoz.size)
        var i = 0
        // The loop walks the values but writes through the counter i, which leaves array[i] = i.
        for (integer in array) {
            array[i] = i
            i++
        }
        for (j in 1..4) {
            for (p in 1..4) {
                // An empty arrayVoz gives a pool of size 0, and nextInt(0) throws
                // IllegalArgumentException on the first cell.
                val pick = random.nextInt(array.size)
                val card = array.get(pick)
                // Views are looked up by a composed resource name: j=2 and p=3 give "img_23" for
                // the image and "img_23_t" for its label.
                val img: ImageView = findViewById(
                    getResources().getIdentifier(
                        "img_" + j + p,
                        "id",
                        getPackageName()
                    )
                )
                img.setImageResource(R.raw.backend_card)
                Log.e(TAG, "img_" + j + p + "_t")

                val txt: TextView = findViewById(
                    getResources().getIdentifier(
                        "img_" + j + p + "_t",
                        "id",
                        getPackageName()
                    )
                )
                txt.setVisibility(View.VISIBLE)
                txt.text = Constants.arrayVoz.get(card)
                // The tag is the card's index in arrayVoz; carta reads it back when the game is
                // built.
                img.setTag(R.id.TAG_ONLINE_ID, card)
                // The used position goes to LocalUtils.remove, and the next draw is bounded by the
                // size of the array it returns.
                array = LocalUtils.remove(array, pick)
            }
        }
    }

    /**
     * Reads the tags row by row, so a cell's list index is (j-1)*4+(p-1); for example img23 lands
     * at 6. View binding exposes id img_23 as img23. The Int cast throws if getRandom has not
     * tagged a cell.
     */
    private val carta: List<Int>
        get() {
            val carta = ArrayList<Int>()
            carta.add(0, binding.img11.getTag(R.id.TAG_ONLINE_ID) as Int)
            carta.add(1, binding.img12.getTag(R.id.TAG_ONLINE_ID) as Int)
            carta.add(2, binding.img13.getTag(R.id.TAG_ONLINE_ID) as Int)
            carta.add(3, binding.img14.getTag(R.id.TAG_ONLINE_ID) as Int)
            carta.add(4, binding.img21.getTag(R.id.TAG_ONLINE_ID) as Int)
            carta.add(5, binding.img22.getTag(R.id.TAG_ONLINE_ID) as Int)
            carta.add(6, binding.img23.getTag(R.id.TAG_ONLINE_ID) as Int)
            carta.add(7, binding.img24.getTag(R.id.TAG_ONLINE_ID) as Int)
            carta.add(8, binding.img31.getTag(R.id.TAG_ONLINE_ID) as Int)
            carta.add(9, binding.img32.getTag(R.id.TAG_ONLINE_ID) as Int)
            carta.add(10, binding.img33.getTag(R.id.TAG_ONLINE_ID) as Int)
            carta.add(11, binding.img34.getTag(R.id.TAG_ONLINE_ID) as Int)
            carta.add(12, binding.img41.getTag(R.id.TAG_ONLINE_ID) as Int)
            carta.add(13, binding.img42.getTag(R.id.TAG_ONLINE_ID) as Int)
            carta.add(14, binding.img43.getTag(R.id.TAG_ONLINE_ID) as Int)
            carta.add(15, binding.img44.getTag(R.id.TAG_ONLINE_ID) as Int)
            return carta
        }
}
