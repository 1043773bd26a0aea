package com.valratro.michael.base.utils;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.core.app.NotificationCompat;

import java.util.HashMap;
import java.util.List;
import java.util.Random;

public class Utils {
    private static final String CHANNEL_ID = "notificaciones";

    /**
     * Respuesta de muestraCustomDialog: onClick(v, valores, dialogo) recibe la vista pulsada, los
     * textos de las vistas de valores (por id) y el dialogo, que no se cierra solo.
     */
    public interface dialogResponse {
        void onClick(View v, HashMap responseValuesObjecs);

        void onClick(View v, HashMap responseValuesObjecs, Dialog dialogref);
    }

    public static void writeLog(String msg, String tag, int logLevel) {
        Log.println(logLevel, tag == null ? "Utils" : tag, String.valueOf(msg));
    }

    public static void writeLog(String msg, String tag, int logLevel, Context context) {
        writeLog(msg, tag, logLevel);
    }

    /**
     * Muestra un dialogo con el layout dado. Cada vista de idsClick llama a response con el
     * dialogo; idsValues son las vistas cuyo texto se entrega en el HashMap; idsTexts reciben los
     * textos de texts en orden. onShow se llama una vez, ya mostrado, para llenar las vistas.
     */
    public static Dialog muestraCustomDialog(Context context, int layout, int[] idsClick, int[] idsValues,
                                             int[] idsTexts, String[] texts, boolean cancelable,
                                             dialogResponse response, boolean dismissOnClick,
                                             dialogResponse onShow) {
        final Dialog dialog = new Dialog(context);
        dialog.setContentView(layout);
        dialog.setCancelable(cancelable);
        for (int i = 0; i < idsTexts.length && i < texts.length; i++) {
            ((TextView) dialog.findViewById(idsTexts[i])).setText(texts[i]);
        }
        for (int id : idsClick) {
            dialog.findViewById(id).setOnClickListener(v -> {
                HashMap<Integer, String> values = new HashMap<>();
                for (int idValue : idsValues) {
                    values.put(idValue, ((TextView) dialog.findViewById(idValue)).getText().toString());
                }
                if (dismissOnClick) {
                    dialog.dismiss();
                }
                response.onClick(v, values, dialog);
            });
        }
        dialog.show();
        if (onShow != null) {
            onShow.onClick(dialog.getWindow().getDecorView(), new HashMap<>(), dialog);
        }
        return dialog;
    }

    public static AlertDialog showInformationAlert(Context context, String title, String msg, String textOk,
                                                   DialogInterface.OnClickListener onOk) {
        return new AlertDialog.Builder(context).setTitle(title).setMessage(msg)
                .setPositiveButton(textOk, onOk).show();
    }

    public static AlertDialog showInformationAlert(Context context, String title, String msg, String textOk,
                                                   String textCancel, DialogInterface.OnClickListener onOk,
                                                   DialogInterface.OnClickListener onCancel) {
        return new AlertDialog.Builder(context).setTitle(title).setMessage(msg)
                .setPositiveButton(textOk, onOk).setNegativeButton(textCancel, onCancel).show();
    }

    public static AlertDialog showImageAlert(Context context, int drawable, String title, String msg, String textOk,
                                             DialogInterface.OnClickListener onOk) {
        return new AlertDialog.Builder(context).setIcon(drawable).setTitle(title).setMessage(msg)
                .setCancelable(false).setPositiveButton(textOk, onOk).show();
    }

