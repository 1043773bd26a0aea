/*
 * Combines a 4x4 loteria board with the same spoken card caller. getRandom2 deals sixteen cards
 * into the board views looked up by the generated ids img_ij, and turns the overlay views img_ij_t
 * into markers that toggle on tap; clean clears only those markers. The caller works as a loop:
 * pita shows and speaks a card, the TextToSpeech onDone callback calls getRandom_2 on the UI
 * thread, and this repeats until array is empty. The board pool (array2) and the calling deck
 * (array) are separate copies of Constants.arrayoriginal, so dealing a board and calling cards
 * never affect each other.
 */
package com.mk.laloteria

import android.content.SharedPreferences
import android.os.Bundle
import android.speech.tts.TextToSpeech
import android.speech.tts.UtteranceProgressListener
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.appcompat.app.AppCompatActivity
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.mk.laloteria.databinding.ActivityBarajaCartaBinding
import com.mk.laloteria.utils.Constants
import com.mk.laloteria.utils.LocalUtils
import java.util.Arrays
import java.util.Random

class BarajaCartaActivity : AppCompatActivity(), TextToSpeech.OnInitListener {

    private lateinit var binding: ActivityBarajaCartaBinding
    private var mInterstitialAd: InterstitialAd? = null
    var tts: TextToSpeech? = null
    val random = Random()
    private val TAG = "BarajaCartaActivity"
    var isRunning = false
    val adRequest: AdRequest = AdRequest.Builder().build()
    /**
     * Pool for dealing the board, refilled on each getRandom2 call and shrunk as cells are filled.
     */
    var array2 = intArrayOf()
    /**
     * Calling deck; once it is empty, the draw loop stops.
     */
    var array = intArrayOf()
    var sharedPref: SharedPreferences? = null
    var vel = 1.0F
    /**
     * True after a game starts; the next deal press then shows a loaded interstitial instead of
     * dealing.
     */
    var showBanner = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) //Evitar que la pantalla se apage
        binding = ActivityBarajaCartaBinding.inflate(layoutInflater)
        setContentView(binding.root)

        nitListeners()
        initBannerr()
        inittts()
        sharedPref = getSharedPreferences("tt", MODE_PRIVATE)

        vel = sharedPref?.getFloat("vel", 1F)!!
        tts?.setSpeechRate(vel)

        // Deals a first board as soon as the screen opens.
        getRandom2()
    }

    fun inittts() {
        tts = TextToSpeech(this, this)
        if (tts != null) {
            tts!!.setOnUtteranceProgressListener(object : UtteranceProgressListener() {
                override fun onStart(utteranceId: String) {}
                override fun onDone(utteranceId: String) {
                    runOnUiThread { this@BarajaCartaActivity.getRandom_2() }
                }

                override fun onError(utteranceId: String) {}
            })
        }
    }

    fun initBannerr() {
        binding.adView3.loadAd(adRequest)
    }

    fun nitListeners() {
        // Deals a new board, which also resets every marker.
        binding.btnChangeBc.setOnClickListener { getRandom2() }
        binding.imgBtnCleanBc.setOnClickListener { clean() }
        binding.btnEcharBc.setOnClickListener {
            // Stopping empties array instead of cancelling speech, so the current name finishes
            // and the next onDone draws nothing.
            if (isRunning) {
                isRunning = false
                array = intArrayOf()
            } else {
                init()
            }
        }
    }

    fun init() {
        // Ad branch: it clears the strip of called cards and shows the ad without dealing; setting
        // showBanner to false makes the next press start a game.
        if (showBanner && mInterstitialAd != null) {
            binding.llCartas2.removeAllViews()
            mInterstitialAd?.show(this)
            showBanner = false
        } else {
            isRunning = true
            binding.llCartas2.removeAllViews()
            // A copy, so drawn cards are removed from this array only.
            array = Arrays.copyOf(Constants.arrayoriginal, Constants.arrayoriginal.size)
            getRandom_2()
            showBanner = true

            // Loads an interstitial in the background; the callbacks store it, or null when
            // loading fails.
            refresh()
        }
    }

    fun refresh() {
        InterstitialAd.load(this, getString(R.string.id_ads_banner_popup), adRequest,
            object : InterstitialAdLoadCallback() {
                override fun onAdFailedToLoad(adError: LoadAdError) {
                    Log.d(TAG, adError.message)
                    mInterstitialAd = null
                }

                override fun onAdLoaded(interstitialAd: InterstitialAd) {
                    Log.d(TAG, "Ad was loaded.")
                    mInterstitialAd = interstitialAd
                }
            }
        )
    }

    fun getRandom_2() {
        // For example, with [2, 5] and nextInt(2) = 0, card 2 is shown through pita(1), and array
        // becomes what LocalUtils.remove returns for index 0.
        if (array.size > 1) {
            val index = random.nextInt(array.size)
            pita(array[index] - 1)
            array = LocalUtils.remove(array, index)
        } else if (array.size == 1) {
            pita(array[0] - 1)
            array = LocalUtils.remove(array, 0)
        }

        if (array.isEmpty()) isRunning = false
    }

    fun voz(t: String) {
        // QUEUE_FLUSH replaces any pending speech with this card's name; finishing it fires
        // onDone, which continues the loop.
        tts!!.speak(t, TextToSpeech.QUEUE_FLUSH, null, "")
    }

    /**
     * number is a 0-based index into both arrayPic and arrayVoz.
     */
    fun pita(number: Int) {
        val cardView = ImageView(this@BarajaCartaActivity)
        cardView.layoutParams =
            RelativeLayout.LayoutParams(200, RelativeLayout.LayoutParams.MATCH_PARENT)
        cardView.setImageResource(Constants.arrayPic[number])
        binding.llCartas2.addView(cardView)

        // Posted to run after layout, so the scroll reaches the new card; the speech started here
        // triggers the next draw.
        binding.linearLayout3.post {
            binding.linearLayout3.fullScroll(View.FOCUS_RIGHT)
            voz(Constants.arrayVoz[number])
        }
    }

    override fun onInit(status: Int) {}

    override fun onDestroy() {
        // Ends the speech and its callbacks with the screen, so no card is drawn after it.
        tts?.shutdown()
        super.onDestroy()
    }

    fun getRandom2() {
        // A fresh pool for each deal; every pick removes its entry, so no entry of the copy is
        // dealt twice.
        array2 = Arrays.copyOf(Constants.arrayoriginal, Constants.arrayoriginal.size)

        // Fill the 4x4 board with random cards and reset the markers
        for (i in 1..4) {
            for (j in 1..4) {
                // A random position within the pool that remains; the pool shrinks by one after
                // each cell.
                val index_array = random.nextInt(array2.size)
                val card = array2[index_array]
                // Each cell has a card view "img_ij" and a marker overlay "img_ij_t"; a missing id
                // would make the lookup fail.
                val imageView = findViewById<ImageView>(
                    resources.getIdentifier(
                        "img_${i}${j}_t",
                        "id",
                        packageName
                    )
                )
                imageView.setImageResource(0)
                // A null tag under TAG_ONLINE_ID means the cell is unmarked; the click handler
                // toggles the tag between null and 1.
                imageView.setTag(R.id.TAG_ONLINE_ID, null)
                if (imageView != null) {
                    imageView.setOnClickListener {
                        // A marked cell loses its image and tag; an unmarked one gets tag 1 and a
                        // circle drawable as its marker.
                        if (imageView.getTag(R.id.TAG_ONLINE_ID) != null) {
                            imageView.setImageResource(0)
                            imageView.setTag(R.id.TAG_ONLINE_ID, null)
                        } else {
                            imageView.setTag(R.id.TAG_ONLINE_ID, 1)
                            imageView.setImageResource(android.R.drawable.radiobutton_off_background)
                        }
                    }
                }
                val cardView =
                    findViewById<ImageView>(resources.getIdentifier("img_${i}$j", "id", packageName))
                // card is 1-based, hence card - 1 for arrayPic; for example, card 12 shows
                // arrayPic[11].
                cardView.setImageResource(Constants.arrayPic[card - 1])
                // Removing the picked entry keeps the next random index within the cards still
                // left.
                array2 = LocalUtils.remove(array2, index_array)
            }
        }
    }

    /**
     * Clears all sixteen markers and leaves the dealt cards unchanged.
     */
    fun clean() {
        for (i in 1..4) {
            for (j in 1..4) {
                val imageView = findViewById<ImageView>(
                    resources.getIdentifier(
                        "img_${i}${j}_t",
                        "id",
                        packageName
                    )
                )
                imageView.setImageResource(0)
                imageView.setTag(R.id.TAG_ONLINE_ID, null)
            }
        }
    }
}
