/*
 * Exercises the Speech singleton over Robolectric's ShadowTextToSpeech and the ReconocimientoVoz
 * helper that launches speech recognition. Speech.init creates a TextToSpeech engine whose init
 * callback the tests fire by hand through engineReady, after which the start message and the
 * chosen language can be checked. startMessage is static and the instance is a singleton, so
 * @After resets both to keep tests independent. The recognizer checks read the intent the helper
 * started for a result, and the last test makes activity resolution strict so that with no
 * recognizer the user gets a toast.
 */
package com.valratro.michael.base.speech;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.speech.RecognizerIntent;
import android.speech.tts.TextToSpeech;

import com.valratro.michael.base.reconocimientovoz.ReconocimientoVoz;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import java.util.Locale;

/** Speech over TextToSpeech (ShadowTextToSpeech) and the speech-recognition intent. */
@RunWith(RobolectricTestRunner.class)
public class SpeechTest {

    /**
     * Clears the static start message and shuts the singleton down; getInstance throws
     * IllegalStateException when init was never called, which the empty catch swallows for tests
     * that never started it.
     */
    @After
    public void dropTheSingleton() {
        Speech.startMessage = "";
        try {
            Speech.getInstance().finish();
        } catch (IllegalStateException notStarted) {
        }
    }

    /**
     * Takes the engine the latest Speech.init created and reports a successful init to its
     * listener, as a real engine would once ready.
     */
    private ShadowTextToSpeech engineReady() {
        ShadowTextToSpeech engine = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
        engine.getOnInitListener().onInit(TextToSpeech.SUCCESS);
        return engine;
    }

    @Test
    public void speechSpeaksOnceInitialisedAndTheRecognizerIsAskedWithThePrompt() {
        // Set before init, since the message is spoken when the engine reports ready, as the next
        // assert shows.
        Speech.startMessage = "Corre y se va";
        Speech speech = Speech.init(RuntimeEnvironment.getApplication());
        ShadowTextToSpeech engine = engineReady();
        assertEquals("Corre y se va", engine.getLastSpokenText());
        speech.hablar("El gallo");
        assertEquals("El gallo", engine.getLastSpokenText());
        speech.finish();
        // finish must shut down the TextToSpeech engine it owns.
        assertTrue(engine.isShutdown());

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The third argument is the silence length in milliseconds that ends the recognition.
        ReconocimientoVoz.startVoiceRecognitionActivity(activity, "Di una carta", 1500);
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(ReconocimientoVoz.VOICE_RECOGNITION_REQUEST_CODE, started.requestCode);
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, started.intent.getAction());
        assertEquals("Di una carta", started.intent.getStringExtra(RecognizerIntent.EXTRA_PROMPT));
        assertEquals(1500, started.intent.getIntExtra(RecognizerIntent.EXTRA_SPEECH_INPUT_COMPLETE_SILENCE_LENGTH_MILLIS, 0));
    }

    @Test
    public void theSpanishVoiceIsChosenWhenTheEngineHasIt() {
        // Registering es-ES as available before init lets Speech select it when the engine reports
        // ready.
        ShadowTextToSpeech.addLanguageAvailability(new Locale("es", "ES"));
        Speech.init(RuntimeEnvironment.getApplication());
        assertEquals(new Locale("es", "ES"), engineReady().getCurrentLanguage());
    }

    @Test(expected = IllegalStateException.class)
    public void speechCannotBeUsedBeforeInit() {
        Speech.getInstance();
    }

    @Test
    public void withoutASpeechRecognizerTheUserIsTold() {
        // checkActivities(true) makes starting an activity fail when nothing resolves the intent,
        // as on a device without a recognizer, and the helper answers with the toast checked
        // below.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The two-argument form, without a silence length.
        ReconocimientoVoz.startVoiceRecognitionActivity(activity, "Di una carta");
        assertEquals("Ops! Your device doesn't support Speech to Text", ShadowToast.getTextOfLatestToast());
    }
}
