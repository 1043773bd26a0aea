/*
 * App startup initializes Firebase and enables crash reporting. It subscribes once to the "all"
 * messaging topic and stores the default card voice list from resources. It then asynchronously
 * replaces that list and the category list with challenge categories fetched in the device
 * language. Only "en" and "es" are used, and any other language falls back to "en".
 */
package com.mk.laloteria

import android.widget.Toast
import androidx.multidex.MultiDexApplication
import com.google.firebase.FirebaseApp
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.messaging.FirebaseMessaging
import com.mk.laloteria.data.Data
import com.mk.laloteria.models.CategoriaReto
import com.mk.laloteria.utils.Constants
import com.mk.laloteria.utils.LocalUtils
import java.util.Locale

class MyApplication : MultiDexApplication(){

    override fun onCreate() {
        super.onCreate()
        // Firebase must be initialized before the Crashlytics and Messaging instances below are
        // obtained.
        FirebaseApp.initializeApp(this)
        val crashlytics = FirebaseCrashlytics.getInstance()
        crashlytics.setCrashlyticsCollectionEnabled(true)


        // The topic is recorded locally only after a successful subscription, so a failed attempt
        // is retried on the next start.
        if(!LocalUtils.isTopic(this, "all")){
            FirebaseMessaging.getInstance().subscribeToTopic("all").addOnSuccessListener { LocalUtils.saveRegisterToken(applicationContext, "all") }
        }

        // Default voice list, kept when the fetch fails or returns nothing.
        Constants.arrayVoz = resources.getStringArray(R.array.items)
        var lang = Locale.getDefault().language
        // For example, "fr" becomes "en", while "es" stays "es".
        if (lang != "en" && lang != "es"){
            lang = "en"
        }else{
            lang = Locale.getDefault().language
        }

        Data.getRetos(lang, object : Data.CallBackData<CategoriaReto> {
            override fun success(categorias: ArrayList<CategoriaReto>?) {
                // The categories are cleared on every success, even an empty one; the safe call
                // skips this when the list is null.
                Constants.listCategorias?.clear()
                if(categorias!=null && categorias.size>0){
                    // Emptied so the first qualifying category becomes the voice list. With sizes
                    // 10, 20 and 30, the last two are kept and the 20-entry one becomes arrayVoz.
                    // If none exceeds 16 entries, arrayVoz stays empty.
                    Constants.arrayVoz = emptyArray()
                    for (cat in categorias){
                        // A category whose categoria is null throws here.
                        if(cat.categoria!!.size>16) {
                            Constants.listCategorias?.add(cat)
                            if(Constants.arrayVoz.isEmpty()){
                                Constants.arrayVoz = cat.categoria!!
                            }
                        }
                    }
                }else{
                    Toast.makeText(applicationContext, "Empty categorys", Toast.LENGTH_SHORT).show()
                }
            }

            // Errors are ignored, leaving the resource defaults in place.
            override fun onError(e: Any?) {

            }
        })
    }
}
