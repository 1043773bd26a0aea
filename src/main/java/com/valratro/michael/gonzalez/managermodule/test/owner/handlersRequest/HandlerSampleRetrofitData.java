/*
 * Fetches the sample user through a Retrofit service interface and receives the reply
 * asynchronously as a string. execute stores the callbacks and values, builds ISampleService from
 * the shared Retrofit helper and enqueues the call with itself as the listener. onResponse turns a
 * 200 body into JSON, parses it and reports success, while other statuses, bad JSON and transport
 * failures reach onError. The fields are replaced on each execute, so one instance handles one
 * request at a time.
 */
package com.valratro.michael.gonzalez.managermodule.test.owner.handlersRequest;

import android.content.Context;

import com.valratro.michael.base.voley.PeticionesRetrofit;
import com.valratro.michael.gonzalez.managermodule.owner.handler.HandlerExecutorDataImp;
import com.valratro.michael.gonzalez.managermodule.owner.interfaces.CallbackRequest;
import com.valratro.michael.gonzalez.managermodule.owner.interfaces.HandlerRequest;
import com.valratro.michael.gonzalez.managermodule.test.owner.models.SampleData;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Path;

/**
 * Handler que se enargar de implementar las especificaciones de nuestro servico
 * para poder obtener la respuesta
 */
public class HandlerSampleRetrofitData implements HandlerRequest, Callback<String> {

    private HandlerExecutorDataImp.HandlerResponseCallback handlerResponseCallback;
    private CallbackRequest callbackRequest;
    private HashMap<String, Object> requestValues;

    @Override
    public void execute(HandlerExecutorDataImp.HandlerResponseCallback handlerResponseCallback, CallbackRequest callbackRequest, Context activity, HashMap<String, Object> requestValues) {
        try {
            this.handlerResponseCallback = handlerResponseCallback;
            this.requestValues = requestValues;
            this.callbackRequest = callbackRequest;

            ISampleService sampleService = PeticionesRetrofit.getInstance("").getRetrofit().create(ISampleService.class);
            // The cast needs a String under "algo"; any other type throws and reaches onError with
            // code 0.
            Call<String> stringCall = sampleService.getSampleData((String) requestValues.get("algo"));
            // enqueue returns at once; the result arrives later in onResponse or onFailure.
            stringCall.enqueue(this);
        } catch (Exception e) {
            callbackRequest.onError(e, 0);
        }
    }

    @Override
    public String getUrl() {
        Object id = requestValues.get("algo");
        // Only describes the address; the request itself uses the ISampleService path, not this
        // string.
        return "https://reqres.in/api/users/" + id;
    }

    @Override
    public Object parcerResponse(Object responder) {
        JSONObject jsonObject = (JSONObject) responder;
        try {
            // Uses the inner "data" object when present, otherwise the whole object.
            jsonObject = jsonObject.getJSONObject("data");
            return new SampleData(jsonObject);
        } catch (JSONException e) {
            return new SampleData(jsonObject);
        }
    }

    @Override
    public String getMethod() {
        return "GET";
    }

    @Override
    public Map<String, String> getParams() {
        return null;
    }


    @Override
    public void onResponse(Call<String> call, Response<String> response) {
        try {
            // Only status 200 counts as success; a 404, for example, goes to onError with the Call
            // rather than a throwable.
            switch (response.code()) {
                case 200:
                    JSONObject object = new JSONObject(response.body());
                    handlerResponseCallback.onSucess(parcerResponse(object), callbackRequest);
                    break;
                default:
                    handlerResponseCallback.onError(call, callbackRequest);
                    break;

            }
        } catch (JSONException e) {
            // A malformed body reaches onError with the Call, like the other status codes.
            e.printStackTrace();
            handlerResponseCallback.onError(call, callbackRequest);
        }
    }

    @Override
    public void onFailure(Call<String> call, Throwable t) {
        // Network or conversion failures pass the Throwable on to the caller.
        handlerResponseCallback.onError(t, callbackRequest);
    }

    public interface ISampleService {
        /**
         * The path is resolved against the Retrofit base address; id "2" requests /api/users/2.
         */
        @GET("/api/users/{id}")
        Call<String> getSampleData(@Path("id") String id);
    }
}
