/*
 * Sample screen that fires one user lookup when it is created and shows the returned email. It
 * builds a Retrofit-backed handler through the factory, sends it with the value "2" under the key
 * "algo" and code 1234 through executeRequest, and gets the parsed result back in onSucess, where
 * the code selects what to do with it.
 */
package com.valratro.michael.gonzalez.managermodule.test.owner.activitys;

import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;

import com.valratro.michael.base.voley.PeticionesRetrofit;
import com.valratro.michael.gonzalez.managermodule.R;
import com.valratro.michael.gonzalez.managermodule.owner.activity.BaseRequestActivity;
import com.valratro.michael.gonzalez.managermodule.owner.interfaces.CallbackRequest;
import com.valratro.michael.gonzalez.managermodule.owner.interfaces.HandlerRequest;
import com.valratro.michael.gonzalez.managermodule.test.owner.factory.StorageFactoryAbstract;
import com.valratro.michael.gonzalez.managermodule.test.owner.factory.concretas.RetrofitStorageFactory;
import com.valratro.michael.gonzalez.managermodule.test.owner.models.SampleData;

import java.util.HashMap;

public class SampleRequestActivity extends BaseRequestActivity implements CallbackRequest {

    private static final String TAG = "SampleRequestActivity";
    private StorageFactoryAbstract factoryData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sample_request);
        // Se crea el object para hacer la solicitud o petición al servidor
        factoryData = new RetrofitStorageFactory();
        // This call comes before executeRequest, and the Retrofit handler later calls getInstance
        // again with an empty string.
        PeticionesRetrofit.getInstance("https://reqres.in");
        // Se declara es service que se ecesita para llegar al servidor
        HandlerRequest dataSampleRequest = factoryData.getHandlerSampleData();
        HashMap<String, Object> hashMap = new HashMap<>();
        // Each handler builds its user path from this key, so "2" requests user 2.
        hashMap.put("algo", "2");
        // Codigo identificacion de la acción
        int code = 1234;
        // Metodo para ejecutar el comportamiento de la solicitud
        executeRequest(dataSampleRequest, this, hashMap, code);
    }

    @Override
    public void onSucess(Object response, int code) {
        // Only code 1234 is handled; responses with any other code do nothing.
        switch (code) {
            case 1234:
                // The cast relies on the sample handlers' parcerResponse, which builds a
                // SampleData.
                SampleData sampleData = (SampleData) response;
                Log.e(TAG, sampleData.getEmail());
                Log.e(TAG, String.valueOf(sampleData.getId()));
                ((TextView) findViewById(R.id.tv_test)).setText(sampleData.getEmail());
                break;
        }

    }

    @Override
    public void onError(Object response, int code) {

    }
}
