/*
 * Concrete factory whose handler sends the sample request as a Volley JSON object request.
 */
package com.valratro.michael.gonzalez.managermodule.test.owner.factory.concretas;

import com.valratro.michael.gonzalez.managermodule.owner.interfaces.HandlerRequest;
import com.valratro.michael.gonzalez.managermodule.test.owner.factory.StorageFactoryAbstract;
import com.valratro.michael.gonzalez.managermodule.test.owner.handlersRequest.HandlerSampleData;

public class VolleyStorageFactory extends StorageFactoryAbstract {
    @Override
    public HandlerRequest getHandlerSampleData() {
        // Each call creates a new handler, which keeps the callbacks of separate requests apart.
        return new HandlerSampleData();
    }
}
