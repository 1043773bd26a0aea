package com.valratro.michael.base.qr;

import android.os.Handler;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

/**
 * Vuelve a enfocar la vista del escaner cada INTERVALO ms (apaga y enciende el autofoco) mientras
 * esta iniciado; stop() cancela el ciclo.
 */
public class FocusHandler implements Runnable {
    private static final long INTERVALO = 2000;
    private final Handler handler;
    private final ZXingScannerView scannerView;

    public FocusHandler(Handler handler, ZXingScannerView scannerView) {
        this.handler = handler;
        this.scannerView = scannerView;
    }

    public void start() {
        handler.removeCallbacks(this);
        handler.postDelayed(this, INTERVALO);
    }

    public void stop() {
        handler.removeCallbacks(this);
    }

    @Override
    public void run() {
        scannerView.setAutoFocus(false);
        scannerView.setAutoFocus(true);
        handler.postDelayed(this, INTERVALO);
    }
}
