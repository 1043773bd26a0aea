/*
 * Sends HTTP requests through a shared Volley queue, plus blocking Apache GETs and OkHttp calls
 * pinned to a Wi-Fi network, and reports results to a CallbackVoley or as return values. The
 * Volley methods turn a parameter map into either a query string or a form or JSON body. When
 * BuildConfig.simulacion is on, they skip the network and answer from SimulationHandler instead.
 * Every Volley request except the image one sends the headers saved from the last successful
 * response of the same origin, and replaces them once its own response parses.
 * getWifiPredeterminado must have stored a Wi-Fi Network before the getWifiForce methods run on
 * API 21 and above.
 */
package com.valratro.michael.base.voley;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.NetworkRequest;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import com.valratro.michael.base.utils.Utils;
import com.valratro.michael.mylibrary.BuildConfig;
import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.ImageRequest;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.RequestFuture;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class PeticionesVoley {

    private static final String TAG = "PeticionesVoley";

    /**
     * Timeout in milliseconds used only by requestJsonObject, read when each request is built, so
     * a change affects later requests only; the other Volley methods keep Volley's default retry
     * policy.
     */
    public static int TIME_OUT_IN_MS = 10000;

    /**
     * Wi-Fi network captured by getWifiPredeterminado; getWifiForce and getWifiForcePOST take
     * their socket factory from it, and it stays null until the system reports a Wi-Fi network as
     * available.
     */
    public static Network network;

    /**
     * Response headers of the most recent successfully parsed Volley response, sent back as
     * request headers to the same origin; each save replaces the whole map, nothing is merged.
     */
    private static Map<String, String> globalHeaders = new HashMap<>();

    private static String globalHeadersOrigen;

    /**
     * This and headersPara are synchronized on the class so a reader never pairs the headers of
     * one response with the origin of another; Volley calls both getHeaders and
     * parseNetworkResponse on its network threads, so saves and reads can overlap.
     */
    private static synchronized void guardarHeaders(String url, Map<String, String> headers) {
        globalHeaders = headers;
        globalHeadersOrigen = origenDe(url);
    }

    /**
     * Returns the saved headers only when the request URL has the same scheme, host and port as
     * the response they came from; any other origin, or a URL with no host, gets a new empty map,
     * so headers captured from one server are not sent to another.
     */
    private static synchronized Map<String, String> headersPara(String url) {
        String origen = origenDe(url);
        if (origen != null && origen.equals(globalHeadersOrigen)) {
            return globalHeaders;
        }
        return new HashMap<>();
    }

    private static String origenDe(String url) {
        if (url == null) {
            return null;
        }
        Uri uri = Uri.parse(url);
        String host = uri.getHost();
        if (host == null) {
            return null;
        }
        String scheme = uri.getScheme();
        return (scheme != null ? scheme.toLowerCase(Locale.ROOT) : "") + "://" + host.toLowerCase(Locale.ROOT) + ":" + uri.getPort();
    }

    /**
     * Delegates with a null contentType, so non-GET bodies are labelled form-urlencoded UTF-8.
     */
    public static void requestJsonObject(final Context context, final int method, final String url, final Map<String, String> params, final CallbackVoley callback) {
        requestJsonObject(context, method, url, params, null, callback);
    }

    /**
     * Builds the URL or the body from params, then either answers from the simulation file or
     * queues a JsonObjectRequest. For GET the params go into the query string and the body stays
     * empty; for other methods the presence of the key "isjson" selects a JSON body, otherwise a
     * form body is built. Results reach callback through Volley's listeners, or synchronously
     * before this method returns when simulation is on.
     */
    public static void requestJsonObject(final Context context, final int method, final String url, final Map<String, String> params, final String contentType, final CallbackVoley callback) {

        Utils.writeLog("entra a requestJsonObject contexto:" + context.getClass().getName() + " method:" + method + " url inical: " + url + " params: " + (params != null ? new Gson().toJson(params).toString() : "null"), TAG, Log.DEBUG, context);

        StringBuilder urlAux = new StringBuilder(url);
        // Held in a final StringBuilder so the anonymous request below can read it in getBody;
        // urlAux is only read as a string when the request is built.
        final StringBuilder body = new StringBuilder("");

        if (method == com.android.volley.Request.Method.GET) {
            urlAux = new StringBuilder(formarParamsStringGet(params, url, context));

        } else {

            // Null params send an empty form body.
            if (params != null && params.containsKey("isjson")) {

                // The whole params map, including the "isjson" marker itself, is wrapped under
                // "data": {isjson=1, id=5} becomes {"data":{"isjson":"1","id":"5"}} (key order may
                // differ). The content type still defaults to form-urlencoded unless the caller
                // passed one.
                JSONObject jsonBody = new JSONObject();
                try {
                    jsonBody.put("data", new JSONObject(params));

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                body.append(jsonBody.toString());
                Utils.writeLog(" BODY JSON: " + jsonBody.toString(), TAG, Log.DEBUG, context);


            } else {
                body.append(formarParamsStringPost(params, context));
            }


        }

        Utils.writeLog(" url final: " + urlAux.toString(), TAG, Log.DEBUG, context);


        // si esta activo el mecanismo de simulacion, obtenemos la respuesta de S.H. y salimos del metodo
        if (BuildConfig.simulacion) {
            Utils.writeLog("entra a simulacion con url " + urlAux.toString(), TAG, Log.DEBUG, context);

            String respuestaSimulacion = getSimuacion(context, urlAux.toString() );


            try {
                Utils.writeLog("respuest simulaicion: " + respuestaSimulacion, TAG, Log.DEBUG, context);
                callback.reponseSuccesVoley(new JSONObject(respuestaSimulacion));
            } catch (Exception e) {
                callback.reponseErrorVoley(new VolleyError("repuesta: " + respuestaSimulacion));
            }

            return;
        }


        JsonObjectRequest req = new JsonObjectRequest(method, urlAux.toString(), body.toString(),


                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        Utils.writeLog("respuesta exitosa " + response.toString(), TAG, Log.DEBUG, context);

                        //si la respuesta se completo, se devuelve la respuesta en success
                        callback.reponseSuccesVoley(response);

                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {

                Utils.writeLog("Error Respuesta en JSON: " + error.getMessage(), TAG, Log.ERROR, context);

                callback.reponseErrorVoley(error);

            }
        }) {


            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // getUrl() is the final URL with any query string, so the origin check uses the
                // same scheme, host and port the request is sent to.
                return headersPara(getUrl());
            }


            @Override
            public byte[] getBody() {
                // Volley sends whatever this returns, the form or JSON string built above.
                return body.toString().getBytes();
            }

            @Override
            public String getBodyContentType() {

                // A caller-supplied contentType replaces the form default, which is how the JSON
                // body of the "isjson" branch can be labelled as JSON.
                if (contentType == null) {
                    return "application/x-www-form-urlencoded; charset=UTF-8";
                } else {
                    return contentType;
                }


            }


            @Override
            protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {


                // Decodes with the charset named in the response headers, falling back to UTF-8,
                // then parses. Headers are saved only after parsing succeeds, so a reply that is
                // not a JSON object leaves the previously saved headers in place.
                try {
                    // Convert NetworkResponse data to a JSON object.
                    String jsonString = new String(response.data,
                            HttpHeaderParser.parseCharset(response.headers, "utf-8"));
                    JSONObject jsonResponse = new JSONObject(jsonString);

                    guardarHeaders(getUrl(), response.headers);

                    // parseCacheHeaders lets Volley's cache honour the response's cache headers.
                    return Response.success(jsonResponse, HttpHeaderParser.parseCacheHeaders(response));

                } catch (UnsupportedEncodingException e) {


                    return Response.error(new ParseError(e));
                } catch (JSONException je) {

                    return Response.error(new ParseError(je));
                }
            }
        };

        // Zero retries: a request that exceeds TIME_OUT_IN_MS goes once to the error listener
        // instead of being re-sent, so the backoff multiplier never applies.
        req.setRetryPolicy(new DefaultRetryPolicy(TIME_OUT_IN_MS,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        //Enviamos la petición
        InitVoley.getInstance(context).getRequestQueue().add(req);


    }


    /**
     * Works like requestJsonObject but expects a JSON array, always sends a form-encoded body for
     * non-GET methods (no "isjson" branch and no content-type choice) and keeps Volley's default
     * retry policy.
     */
    public static void requestJsonArray(final Context context, final int method, final String url, final Map<String, String> params, final CallbackVoley callback) {

        Utils.writeLog("entra a requestJsonArray contexto:" + context.getClass().getName() + " method:" + method + " url inical: " + url + " params: " + (params != null ? new Gson().toJson(params).toString() : "null"), TAG, Log.DEBUG, context);

        StringBuilder urlAux = new StringBuilder(url);
        final StringBuilder body = new StringBuilder("");

        if (method == com.android.volley.Request.Method.GET) {
            urlAux = new StringBuilder(formarParamsStringGet(params, url, context));

        } else {
            body.append(formarParamsStringPost(params, context));
        }

        Utils.writeLog(" url final: " + urlAux.toString(), TAG, Log.DEBUG, context);


        // Same simulation path as requestJsonObject, except the text must parse as a JSON array to
        // reach reponseSuccesVoley.
        if (BuildConfig.simulacion) {
            Utils.writeLog("entra a simulacion con url " + urlAux.toString(), TAG, Log.DEBUG, context);

            String respuestaSimulacion = getSimuacion(context, urlAux.toString() );


            try {
                Utils.writeLog("respuest simulaicion: " + respuestaSimulacion, TAG, Log.DEBUG, context);
                callback.reponseSuccesVoley(new JSONArray(respuestaSimulacion));
            } catch (Exception e) {
                callback.reponseErrorVoley(new VolleyError("repuesta: " + respuestaSimulacion));
            }

            return;
        }


        JsonArrayRequest req = new JsonArrayRequest(method, urlAux.toString(), body.toString(),


                new Response.Listener<JSONArray>() {

                    @Override
                    public void onResponse(JSONArray response) {
                        Utils.writeLog("Error Respuesta en JSON: " + response.toString(), TAG, Log.ERROR, context);

                        //si la respuesta se completo, se devuelve la respuesta en success
                        callback.reponseSuccesVoley(response);

                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {

                Utils.writeLog("Error Respuesta en JSON: " + error.getMessage(), TAG, Log.ERROR, context);

                callback.reponseErrorVoley(error);

            }
        }) {


            @Override
            public byte[] getBody() {
                return body.toString().getBytes();
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                return headersPara(getUrl());
            }

            @Override
            protected Response<JSONArray> parseNetworkResponse(NetworkResponse response) {


                try {
                    // Convert NetworkResponse data to a JSON array.
                    String jsonString = new String(response.data,
                            HttpHeaderParser.parseCharset(response.headers, "utf-8"));
                    // A reply that is a JSON object rather than an array fails here with
                    // ParseError, and the saved headers stay unchanged.
                    JSONArray jsonResponse = new JSONArray(jsonString);

                    guardarHeaders(getUrl(), response.headers);

                    return Response.success(jsonResponse, HttpHeaderParser.parseCacheHeaders(response));

                } catch (UnsupportedEncodingException e) {


                    return Response.error(new ParseError(e));
                } catch (JSONException je) {

                    return Response.error(new ParseError(je));
                }
            }

            @Override
            public String getBodyContentType() {

                return "application/x-www-form-urlencoded; charset=UTF-8";

            }
        };

        //Enviamos la petición
        InitVoley.getInstance(context).getRequestQueue().add(req);


    }


    /**
     * Queues a StringRequest to url as given: params are not added to the query string. They reach
     * the server only through Volley's default body encoding of getParams, which applies to
     * methods that carry a body. The reply text reaches the callback unparsed.
     */
    public static void requestString(final Context context, int method, String url, final Map<String, String> params, final CallbackVoley callback) {

        Utils.writeLog("entra a requestString contexto:" + context.getClass().getName() + " method:" + method + " url inical: " + url + " params: " + (params != null ? new Gson().toJson(params).toString() : "null"), TAG, Log.DEBUG, context);

        Utils.writeLog(" url final: " + url.toString(), TAG, Log.DEBUG, context);


        if (BuildConfig.simulacion) {
            Utils.writeLog("entra a simulacion con url " + url.toString(), TAG, Log.DEBUG, context);

            // With the empty default, a URL with no simulation entry yields "" and goes to
            // reponseErrorVoley; any non-empty text, JSON or not, counts as success.
            String respuestaSimulacion = getSimuacion(context, url.toString(), "" );


            if( !"".equals(respuestaSimulacion) ){
                Utils.writeLog("respuest simulaicion: " + respuestaSimulacion, TAG, Log.DEBUG, context);
                callback.reponseSuccesVoley(respuestaSimulacion);
            } else {
                callback.reponseErrorVoley(new VolleyError("repuesta: (" + respuestaSimulacion + ")"));
            }

            return;
        }


        StringRequest req = new StringRequest(method, url,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {

                        //si la respuesta se completo, se devuelve la respuesta en success
                        callback.reponseSuccesVoley(response);

                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {

                Utils.writeLog("Error Respuesta en JSON: " + error.getMessage(), "requestJsonObject", Log.ERROR, context);

                callback.reponseErrorVoley(error);

            }
        }) {


            @Override
            protected Map<String, String> getParams() {

                // Volley's default getBody form-encodes this map; a null or empty map sends no
                // body.
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                return headersPara(getUrl());
            }

            @Override
            protected Response<String> parseNetworkResponse(NetworkResponse response) {


                try {
                    // Convert NetworkResponse data to a String.
                    String jsonString = new String(response.data, "UTF-8");

                    guardarHeaders(getUrl(), response.headers);

                    return Response.success(jsonString, HttpHeaderParser.parseCacheHeaders(response));

                } catch (UnsupportedEncodingException e) {


                    return Response.error(new ParseError(e));
                }
            }
        };

        //Enviamos la petición
        InitVoley.getInstance(context).getRequestQueue().add(req);


    }

    /**
     * Fetches a Bitmap with no size limit (0, 0) and a null decode config, leaving the format to
     * the decoder; there is no simulation path and no shared headers are sent or saved.
     */
    public static void requestImage(final Context context, String url, final CallbackVoley callback) {

        Utils.writeLog(" url final: " + url.toString(), TAG, Log.DEBUG, context);


        ImageRequest ir = new ImageRequest(url, new Response.Listener<Bitmap>() {
            @Override
            public void onResponse(Bitmap bitmap) {

                callback.reponseSuccesVoley(bitmap);
            }
        }, 0, 0, null,
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                        callback.reponseErrorVoley(error);
                    }
                });

        InitVoley.getInstance(context).getRequestQueue().add(ir);


    }

    /**
     * Blocking form of requestString: a RequestFuture serves as both listener and error listener,
     * and the calling thread waits up to timeResponse seconds for it. Returns the reply text, the
     * simulated text ("" when no entry matches), or null on interruption, request error or
     * timeout.
     */
    public static String requestStringSincrono(final Context context, final int method, final String url, final Map<String, String> params, long timeResponse) {

        Utils.writeLog("entra a requestStringSincrono contexto:" + context.getClass().getName() + " method:" + method + " url inical: " + url + " params: " + (params != null ? new Gson().toJson(params).toString() : "null"), TAG, Log.DEBUG, context);


        //Declaramos variables
        StringBuilder urlAux = new StringBuilder(url);
        final StringBuilder body = new StringBuilder("");

        if (method == com.android.volley.Request.Method.GET) {
            // For GET a form body is built as well, but getBody below returns null for GET, so
            // only the query string reaches the server.
            urlAux = new StringBuilder(formarParamsStringGet(params, url, context));
            body.append(formarParamsStringPost(params, context));

        } else {
            body.append(formarParamsStringPost(params, context));
        }

        Utils.writeLog(" url final: " + urlAux.toString(), TAG, Log.DEBUG, context);


        if (BuildConfig.simulacion) {
            Utils.writeLog("entra a simulacion con url " + urlAux.toString(), TAG, Log.DEBUG, context);

            return getSimuacion(context, urlAux.toString(), "" );
        }


        RequestFuture<String> future = RequestFuture.newFuture();
        StringRequest req = new StringRequest(method, urlAux.toString(), future, future) {


            // Volley's default getBody is what reads getParams, and it is overridden below, so
            // this map does not shape the sent body.
            @Override
            protected Map<String, String> getParams()
                    throws AuthFailureError {

                return params;
            }


            // Non-GET methods send the form body prebuilt from params; GET sends none.
            @Override
            public byte[] getBody() {

                if (method == com.android.volley.Request.Method.GET) {
                    return null;
                } else {
                    return body.toString().getBytes();
                }

            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                return headersPara(getUrl());
            }

            @Override
            protected Response<String> parseNetworkResponse(NetworkResponse response) {


                try {
                    // Convert NetworkResponse data to a String.
                    String jsonString = new String(response.data, "UTF-8");

                    guardarHeaders(getUrl(), response.headers);

                    return Response.success(jsonString, HttpHeaderParser.parseCacheHeaders(response));

                } catch (UnsupportedEncodingException e) {


                    return Response.error(new ParseError(e));
                }
            }


        };

        InitVoley.getInstance(context).getRequestQueue().add(req);


        try {

            // The unit here is seconds, unlike the millisecond timeouts elsewhere; the future
            // completes when Volley delivers either the response or the error.
            return future.get(timeResponse, TimeUnit.SECONDS);

        } catch (InterruptedException e) {
            // Each of these failures is printed and the method falls through to return null.
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        } catch (TimeoutException e) {
            e.printStackTrace();
        }

        return null;
    }


    // convert InputStream to String
    private static String convertInputStreamToString(InputStream inputStream) throws IOException {
        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
        String line = "";
        String result = "";
        while ((line = bufferedReader.readLine()) != null)
            result += line;

        inputStream.close();
        return result;

    }


    /**
     * Appends params as a query string via formarParamsStringGet, then runs the blocking GET with
     * its default timeouts.
     */
    public static String GET(String url, Context context, Map<String, String> parametros) {

        url = formarParamsStringGet(parametros, url, context);

        return GET(url, context);
    }

    public static String GET(String url, Context context) {
        // 30-second connect timeout; reads still use the fixed 10-second socket timeout set in the
        // three-argument form.
        return GET(url, context, 30_000);
    }

    /**
     * Blocking GET through a new Apache HttpClient on the calling thread; timeout, in
     * milliseconds, limits connecting only, while each read may wait 10 seconds. Returns the body,
     * or "Did not work!" when anything throws, including BasicResponseHandler's exception for
     * status codes of 300 and above.
     */
    public static String GET(String url, Context context, int timeout) {

        String result = "Did not work!";


        Utils.writeLog(" metodo GET: " + url, TAG, Log.DEBUG, context);

        try {


            BasicHttpParams params = new BasicHttpParams();
            HttpConnectionParams.setConnectionTimeout(params, timeout);
            HttpConnectionParams.setSoTimeout(params, 10_000);
            // create HttpClient
            HttpClient httpclient = new DefaultHttpClient(params);

            BasicResponseHandler responseHandler = new BasicResponseHandler();

            Utils.writeLog("se ejecuta la url: " + url, TAG, Log.DEBUG, context);

            String responseBody = httpclient.execute(new HttpGet(url), responseHandler);

            // A null body is mapped to the same text as a failure.
            if (responseBody == null) {
                responseBody = "Did not work!";
            }

            Utils.writeLog("result: " + responseBody, TAG, Log.DEBUG, context);

            result = responseBody;

        } catch (Exception e) {
            e.printStackTrace();
            Utils.writeLog("error:  " + e.getMessage(), TAG, Log.ASSERT, context);
        }


        return result;

    }


    /**
     * Reports whether the active network is connected; false when there is no active network.
     */
    public boolean isConnected(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return (networkInfo != null && networkInfo.isConnected());

    }

    /**
     * Appends "/?" and then key=value pairs joined by "&", each URL-encoded as UTF-8, and drops
     * the trailing "&". For example url "host/api" with {a=1, b=x y} gives "host/api/?a=1&b=x+y",
     * in the map's iteration order. Null or empty params return url unchanged.
     */
    private static String formarParamsStringGet(Map<String, String> params, String url, Context context) {
        StringBuilder auxUrl = new StringBuilder(url);

        try {
            if (params != null && params.size() > 0) {
                auxUrl.append("/?");

                for (String key : params.keySet()) {
                    auxUrl.append(URLEncoder.encode(key, "UTF-8"));
                    auxUrl.append("=");
                    auxUrl.append(URLEncoder.encode(params.get(key).toString(), "UTF-8"));
                    auxUrl.append("&");

                }

                auxUrl = auxUrl.deleteCharAt(auxUrl.length() - 1);

            }

            Utils.writeLog(auxUrl.toString(), "SecurityCar: ", Log.DEBUG, context);
        } catch (Exception e) {
            Utils.writeLog(e.getMessage(), "SecurityCar: ", Log.ERROR, context);
        }

        return auxUrl.toString();
    }

    /**
     * Same URL-encoded key=value& joining as the GET builder, without the URL prefix; null or
     * empty params give "".
     */
    private static String formarParamsStringPost(Map<String, String> params, Context context) {
        StringBuilder auxBody = new StringBuilder();

        try {
            if (params != null && params.size() > 0) {


                for (String key : params.keySet()) {
                    auxBody.append(URLEncoder.encode(key, "UTF-8"));
                    auxBody.append("=");
                    // A null value throws here; the catch logs it and the body built up to that
                    // point is returned.
                    auxBody.append(URLEncoder.encode(params.get(key).toString(), "UTF-8"));
                    auxBody.append("&");

                }

                auxBody = auxBody.deleteCharAt(auxBody.length() - 1);

            }

            Utils.writeLog(auxBody.toString(), "SecurityCar: ", Log.DEBUG, context);
        } catch (Exception e) {
            Utils.writeLog(e.getMessage(), "SecurityCar: ", Log.ERROR, context);
        }

        return auxBody.toString();
    }

    /**
     * On API 21 and above asks the system for a Wi-Fi network and stores it in network each time
     * onAvailable fires; below that it does nothing, and the getWifiForce methods do not read
     * network there either. No unregister call follows, so later onAvailable calls keep replacing
     * the stored network.
     */
    public static void getWifiPredeterminado(final Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            NetworkRequest.Builder builder = new NetworkRequest.Builder();
            builder.addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);


            connectivityManager.requestNetwork(builder.build(), new ConnectivityManager.NetworkCallback() {
                @Override
                public void onAvailable(Network network) {
                    Utils.writeLog("red predefinida: " + network.toString(), TAG, Log.DEBUG, context);
                    PeticionesVoley.network = network;
                }
            });

        }
    }

    /**
     * A URL with no entry yields SimulationHandler's not-found message rather than an empty
     * string.
     */
    private static String getSimuacion(final Context context, String url) {
        return SimulationHandler.getInstance(context).getRespuestaSimulada(url);
    }

    /**
     * urlBase is the lookup URL; the second argument is the value returned when no entry matches.
     */
    private static String getSimuacion(final Context context, String urlBase, String url) {
        return SimulationHandler.getInstance(context).getRespuestaSimulada(urlBase, url);
    }

    /**
     * Sends a GET asynchronously through OkHttp, whose sockets on API 21 and above come from the
     * stored Wi-Fi network, so the call goes over Wi-Fi even when another network is the default.
     * The reply goes to the OkHttp Callback, and the returned string is always "".
     */
    public static String getWifiForce(String url, final Context context, Map<String, String> params, Callback callback) {

        url = formarParamsStringGet(params, url, context);

        // WIFI Network
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS);


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Reads network, so getWifiPredeterminado must already have received onAvailable.
            builder.socketFactory(network.getSocketFactory());
        }

        OkHttpClient client = builder.build();

        Request request = new Request.Builder().url(url).build();


        System.out.println("sending via wifi network");

        // enqueue returns at once; OkHttp runs the call on its own threads and invokes callback
        // there.
        client.newCall(request).enqueue(callback);
        System.out.println("Sending via data network");

        return "";
    }

    /**
     * Same as getWifiForce but POSTs formBody; params still go into the query string, not into the
     * body.
     */
    public static String getWifiForcePOST(String url, final Context context, Map<String, String> params, Callback callback, RequestBody formBody) {

        url = formarParamsStringGet(params, url, context);

        // WIFI Network
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS);


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder.socketFactory(network.getSocketFactory());
        }

        OkHttpClient client = builder.build();

        Request request = new Request.Builder()
                .post(formBody)
                .url(url).build();


        System.out.println("sending via wifi network");

        client.newCall(request).enqueue(callback);
        System.out.println("Sending via data network");

        return "";
    }


}
