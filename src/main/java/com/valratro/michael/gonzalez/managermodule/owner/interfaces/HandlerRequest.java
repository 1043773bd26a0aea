package com.valratro.michael.gonzalez.managermodule.owner.interfaces;

import android.content.Context;

import com.valratro.michael.gonzalez.managermodule.owner.handler.HandlerExecutorDataImp;

import java.util.HashMap;
import java.util.Map;

/**
 * Interfaz que sirve implemetar el handel para ejacutar las peticiones a servidor
 */
public interface HandlerRequest {
    /**
     * <b>Metodo que ejecuta la operacion correspondientes.</b>
     *
     * @param handleCallback
     * @param callbackRequest
     * @param activity
     */
    void execute(HandlerExecutorDataImp.HandlerResponseCallback handleCallback, CallbackRequest callbackRequest, Context activity, HashMap<String, Object> requestValues);

    /**
     * Built from requestValues, so it can only be called after execute has stored them.
     */
    String getUrl();

    /**
     * <b>Metodo que hace el parzeo corrimiento.</b>
     * Parsea la respuesta del servidor a nuestro object POJO
     *
     * @param responder
     * @return
     */
    Object parcerResponse(Object responder);


    /**
     * Handlers compare this against the literal strings "POST" and "GET".
     */
    String getMethod();

    /**
     * A null return means no parameters are sent.
     */
    Map<String, String> getParams();

}
