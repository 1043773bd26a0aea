/*
 * Concrete factory whose handler sends the sample request through a Retrofit service interface and
 * receives the reply asynchronously.
 */
package com.valratro.michael.gonzalez.managermodule.test.owner.factory.concretas;

import com.valratro.michael.gonzalez.managermodule.owner.interfaces.HandlerRequest;
import com.valratro.michael.gonzalez.managermodule.test.owner.factory.StorageFactoryAbstract;
import com.valratro.michael.gonzalez.managermodule.test.owner.handlersRequest.HandlerSampleRetrofitData;

public class RetrofitStorageFactory extends StorageFactoryAbstract {
    @Override
    public HandlerRequest getHandlerSampleData() {
        // Returns a fresh handler on each call, since handlers keep per-request state in fields.
        return new HandlerSampleRetrofitData();
    }

}
