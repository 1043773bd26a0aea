/*
 * Builds a JSON message body addressed either to a list of device tokens or to the "all" topic,
 * adds the data and notification objects set beforehand, and POSTs it with the server key in the
 * Authorization header. setData and setNotify must be called before a send method, and their
 * values stay on the instance for later sends. A reply other than 200 surfaces as an IOException
 * carrying the status code.
 */
package com.valratro.michael.base.firebase;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * Envia un push por el servicio de mensajeria con la llave del servidor. Sincrono: llamar fuera
 * del hilo principal.
 */
public class PushNotificationSubmit {
    private static final String URL_SEND = "https://fcm.googleapis.com/fcm/send";
    private final String serverKey;
    private JSONObject data;
    private JSONObject notify;

    public PushNotificationSubmit(String serverKey) {
        this.serverKey = serverKey;
    }

    public void setData(JSONObject data) {
        this.data = data;
    }

    public void setNotify(JSONObject notify) {
        this.notify = notify;
    }

    public void sendToDevices(List<String> tokens) throws Exception {
        JSONObject body = new JSONObject();
        // The token list becomes the registration_ids array; an empty list still sends a request,
        // with an empty array.
        body.put("registration_ids", new JSONArray(tokens));
        send(body);
    }

    public void sendToAllDevices() throws Exception {
        JSONObject body = new JSONObject();
        // Topic address: the message goes to the devices subscribed to the "all" topic instead of
        // to listed tokens.
        body.put("to", "/topics/all");
        send(body);
    }

    private void send(JSONObject body) throws Exception {
        // data and notification are added only when set, so a body with neither carries just its
        // address.
        if (data != null) {
            body.put("data", data);
        }
        if (notify != null) {
            body.put("notification", notify);
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(URL_SEND).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Authorization", "key=" + serverKey);
        connection.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = connection.getOutputStream()) {
            // The try block closes the output stream before the response code is read.
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        int code = connection.getResponseCode();
        connection.disconnect();
        // Any status but 200, including other 2xx codes, throws, e.g. "push 401".
        if (code != HttpURLConnection.HTTP_OK) {
            throw new IOException("push " + code);
        }
    }
}
