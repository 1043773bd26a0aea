/*
 * Runs a loteria caller screen in which a start button draws cards at random from a fresh copy of
 * Constants.arrayoriginal, showing and speaking one card at a time until the deck runs out. Each
 * drawn card goes to pita, which adds it to the card strip and the large image, then speaks its
 * name. When TextToSpeech reports that utterance done, the listener draws the next card on the UI
 * thread, so finishing speech is what drives the loop. The remaining deck in array and the
 * isRunning flag are shared across these steps. After a game has started, the next start press
 * shows the interstitial instead of dealing, if one has loaded.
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
import com.mk.laloteria.databinding.ActivityBarajaBinding
import com.mk.laloteria.utils.Constants
import com.mk.laloteria.utils.LocalUtils
import java.util.Arrays
import java.util.Random

class BarajaActivity : AppCompatActivity(), TextToSpeech.OnInitListener {

    private lateinit var binding: ActivityBarajaBinding

    var tts: TextToSpeech? = null
    /**
     * Remaining deck of 1-based card numbers; once it is empty, getRandom_2 draws nothing and the
     * loop ends.
     */
    var array = intArrayOf()
    val random = Random()
    var isRunning = false
    val adRequest = AdRequest.Builder().build()
    private var mInterstitialAd: InterstitialAd? = null
    /**
     * Set at each game start; while it is true and an ad is loaded, the next start press shows the
     * ad rather than dealing.
     */
    var showBanner = false
    private val TAG = "BarajaActivity"
    var sharedPref: SharedPreferences? = null
    /**
     * Speech rate, read from the "tt" preferences key "vel", with 1.0 as the default.
     */
    var vel = 1.0f

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) //Evitar que la pantalla se apage
        binding = ActivityBarajaBinding.inflate(layoutInflater)
        setContentView(binding.root)

        nitListeners()
        initBannerr()
        inittts()
        sharedPref = getSharedPreferences("tt", MODE_PRIVATE)
        vel = sharedPref?.getFloat("vel", 1f)!!
        tts?.setSpeechRate(vel)
    }

    fun nitListeners() {
        binding.btnStart.setOnClickListener {
            // Stopping empties the deck instead of cancelling speech, so the current name finishes
            // and the draw that onDone triggers finds nothing.
            if (isRunning) {
                isRunning = false
                array = intArrayOf()
            } else {
                init()
            }
        }
        binding.btnStart.isEnabled = true
    }

    fun inittts() {
        tts = TextToSpeech(this, this)
        if (tts != null) {
            tts!!.setOnUtteranceProgressListener(object : UtteranceProgressListener() {
                override fun onStart(utteranceId: String) {}
                // onDone is not called on the main thread, so the next draw is posted to the UI
                // thread, where views may be changed.
                override fun onDone(utteranceId: String) {
                    runOnUiThread { this@BarajaActivity.getRandom_2() }
                }

                override fun onError(utteranceId: String) {}
            })
        }
    }

    fun initBannerr() {
        binding.adView.loadAd(adRequest)
    }

    fun init() {
        // Ad branch: it clears the board and shows the ad without starting a game, then drops the
        // ad and resets showBanner so the following press deals.
        if (showBanner && mInterstitialAd != null) {
            binding.llCartas.removeAllViews()
            binding.imageView.setImageResource(0)

            mInterstitialAd?.show(this)
            mInterstitialAd = null // an interstitial shows once
            showBanner = false
        } else {
            isRunning = true
            binding.llCartas.removeAllViews()
            // A copy, so removing drawn cards never alters Constants.arrayoriginal.
            array = Arrays.copyOf(Constants.arrayoriginal, Constants.arrayoriginal.size)
            getRandom_2()
            showBanner = true

            // Preloads the next interstitial while this game runs; the callbacks store the ad or
            // null.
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
                    mInterstitialAd = interstitialAd
                }
            })
    }

    fun voz(t: String) {
        // QUEUE_FLUSH drops any speech still queued, so only the latest card is spoken.
        tts!!.speak(t, TextToSpeech.QUEUE_FLUSH, null, "")
    }

    fun pita(number: Int) {
        val cardView = ImageView(this@BarajaActivity)
        cardView.layoutParams =
            RelativeLayout.LayoutParams(200, RelativeLayout.LayoutParams.MATCH_PARENT)
        // number is already 0-based here; for example, card 7 from the deck arrives as 6.
        cardView.setImageResource(Constants.arrayPic[number])
        binding.llCartas.addView(cardView)
        binding.imageView.setImageResource(Constants.arrayPic[number])

        // Posted so the scroll runs after the new view is laid out; the speech started here
        // produces the onDone that draws the next card.
        binding.linearLayout.post {
            binding.linearLayout.fullScroll(View.FOCUS_RIGHT)
            voz(Constants.arrayVoz[number])
        }
    }

    override fun onInit(status: Int) {}

    override fun onDestroy() {
        // Ends the speech and its callbacks with the screen, so no card is drawn after it.
        tts?.shutdown()
        super.onDestroy()
    }

    fun getRandom_2() {
        // For example, with the deck [3, 7, 9] and nextInt(3) = 1, card 7 is shown through
        // pita(6), and array is replaced by what LocalUtils.remove returns for index 1.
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
}
