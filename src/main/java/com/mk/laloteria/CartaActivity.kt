/*
 * Deals a 4x4 board of face-down cards drawn from the shared Constants.arrayVoz, and shows a
 * card's text when its image is tapped. onCreate wires the spinner and buttons, deals a first
 * board, loads the banner and shows the instructions. Choosing a category replaces
 * Constants.arrayVoz and deals again. The clean button alternates between dealing again and
 * showing an interstitial: a new deal sets showBanner and starts an asynchronous load through
 * refresh, and the next press shows the ad only if that load has already stored mInterstitialAd.
 */
package com.mk.laloteria

import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.mk.laloteria.databinding.ActivityCartaBinding
import com.mk.laloteria.utils.Constants
import com.mk.laloteria.utils.LocalUtils
import java.util.Random

class CartaActivity : AppCompatActivity() {
    private lateinit var binding: ActivityCartaBinding
    private var mInterstitialAd: InterstitialAd? = null
    /**
     * Set by each new deal from the clean button and cleared when an interstitial is shown, so an
     * ad can show at most on every other press.
     */
    var showBanner = false
    val random = Random()
    private var index = 0
    /**
     * Pool of not-yet-dealt positions into Constants.arrayVoz, rebuilt by each getRandom_2 call.
     */
    var array = IntArray(0)
    val adRequest = AdRequest.Builder().build()
    private val TAG = "CartaActivity"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        binding = ActivityCartaBinding.inflate(layoutInflater)
        setContentView(binding.root)
        nitListeners()
        getRandom_2()
        initBannerr()
        prepareflavor()
    }
    fun prepareflavor() {
        binding.lbinstructions.visibility = View.VISIBLE
        binding.btnChange.visibility = View.GONE
    }

    fun initBannerr() {
        val adRequest = AdRequest.Builder().build()
        binding.adView2.loadAd(adRequest)
    }

    fun nitListeners() {
        val categoryList: MutableList<String> = ArrayList()
        // Categories with a null name are skipped, so spinner positions index categoryList and not
        // Constants.listCategorias.
        Constants.listCategorias?.forEach {
            it.name?.let { name ->
                categoryList.add(
                    name
                )
            }
        }

        val dataAdapter = ArrayAdapter(this, R.layout.spinner_item, categoryList)
        binding.spinnerCategoria.adapter = dataAdapter
        binding.spinnerCategoria.onItemSelectedListener =
            object : AdapterView.OnItemSelectedListener {
                override fun onNothingSelected(parent: AdapterView<*>?) {
                }

                override fun onItemSelected(
                    parent: AdapterView<*>?,
                    view: View?,
                    position: Int,
                    id: Long
                ) {
                    val category = categoryList[position]
                    Constants.listCategorias?.forEach {
                        if (it.name == category) {
                            if (it.categoria !=null)
                                // Only a category whose array is non-null replaces the global word
                                // list that getRandom_2 and the tap handlers read.
                                Constants.arrayVoz = it.categoria as Array<String>
                        }
                    }

                    getRandom_2()
                }

            }

        binding.imgBtnClean.setOnClickListener {
            // Example: the first press deals again and sets showBanner; a second press shows the
            // ad if refresh has finished loading it, otherwise it deals again and starts another
            // load.
            if (showBanner && mInterstitialAd != null) {
                showBanner = false
                mInterstitialAd!!.show(this@CartaActivity)
                mInterstitialAd = null // an interstitial shows once

            } else {
                getRandom_2()
                showBanner = true
                refresh()
            }
        }

        binding.btnChange.setOnClickListener {

            getRandom_2()
        }
    }

    fun refresh() {
        // mInterstitialAd stays null until onAdLoaded runs, and a failed load also leaves it null,
        // so the next press deals again.
        InterstitialAd.load(
            this, getString(R.string.id_ads_banner_popup), adRequest,
            object : InterstitialAdLoadCallback() {
                override fun onAdFailedToLoad(adError: LoadAdError) {
                    Log.d(TAG, adError.message)
                    mInterstitialAd = null
                }

                override fun onAdLoaded(interstitialAd: InterstitialAd) {
                    Log.d(TAG, "Ad was loaded.")
                    mInterstitialAd = interstitialAd
                }
            })
    }

    fun getRandom_2(){
        index = 0
        array = IntArray(Constants.arrayVoz.size)
        for (i in array.indices) {
            array[i] = i
        }
        // Deal a 4x4 board of distinct random cards, face down
        for(i in 1 until 5) {
            for (j in 1 until 5) {
                // This local is a position in the remaining pool and is separate from the index
                // field reset above; random.nextInt needs a positive bound, so drawing from an
                // empty pool throws.
                val index = random.nextInt(array.size)
                // The card number is captured for each cell, so each click handler shows its own
                // card.
                var res = array[index]
                // Views are looked up by built names: i=2 and j=3 give img_23 and its label
                // img_23_t.
                var imageView: ImageView = findViewById(resources.getIdentifier("img_" + i + j, "id", packageName))
                var textView: TextView = findViewById(resources.getIdentifier("img_" + i + j+"_t", "id", packageName))
                if(imageView!=null)
                imageView.setOnClickListener({
                    textView.setText(Constants.arrayVoz[res])
                    textView.visibility = View.VISIBLE
                })
                textView.visibility = View.GONE
                imageView.setImageResource(R.raw.backend_card)
                // The drawn position is passed to LocalUtils.remove, and the pool is replaced with
                // the result before the next cell draws.
                array = LocalUtils.remove(array,index)
            }
        }
    }
    fun clean(){

        // Clears the same sixteen labels that getRandom_2 addresses.
        for(i in 1 until 5) {
            for (j in 1 until 5) {
                var textView: TextView = findViewById(resources.getIdentifier("img_" + i + j+"_t", "id", packageName))
                textView.text = ""
                textView.visibility = View.GONE
            }
        }
    }
}
