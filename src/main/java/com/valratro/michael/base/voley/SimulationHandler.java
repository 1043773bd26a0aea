package com.valratro.michael.base.voley;

import android.content.Context;
import android.util.Log;

import com.valratro.michael.base.readerAssets.AssetsManager;
import com.valratro.michael.base.utils.Utils;

import java.util.Properties;

public class SimulationHandler {

    private static final String TAG = "SimulationHandler";
    private final String FILE_SIMULACION = "MockRequest.properties";

    private static SimulationHandler ourInstance;
    private static Context context;
    private Properties propertis;

    public static SimulationHandler getInstance(Context context) {
        SimulationHandler.context = context;
        if( ourInstance==null ){
            ourInstance = new SimulationHandler(context);
        }
        return ourInstance;
    }

    private SimulationHandler(Context context) {
        AssetsManager assetsManager = new AssetsManager(context);
        propertis = assetsManager.getProperties(FILE_SIMULACION);
    }

    public String getRespuestaSimulada(String urlBase) {
        urlBase = urlBase.replace("http://","");
        urlBase = urlBase.replace("https://","");

        if(urlBase.contains("=")){
            String[] contarTokens = urlBase.split("=");
            urlBase = contarTokens[0];
        }


        return propertis.getProperty(urlBase,"no se encontro la peticion en el archivo de simulacion");
    }

    /**
     * Same key rule; defaultValue is returned when no entry matches.
     */
    public String getRespuestaSimulada(String urlBase, String defaultValue) {
        urlBase = urlBase.replace("http://","");
        urlBase = urlBase.replace("https://","");

        if(urlBase.contains("=")){
            String[] contarTokens = urlBase.split("=");
            urlBase = contarTokens[0];
        }

        Utils.writeLog("URL:" + urlBase + " default: " + defaultValue, TAG, Log.DEBUG, context);

        String respuesta = propertis.getProperty(urlBase,defaultValue);

        Utils.writeLog(" respuesta simulada: " + respuesta, TAG, Log.DEBUG, context);

        return respuesta ;
    }




}
