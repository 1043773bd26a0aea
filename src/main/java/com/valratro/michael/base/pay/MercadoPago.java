/*
 * Starts a payment by posting the order details to a remote token endpoint, then opens the in-app
 * webView activity on the returned token. The request runs on a new background thread through
 * PeticionesVoley. The response JSON is read under "sandbox" when isDebug is true, otherwise under
 * "production". A non-empty token is first passed to PayCallBack.onSucces, and then the activity
 * starts for result with REQUEST_CODE_PAY. Parse failures go to onException and request failures
 * go to onError; an empty token triggers neither a callback nor the activity.
 */
package com.valratro.michael.base.pay;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.valratro.michael.base.view.webView;
import com.valratro.michael.base.voley.CallbackVoley;
import com.valratro.michael.base.voley.PeticionesVoley;
import com.android.volley.Request;
import com.android.volley.VolleyError;

import java.util.HashMap;

import org.json.JSONObject;

public class MercadoPago {
    /**
     * Pass-through request code for startActivityForResult; compare against it in onActivityResult
     * to recognise the payment screen's return.
     */
    public static final int REQUEST_CODE_PAY=7454;
    public void toMercadoPago(final Activity activity,
                              final Long precio,
                              final String currency,
                              final int cantidad,
                              final String producto,
                              final String folio,
                              final String freedata,
                              final boolean isDebug,

                              final PayCallBack payCallBack){
        new Thread(new Runnable() {
            @Override
            public void run() {

                // Every value is sent as a string, so a null precio goes out as the text "null";
                // freedata travels under the key "ambiente".
                HashMap<String,String> parmams = new HashMap<>();
                parmams.put("precio",String.valueOf(precio));
                parmams.put("currency",currency);
                parmams.put("cantidad",String.valueOf(cantidad));
                parmams.put("producto",producto);
                parmams.put("ambiente",freedata);
                parmams.put("folio",folio);


                PeticionesVoley.requestJsonObject(activity, Request.Method.POST
                        , "https://payments.example/sdk-php-master/gettokenprod.php"
                        , parmams
                        , null, new CallbackVoley() {
                            @Override
                            public void reponseSuccesVoley(Object result) {
                                Intent intentcard = new Intent(activity, webView.class);
                                intentcard.putExtra("jsenable", true);
                                String token="";
                                try {
                                    if(isDebug){
                                        token=((JSONObject)result).getString("sandbox");// es sandbox
                                    }else{
                                        token=((JSONObject)result).getString("production");// es produccion
                                    }

                                    if(!TextUtils.isEmpty(token)){
                                        if(payCallBack!=null)payCallBack.onSucces(token);
                                        // The token itself is used as the page address loaded by
                                        // the webView.
                                        intentcard.putExtra("url", token);
                                        activity.startActivityForResult(intentcard, REQUEST_CODE_PAY);
                                    }
                                }catch (Exception ex){
                                    // Reached when the expected key is missing or the result is
                                    // not a JSONObject, which would throw a ClassCastException.
                                    if(payCallBack!=null)payCallBack.onException(ex);
                                }

                            }

                            @Override
                            public void reponseErrorVoley(VolleyError error) {
                                if(payCallBack!=null)payCallBack.onError(error);
                            }
                        });
            }
        }).start();
    }
    public interface PayCallBack{
        void onException(Exception ex);
        void onError(VolleyError error);
        void onSucces(String token);
    }
}
