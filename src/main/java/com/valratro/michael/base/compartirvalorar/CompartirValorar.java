package com.valratro.michael.base.compartirvalorar;

import android.app.Activity;
import android.content.Intent;

public class CompartirValorar {

    /**
     * Abre el selector para compartir el texto; el resultado vuelve a onActivityResult con
     * requestCode.
     */
    public static void startCompartir(Activity activity, String text, String title, int requestCode) {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_TEXT, text);
        activity.startActivityForResult(Intent.createChooser(send, title), requestCode);
    }
}
