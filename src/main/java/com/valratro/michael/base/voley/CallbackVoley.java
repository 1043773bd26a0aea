package com.valratro.michael.base.voley;

import com.android.volley.VolleyError;

/**
 * Receives Volley results: the response object on success, or the VolleyError.
 */
public interface CallbackVoley {
    public void reponseSuccesVoley(Object response);
    public void reponseErrorVoley(VolleyError volleyError);
}
