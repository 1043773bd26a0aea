package com.valratro.michael.gonzalez.managermodule.owner.handler;

import com.valratro.michael.gonzalez.managermodule.owner.interfaces.CallbackRequest;

/**
 * Holds the callback through which a HandlerRequest hands its parsed result or its error back to
 * the executor (BaseRequestActivity.executeRequest), which adds the caller's request code.
 */
public class HandlerExecutorDataImp {

    public interface HandlerResponseCallback {
        void onSucess(Object response, CallbackRequest callbackRequest);

        void onError(Object error, CallbackRequest callbackRequest);
    }
}
