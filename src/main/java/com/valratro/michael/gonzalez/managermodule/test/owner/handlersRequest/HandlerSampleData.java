/*
 * Sends the sample user lookup through the Volley helper and reports back through callbacks.
 * execute stores the caller's callbacks and values in fields, picks the Volley method from
 * getMethod, and hands itself to requestJsonObject as the listener. reponseSuccesVoley parses the
 * reply with parcerResponse and forwards it, while reponseErrorVoley forwards the error. The
 * fields are overwritten on every execute, so one instance serves one request at a time.
 */
package com.valratro.michael.gonzalez.managermodule.test.owner.handlersRequest;

import android.content.Context;

import com.valratro.michael.base.voley.CallbackVoley;
import com.valratro.michael.base.voley.PeticionesVoley;
import com.valratro.michael.gonzalez.managermodule.owner.handler.HandlerExecutorDataImp;
import com.valratro.michael.gonzalez.managermodule.owner.interfaces.CallbackRequest;
import com.valratro.michael.gonzalez.managermodule.owner.interfaces.HandlerRequest;
import com.valratro.michael.gonzalez.managermodule.test.owner.models.SampleData;
import com.android.volley.Request;
import com.android.volley.VolleyError;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class HandlerSampleData implements HandlerRequest, CallbackVoley {

    private HandlerExecutorDataImp.HandlerResponseCallback handlerResponseCallback;
    private CallbackRequest callbackRequest;
    private HashMap<String, Object> requestValues;

    @Override
    public void execute(HandlerExecutorDataImp.HandlerResponseCallback handlerResponseCallback, CallbackRequest callbackRequest, Context activity, HashMap<String, Object> requestValues) {
        try {
            this.handlerResponseCallback = handlerResponseCallback;
            this.requestValues = requestValues;
            // These must be set before getUrl, which reads requestValues, and before the Volley
            // callbacks, which read the other two.
            this.callbackRequest = callbackRequest;
            // Cualquier metodo desconocido se envia como GET
            int method = Request.Method.GET;
            // getMethod always returns "GET" here, so the GET branch is taken.
            switch (getMethod()) {
                case "POST":
                    method = Request.Method.POST;
                    break;
                case "GET":
                    method = Request.Method.GET;
                    break;
            }

            PeticionesVoley.requestJsonObject(activity,
                    method,
                    getUrl(),
                    getParams(),
                    this);
        } catch (Exception e) {
            // Failures before the request is sent skip handlerResponseCallback and reach the
            // caller directly with code 0.
            callbackRequest.onError(e, 0);
        }

    }

    @Override
    public String getUrl() {
        Object id = requestValues.get("algo");
        // With "algo" mapped to "2" this yields .../api/users/2; a missing key gives
        // .../api/users/null.
        return "https://reqres.in/api/users/" + id;
    }

    @Override
    public Object parcerResponse(Object responder) {
        JSONObject jsonObject = (JSONObject) responder;
        try {
            // A reply such as {"data":{...}} yields the inner object; without "data" the whole
            // object is used.
            jsonObject = jsonObject.getJSONObject("data");
            return new SampleData(jsonObject);
        } catch (JSONException e) {
            return new SampleData(jsonObject);
        }
    }

    @Override
    public void reponseSuccesVoley(Object responder) {
        handlerResponseCallback.onSucess(parcerResponse(responder), callbackRequest);
    }

    @Override
    public void reponseErrorVoley(VolleyError response) {
        handlerResponseCallback.onError(response, callbackRequest);

    }

    @Override
    public String getMethod() {
        return "GET";
    }

    @Override
    public Map<String, String> getParams() {
        return null;
    }
}
