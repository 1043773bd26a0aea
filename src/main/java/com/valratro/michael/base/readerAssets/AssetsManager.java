/*
 * Reads a key=value properties file from the app's assets, using the stored Context.
 */
package com.valratro.michael.base.readerAssets;

import android.content.Context;
import android.content.res.AssetManager;
import android.util.Log;

import com.valratro.michael.base.utils.Utils;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Clase que operara los archivos ubicado en assets
 */

public class AssetsManager {
    Context context;

    public AssetsManager(Context context) {
        this.context = context;
    }
    /**
     * Metodo que me regresa las properties configuradas
     */
    public Properties getProperties(String fileName){
        Properties properties= new Properties();
        AssetManager assetManager = context.getAssets();
        // try-with-resources closes the asset stream. If the file is missing or unreadable, the
        // error is logged and an empty or partly loaded Properties comes back, never null.
        try (InputStream inputStream = assetManager.open(fileName)) {
            properties.load(inputStream);
        } catch (IOException e) {
            Utils.writeLog(this.getClass().getName(),e.toString(),Log.ERROR,context);
        }
        return properties;
    }
}
