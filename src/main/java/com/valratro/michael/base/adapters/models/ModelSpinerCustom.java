/*
 * Holds the data for one spinner row of SpinnerAdapter: a label, a colour resource for it, an
 * icon resource and the visible and enabled flags (0 resources mean none).
 */
package com.valratro.michael.base.adapters.models;

public class ModelSpinerCustom {
    private String nombre;
    private int colorResource;
    private int iconResource;
    private boolean visible;
    private boolean enabled;

    public ModelSpinerCustom(String nombre, int colorResource, int iconResource, boolean visible, boolean enabled) {
        this.nombre = nombre;
        this.colorResource = colorResource;
        this.iconResource = iconResource;
        this.visible = visible;
        this.enabled = enabled;
    }

    public String getNombre() {
        return nombre;
    }

    public int getColorResource() {
        return colorResource;
    }

    public int getIconResource() {
        return iconResource;
    }

    public boolean getVisible() {
        return visible;
    }

    public boolean getEnabled() {
        return enabled;
    }
}