    /**
     * Publica una notificacion con ese id (la misma id reemplaza a la anterior); sonido y vibracion
     * solo cuando no son null.
     */
    public static void CreateNotification(String title, String body, PendingIntent pendingIntent, int smallIcon,
                                          int largeIcon, Uri sound, long[] vibration, boolean autoCancel,
                                          int id, Context context) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // From Android 8 sound and vibration belong to the channel (NotificationCompat drops the
        // builder's), and a channel's are fixed once created, so each combination gets its own channel.
        String channelId = CHANNEL_ID + (sound != null ? "_sonido" : "") + (vibration != null ? "_vibracion" : "");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(channelId, channelId, NotificationManager.IMPORTANCE_HIGH);
            channel.setSound(sound, sound != null ? Notification.AUDIO_ATTRIBUTES_DEFAULT : null);
            channel.setVibrationPattern(vibration);
            manager.createNotificationChannel(channel);
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId)
                .setSmallIcon(smallIcon)
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), largeIcon))
                .setContentTitle(title)
                .setContentText(body)
                .setAutoCancel(autoCancel)
                .setContentIntent(pendingIntent);
        if (sound != null) {
            builder.setSound(sound);
        }
        if (vibration != null) {
            builder.setVibrate(vibration);
        }
        manager.notify(id, builder.build());
    }

    public static int getRandomInt(int min, int max) {
        return new Random().nextInt(max - min + 1) + min;
    }

    /**
     * true cuando la actividad con ese nombre simple esta al frente de la tarea.
     */
    public static boolean activityInTop(Context context, String activityName) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> tasks = manager.getRunningTasks(1);
        if (tasks == null || tasks.isEmpty()) {
            return false;
        }
        ComponentName top = tasks.get(0).topActivity;
        return top != null && top.getClassName().endsWith("." + activityName);
    }

    // Local persistence, sound, speech and Messenger IPC

    /** Fecha actual con el patron de SimpleDateFormat dado, p. ej. "dd_MM_yyy". */
    public static String getDateNow(String pattern) {
        return new java.text.SimpleDateFormat(pattern, java.util.Locale.getDefault()).format(new java.util.Date());
    }

    // QR scanner and device provisioning wizard

    /** Nombre, sin comillas, de la red Wi-Fi a la que esta unido el telefono. */
    public static String getCurrentSsid(Context context) {
        android.net.wifi.WifiManager wifiManager = (android.net.wifi.WifiManager)
                context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        return wifiManager.getConnectionInfo().getSSID().replace("\"", "");
    }

    /** true si alguna red de la ultima busqueda Wi-Fi lleva en su nombre el id del dispositivo. */
    public static boolean compruebaRedEstaActiva(String deviceNetId, Context context) {
        android.net.wifi.WifiManager wifiManager = (android.net.wifi.WifiManager)
                context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        for (android.net.wifi.ScanResult red : wifiManager.getScanResults()) {
            if (red.SSID != null && red.SSID.contains(deviceNetId)) {
                return true;
            }
        }
        return false;
    }

    /** Une el proceso a la red Wi-Fi, para que las peticiones al dispositivo no salgan por datos moviles. */
    public static void setWifiDefault(Context context) {
        android.net.ConnectivityManager manager = (android.net.ConnectivityManager)
                context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        for (android.net.Network red : manager.getAllNetworks()) {
            android.net.NetworkCapabilities capacidades = manager.getNetworkCapabilities(red);
            if (capacidades != null && capacidades.hasTransport(android.net.NetworkCapabilities.TRANSPORT_WIFI)) {
                manager.bindProcessToNetwork(red);
                return;
            }
        }
    }

    public static void hideKeyboard(android.app.Activity activity) {
        View vista = activity.getCurrentFocus() != null ? activity.getCurrentFocus() : activity.getWindow().getDecorView();
        ((android.view.inputmethod.InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(vista.getWindowToken(), 0);
    }

    public static void openkeyboard(android.widget.EditText editText, Context context) {
        editText.requestFocus();
        ((android.view.inputmethod.InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE))
                .showSoftInput(editText, android.view.inputmethod.InputMethodManager.SHOW_IMPLICIT);
    }

    // adapters and widgets
    /**
     * dp a pixeles con la densidad de la pantalla (40dp son 40px en mdpi y 120px en xxhdpi).
     */
    public static float convertDpToPixel(float dp, Context context) {
        return dp * context.getResources().getDisplayMetrics().densityDpi / DisplayMetrics.DENSITY_DEFAULT;
    }

    // base activities
    public static android.graphics.drawable.Drawable getDrawable(int resId, Context context) {
        return androidx.core.content.ContextCompat.getDrawable(context, resId);
    }
}
