/*
 * Fetches the sample user over a plain HttpURLConnection, blocking until the reply arrives.
 * execute opens the connection to getUrl, reads the whole body as UTF-8 text with readInputStream,
 * parses it with parcerResponse and reports through the handler callback. Any failure reaches
 * onError instead. The connection and the stream are released in finally whether or not the
 * request succeeded.
 */
package com.valratro.michael.gonzalez.managermodule.test.owner.handlersRequest;

import android.content.Context;
import android.util.Log;

import com.valratro.michael.gonzalez.managermodule.owner.handler.HandlerExecutorDataImp;
import com.valratro.michael.gonzalez.managermodule.owner.interfaces.CallbackRequest;
import com.valratro.michael.gonzalez.managermodule.owner.interfaces.HandlerRequest;
import com.valratro.michael.gonzalez.managermodule.test.owner.models.SampleData;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handler que se enargar de implementar las especificaciones de nuestro servico
 * para poder obtener la respuesta
 */
public class HandlerSampleNativeHttpData implements HandlerRequest {

    private static final String TAG = "HandlerSampleNativeHttp";
    private HashMap<String, Object> requestValues;

    @Override
    public void execute(HandlerExecutorDataImp.HandlerResponseCallback handleCallback, CallbackRequest callbackRequest, Context activity, HashMap<String, Object> requestValues) {
        try {
            // Stored first because getUrl reads it.
            this.requestValues = requestValues;
            InputStream is = null;
            HttpURLConnection conn = null;
            try {
                URL urlEndPoint = new URL(getUrl());
                conn = (HttpURLConnection) urlEndPoint.openConnection();

                // Reading may wait up to 10 s and connecting up to 15 s before a timeout exception
                // reaches onError.
                conn.setReadTimeout(10000 /* milliseconds */);
                conn.setConnectTimeout(15000 /* milliseconds */);
                conn.setRequestMethod(getMethod());
                conn.setDoInput(true);
                conn.connect();
                // The status is only logged; for error statuses getInputStream throws, which sends
                // the call to onError.
                int response = conn.getResponseCode();
                Log.d(TAG, "The response is: " + response);
                is = conn.getInputStream();
                handleCallback.onSucess(parcerResponse(readInputStream(is)), callbackRequest);
            } catch (Exception e) {
                // Every failure inside the request is logged and reaches the caller's onError.
                Log.e(TAG, e.getMessage());
                handleCallback.onError(e, callbackRequest);
            } finally {
                if (is != null) {
                    is.close();
                }
                if (conn != null) {
                    conn.disconnect();
                }
            }
        } catch (Exception e) {
            // Catches what the finally block throws, such as a failing close.
            handleCallback.onError(e, callbackRequest);
        }
    }

    /**
     * Copies the stream into a string, up to 4096 chars per read, until read returns -1; a
     * 10000-char body takes at least three reads.
     */
    private static String readInputStream(InputStream reader) throws IOException {
        char[] buffer = new char[4 * 1024];
        InputStreamReader streamReader = new InputStreamReader(reader, "UTF8");
        StringWriter stringWriter = new StringWriter();
        while (true) {
            int read = streamReader.read(buffer);
            if (-1 == read) {
                break;
            }
            stringWriter.write(buffer, 0, read);
        }

        return stringWriter.toString();
    }

    @Override
    public String getUrl() {
        Object id = requestValues.get("algo");
        // With the key "algo" set to "2", this gives the path /api/users/2.
        return "https://reqres.in/api/users/" + id;
    }

    @Override
    public Object parcerResponse(Object responder) {
        JSONObject jsonObject = null;
        try {
            // If the text is not JSON, jsonObject stays null and the second block's
            // NullPointerException branch runs.
            jsonObject = new JSONObject(String.valueOf(responder));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            // Uses the inner "data" object when present, otherwise the whole parsed object.
            jsonObject = jsonObject.getJSONObject("data");
            return new SampleData(jsonObject);
        } catch (JSONException | NullPointerException e) {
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
}
