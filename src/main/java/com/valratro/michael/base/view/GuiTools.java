package com.valratro.michael.base.view;

import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

/**
 * Convierte medidas de diseño (dp) a pixeles de la pantalla actual y escala vistas de un diseño
 * de 360dp de ancho al ancho de la pantalla.
 */
public class GuiTools {
    private static final float DESIGN_WIDTH_DP = 360f;
    private static final GuiTools current = new GuiTools();
    private DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();

    public static GuiTools getCurrent() {
        return current;
    }

    public void init(WindowManager windowManager) {
        metrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(metrics);
    }

    public int getEquivalenceInPixels(double dp) {
        return (int) Math.round(dp * metrics.density);
    }

    public void scale(View view) {
        scale(view, false);
    }

    /**
     * Escala las medidas fijas de la vista (y su texto si isText) al ancho de la pantalla.
     */
    public void scale(View view, boolean isText) {
        if (view == null) {
            return;
        }
        float factor = metrics.widthPixels / (DESIGN_WIDTH_DP * metrics.density);
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params != null) {
            if (params.width > 0) {
                params.width = Math.round(params.width * factor);
            }
            if (params.height > 0) {
                params.height = Math.round(params.height * factor);
            }
            view.setLayoutParams(params);
        }
        if (isText && view instanceof TextView) {
            TextView text = (TextView) view;
            text.setTextSize(TypedValue.COMPLEX_UNIT_PX, text.getTextSize() * factor);
        }
    }
}
