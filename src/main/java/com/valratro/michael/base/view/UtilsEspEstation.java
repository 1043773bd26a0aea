package com.valratro.michael.base.view;

import android.content.Context;
import android.util.Log;

import com.valratro.michael.base.utils.Utils;

import java.util.concurrent.TimeUnit;

import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * Peticiones HTTP al dispositivo RemoteLight en su propia red (192.168.4.1).
 * GET /estado responde {"estado":int,"ssid","ip","macc"} (5 conectado, 1 conectando, 2 contrasena
 * incorrecta, 3 red no encontrada, 4 fallo); POST /setdatos (ssid, pass, nombre) responde
 * {"estado":"OK"}. Las respuestas llegan en un hilo de OkHttp.
 * La propiedad del sistema "laloteria.esp" (host:puerto), cuando esta puesta, dice donde contesta
 * el dispositivo; sin ella, la direccion dada (setIp).
 */
public class UtilsEspEstation {
    private static final String TAG = "UtilsEspEstation";
    private final Context context;
    private String ip = "192.168.4.1";

    public UtilsEspEstation(Context context) {
        this.context = context;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    private String url(String ruta) {
        String host = System.getProperty("laloteria.esp", ip);
        Utils.writeLog("dispositivo en " + host + ruta, TAG, Log.DEBUG, context);
        return "http://" + host + ruta;
    }

    /** Pide el estado de la conexion del dispositivo; timeout en segundos. */
    public void getEstadoWifi(long timeout, Callback callback) {
        OkHttpClient client = new OkHttpClient.Builder().callTimeout(timeout, TimeUnit.SECONDS).build();
        client.newCall(new Request.Builder().url(url("/estado")).build()).enqueue(callback);
    }

    /** Envia al dispositivo la red de casa (ssid y contrasena) y el nombre que tendra. */
    public void setDatosSsid(String ssid, String pass, String nombre, Callback callback) {
        FormBody body = new FormBody.Builder().add("ssid", ssid).add("pass", pass).add("nombre", nombre).build();
        new OkHttpClient().newCall(new Request.Builder().url(url("/setdatos")).post(body).build()).enqueue(callback);
    }
}
