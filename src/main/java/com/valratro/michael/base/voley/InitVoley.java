package com.valratro.michael.base.voley;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * Esta clase nos ayudara a tener una sola instancia de voley en toda la app
 * */
public class InitVoley {
    private RequestQueue requestQueue;
    private static InitVoley ourInstance;

    public static InitVoley getInstance(Context context) {
        if (ourInstance==null)
            ourInstance = new InitVoley(context);
        return ourInstance;
    }

    public RequestQueue getRequestQueue() {
        return requestQueue;
    }

    public void setRequestQueue(RequestQueue requestQueue) {
        this.requestQueue = requestQueue;
    }

    /**
     * The queue is built from the first Context passed in; later calls ignore their Context.
     */
    private InitVoley(Context context) {
        requestQueue = Volley.newRequestQueue(context);
    }
}
