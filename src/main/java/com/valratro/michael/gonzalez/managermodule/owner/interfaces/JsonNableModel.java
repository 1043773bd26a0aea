/*
 * Contract for models that can render themselves as a JSON string.
 */
package com.valratro.michael.gonzalez.managermodule.owner.interfaces;

public interface JsonNableModel {

    public String toJsonString();
}
