/*
 * Collects title, subtitle, background colour, cancelability and button text and listener through
 * chained setters, then build() fills the bottom sheet layout with them and shows it. Every setter
 * is optional: build() falls back to an empty title, a hidden subtitle, the layout's colours and
 * the platform "OK" text. Each build() call makes and shows a new dialog.
 */
package com.valratro.michael.base.view;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.valratro.michael.mylibrary.R;

/**
 * Aviso en un panel inferior: titulo, subtitulo y un boton que lo cierra.
 */
public class ToastBottomBuilder {
    private final Activity activity;
    /**
     * Starts empty rather than null so the title view always gets a string.
     */
    private String title = "";
    private String subtitle;
    /**
     * A colour resource id, not a colour value; 0 keeps the layout's own colours.
     */
    private int colorBackground;
    private boolean canceable;
    private String textCancelButton;
    private View.OnClickListener clickListenerCancel;

    public ToastBottomBuilder(Activity activity) {
        this.activity = activity;
    }

    public ToastBottomBuilder setTitle(String title) {
        this.title = title;
        return this;
    }

    public ToastBottomBuilder setSubtitle(String subtitle) {
        this.subtitle = subtitle;
        return this;
    }

    public ToastBottomBuilder setColorBackground(int colorBackground) {
        this.colorBackground = colorBackground;
        return this;
    }

    public ToastBottomBuilder setCanceable(boolean canceable) {
        this.canceable = canceable;
        return this;
    }

    public ToastBottomBuilder setTextCancelButton(String textCancelButton) {
        this.textCancelButton = textCancelButton;
        return this;
    }

    public ToastBottomBuilder setClickListenercanceel(View.OnClickListener clickListenerCancel) {
        this.clickListenerCancel = clickListenerCancel;
        return this;
    }

    public BottomSheetDialog build() {
        BottomSheetDialog dialog = new BottomSheetDialog(activity);
        dialog.setContentView(R.layout.toast_bottom);
        dialog.setCancelable(canceable);
        TextView tvTitle = dialog.findViewById(R.id.toast_title);
        TextView tvSubtitle = dialog.findViewById(R.id.toast_subtitle);
        // Only with a custom background are both texts forced to white.
        if (colorBackground != 0) {
            dialog.findViewById(R.id.toast_root).setBackgroundColor(activity.getResources().getColor(colorBackground));
            tvTitle.setTextColor(Color.WHITE);
            tvSubtitle.setTextColor(Color.WHITE);
        }
        tvTitle.setText(title);
        tvSubtitle.setText(subtitle);
        // A null subtitle hides its view with GONE so it takes no space; an empty string stays
        // visible with no text.
        tvSubtitle.setVisibility(subtitle == null ? View.GONE : View.VISIBLE);
        Button button = dialog.findViewById(R.id.toast_button);
        // Falls back to the platform's "OK" string when no button text was given.
        button.setText(textCancelButton != null ? textCancelButton : activity.getString(android.R.string.ok));
        button.setOnClickListener(v -> {
            // The sheet closes before the listener runs, and the button closes it whether or not
            // it is cancelable, which only governs back and outside taps.
            dialog.dismiss();
            if (clickListenerCancel != null) {
                clickListenerCancel.onClick(v);
            }
        });
        // build() shows the sheet itself; the caller gets it already visible.
        dialog.show();
        return dialog;
    }
}
