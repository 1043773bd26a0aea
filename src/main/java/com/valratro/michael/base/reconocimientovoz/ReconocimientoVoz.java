package com.valratro.michael.base.reconocimientovoz;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.speech.RecognizerIntent;
import android.widget.Toast;

/**
 * clase para manejar el reconocimiento de voz 
 */

public class ReconocimientoVoz {
	public static final int VOICE_RECOGNITION_REQUEST_CODE = 1;
	/**
	 * Metodo para realizar la llamada al servicio de reconocimiento de voz.
	 * @param activity
	 * @param mensaje
	 */
	public static void startVoiceRecognitionActivity(Activity activity, String mensaje) {
		startVoiceRecognitionActivity(activity,mensaje,0);
	}
	/**
	 * Metodo para realizar la llamada al servicio de reconocimiento de voz.
	 * pasa el tiempo de silencio en milisegundos para dar por terminada la entrada
	 * @param activity
	 * @param mensaje
	 * @param tiempoSilencio
	 */
	public static void startVoiceRecognitionActivity(Activity activity, String mensaje, int tiempoSilencio) {
		Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
		intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
		if(tiempoSilencio>0)
			intent.putExtra(RecognizerIntent.EXTRA_SPEECH_INPUT_COMPLETE_SILENCE_LENGTH_MILLIS, tiempoSilencio);
		intent.putExtra(RecognizerIntent.EXTRA_PROMPT, mensaje);
		try {
			// The caller's onActivityResult receives the result under request code 1.
			activity.startActivityForResult(intent, VOICE_RECOGNITION_REQUEST_CODE);
	       } 
	    catch (ActivityNotFoundException a) {
	    	Toast.makeText(activity, "Ops! Your device doesn't support Speech to Text", Toast.LENGTH_SHORT).show();
	      }
	}
}
