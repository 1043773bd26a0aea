/*
 * Holds one Retrofit instance for the process, built lazily with the scalars converter.
 */
package com.valratro.michael.base.voley;

import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class PeticionesRetrofit {
    private static PeticionesRetrofit ourInstance;

    public static PeticionesRetrofit getInstance(String baseurl) {
        // baseurl is used only on the first call. Later calls get the first instance even when
        // they pass a different URL.
        if (ourInstance==null)
            ourInstance = new PeticionesRetrofit(baseurl);
        return ourInstance;
    }
    Retrofit retrofit;

    private PeticionesRetrofit(String baseurl) {
            // The scalars converter maps bodies to String and primitive types.
            retrofit= new Retrofit.Builder()
                    .baseUrl(baseurl)
                    .addConverterFactory(ScalarsConverterFactory.create()).build();
    }

    public Retrofit getRetrofit() {
        return retrofit;
    }
}
