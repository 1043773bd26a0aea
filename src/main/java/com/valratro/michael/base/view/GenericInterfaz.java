/*
 * Single-method callback that hands an untyped Object to the implementer.
 */
package com.valratro.michael.base.view;

public interface GenericInterfaz {
    void exec(Object object);
}
