/*
 * Abstract factory that lets callers choose which transport builds the sample-data handler.
 */
package com.valratro.michael.gonzalez.managermodule.test.owner.factory;

import com.valratro.michael.gonzalez.managermodule.owner.interfaces.HandlerRequest;

public abstract class StorageFactoryAbstract {
    public abstract HandlerRequest getHandlerSampleData();
}
