/*
 * Concrete factory whose handler performs the sample request with a plain HttpURLConnection,
 * synchronously inside execute.
 */
package com.valratro.michael.gonzalez.managermodule.test.owner.factory.concretas;

import com.valratro.michael.gonzalez.managermodule.owner.interfaces.HandlerRequest;
import com.valratro.michael.gonzalez.managermodule.test.owner.factory.StorageFactoryAbstract;
import com.valratro.michael.gonzalez.managermodule.test.owner.handlersRequest.HandlerSampleNativeHttpData;

public class NativeHttpStorageFactory extends StorageFactoryAbstract {
    @Override
    public HandlerRequest getHandlerSampleData() {
        // Creates a new handler per call, so each request gets its own stored values.
        return new HandlerSampleNativeHttpData();
    }
}
