/*
 * Runs a HandlerRequest on a new background thread and wraps its outcome so that success or error
 * reaches the caller's CallbackRequest on the main thread, tagged with the requestCode of this
 * call. The handler gets the wrapping callback, the caller's callback, this activity and the
 * request values, and decides which of onSucess or onError to call.
 */
package com.valratro.michael.gonzalez.managermodule.owner.activity;

import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import com.valratro.michael.gonzalez.managermodule.owner.handler.HandlerExecutorDataImp;
import com.valratro.michael.gonzalez.managermodule.owner.interfaces.CallbackRequest;
import com.valratro.michael.gonzalez.managermodule.owner.interfaces.HandlerRequest;

import java.util.HashMap;

/**
 * Activity base que ejecuta los HandlerRequest: el handler corre fuera del hilo principal (el
 * handler nativo bloquea) y su exito o error llega al callback con el requestCode, en el hilo
 * principal.
 */
public class BaseRequestActivity extends AppCompatActivity {

    public void executeRequest(final HandlerRequest handlerRequest, final CallbackRequest callbackRequest,
                               final HashMap<String, Object> requestValues, final int requestCode) {
        // Bound to the main looper, so callbacks can touch views whichever thread the handler
        // reports from.
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        final HandlerExecutorDataImp.HandlerResponseCallback executorCallback = new HandlerExecutorDataImp.HandlerResponseCallback() {
            @Override
            public void onSucess(final Object response, final CallbackRequest callback) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onSucess(response, requestCode);
                    }
                });
            }

            @Override
            public void onError(final Object error, final CallbackRequest callback) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onError(error, requestCode);
                    }
                });
            }
        };
        // A new thread per call; the handler's blocking work runs here, never on the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                handlerRequest.execute(executorCallback, callbackRequest, BaseRequestActivity.this, requestValues);
            }
        }).start();
    }
}
