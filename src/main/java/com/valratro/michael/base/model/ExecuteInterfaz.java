/*
 * Declares a single no-argument callback, metodoAejecutar, that implementers run.
 */
package com.valratro.michael.base.model;

public interface ExecuteInterfaz {
    void metodoAejecutar();

}
