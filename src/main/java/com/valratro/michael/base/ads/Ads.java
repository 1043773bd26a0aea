package com.valratro.michael.base.ads;

import com.google.android.gms.ads.AdRequest;

/**
 * Arma la peticion de anuncios de los banners (BaseGui.initAds, BasicBase.initAds).
 */
public class Ads {

    /**
     * isProd (o adFree segun quien llama) no cambia la peticion: el servicio de anuncios de este
     * build no carga ninguno.
     */
    public static AdRequest build(Boolean isProd) {
        return new AdRequest.Builder().build();
    }
}
