package com.valratro.michael.base.speech;

import android.content.Context;
import android.os.Build;
import android.speech.tts.TextToSpeech;
import android.text.TextUtils;
import android.util.Log;

import java.util.HashMap;
import java.util.Locale;

/**
 * Singleton around TextToSpeech; init must run before getInstance, and finish clears the instance
 * so init can build a new one.
 */
public class Speech implements TextToSpeech.OnInitListener {

    private static final String TAG = "Speech";


    // here we will keep our instance
    private static Speech ourInstance;
    /**
     * Text spoken as soon as the engine reports success; set it before init for it to play at
     * start-up.
     */
    public static String startMessage="";//varibale que almacena el mensaje cuando se inicia el speech

    // Text To Speech engine object
    final TextToSpeech textToSpeech;

    /**
     * Holds 1 until onInit reports the engine status, so it does not yet mean success or failure.
     */
    int initStatus = 1;

    private Locale mLocale = new Locale("es", "ES");


    private Speech(Context context) {
        textToSpeech = new TextToSpeech(context, this);
    }

    /**
     * Returns instance of this class
     */
    public static Speech getInstance() {
        if (ourInstance == null) {
            throw new IllegalStateException("Speech recognition has not been initialized! call init method first!");
        }
        return ourInstance;
    }

    /**
     * Initializes the class
     */
    public static Speech init(Context context) {
        // A later call with another context reuses the first instance and ignores the new context.
        if (ourInstance == null) {
            ourInstance = new Speech(context);
        }
        return ourInstance;
    }

    /**
     * Sets Locale for TTS
     *
     * @param locale Locale to set (default is es_ES)
     */
    public Speech setLocale(Locale locale) {
        this.mLocale = locale;

        // Calling this before onInit may not take effect; onInit also applies mLocale, but only if
        // that locale is available.
        if (textToSpeech != null)
            textToSpeech.setLanguage(locale);
        return this;
    }


    /**
     * speak method speaks text which is passed into it.
     * This method framing data to be passed to textToSpeech method
     *
     * @param toSpeak Text to speak
     */
    public void hablar(String toSpeak) {
        // Checking API version, because different textToSpeech method
        // used in older version and newer version
        // for newer version (LOLLIPOP and ABOVE)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // QUEUE_FLUSH drops any text still queued or being spoken.
            textToSpeech.speak(toSpeak, TextToSpeech.QUEUE_FLUSH, null, null);
        } else {// older version of android (below LOLLIIPOP)
            textToSpeech.speak(toSpeak, TextToSpeech.QUEUE_FLUSH, null);
        }


    }

    /**
     * speak method speaks text which is passed into it.
     * This method framing data to be passed to textToSpeech method
     *
     * @param toSpeak Text to speak
     * @param map     voice parameters
     */
    public void hablar(String toSpeak, HashMap<String, String> map) {

        // Checking API version, because different textToSpeech method
        // used in older version and newer version
        // for newer version (LOLLIPOP and ABOVE)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On API 21 and above the map parameter is not passed to the engine.
            textToSpeech.speak(toSpeak, TextToSpeech.QUEUE_FLUSH, null, null);
        } else {// older version of android (below LOLLIIPOP)
            textToSpeech.speak(toSpeak, TextToSpeech.QUEUE_FLUSH, map);
        }

    }




    /**
     * Closes TTS
     */
    public void finish() {
        if (textToSpeech != null) {
            textToSpeech.stop();
            textToSpeech.shutdown();
        }
        // After shutdown the engine cannot be reused, so the instance is cleared to force a new
        // init.
        ourInstance = null;
    }


    /**
     * @return Returns initialization status of TTS
     * {@link TextToSpeech#SUCCESS} or {@link TextToSpeech#ERROR}
     */
    public int getInitStatus() {
        return initStatus;
    }

    /**
     * Called automatically after this class is initialized
     */
    @Override
    public void onInit(int status) {
        initStatus = status;

        // if initialization is successful
        if (status == TextToSpeech.SUCCESS) {

            // set locale
            int result = textToSpeech.isLanguageAvailable(mLocale);

            // only set the locale when it is available
            // (LANG_AVAILABLE 0, LANG_COUNTRY_AVAILABLE 1 and LANG_COUNTRY_VAR_AVAILABLE 2 all mean available).
            if (result >= TextToSpeech.LANG_AVAILABLE) {
                textToSpeech.setLanguage(mLocale);
                Log.e(TAG, "Speech valid...");
            }
            //quiere decir que esta instancia antes tubo un uso en el init manda el emnsaje al iniciar
            if (!TextUtils.isEmpty(startMessage))
                hablar(startMessage);


        } else if (status == TextToSpeech.ERROR) { // if initialization failed
            Log.e(TAG, "Sorry! Text To Speech failed...");
        }
    }
}
