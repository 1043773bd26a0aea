/*
 * Holds the data for one row of a custom table: title, subtitle, value, enabled and visible flags,
 * an icon resource, a colour resource and a touch listener. It has the same shape as the list
 * model but without the tint and size fields. Three constructors fill different subsets, and
 * untouched fields keep their initialisers: true for the flags, 0 for the ints, null for the
 * strings and listener. All fields have plain getters and setters.
 */
package com.valratro.michael.base.adapters.models;

import android.view.View;

public class ModelTableCustom {
    private String nombreItem;
    private String nombreSubItem;
    private String valueItem;
    /**
     * The Booleans are boxed and stored as the caller passes them, so null can replace the true
     * default.
     */
    private Boolean enabled = true;
    private Boolean visible = true;
    private int iconResource = 0;
    private int colorResource = 0;
    private View.OnTouchListener listener;

    /**
     * colorResource comes third here, before the Booleans, while the other constructors take it
     * last or before the listener; nombreSubItem stays null and iconResource stays 0.
     */
    public ModelTableCustom(String nombreItem, String valueItem, int colorResource, Boolean enabled, Boolean visible, View.OnTouchListener touchListener) {
        this.nombreItem = nombreItem;
        this.valueItem = valueItem;
        this.enabled = enabled;
        this.visible = visible;
        this.listener = touchListener;
        this.colorResource = colorResource;
    }

    /**
     * Takes no touch listener, so getListener returns null for rows built this way.
     */
    public ModelTableCustom(String nombreItem, String nombreSubItem, String valueItem, Boolean enabled, Boolean visible, int iconResource, int colorResource) {
        this.nombreItem = nombreItem;
        this.nombreSubItem = nombreSubItem;
        this.valueItem = valueItem;
        this.enabled = enabled;
        this.visible = visible;
        this.iconResource = iconResource;
        this.colorResource = colorResource;
    }

    public ModelTableCustom(String nombreItem, String nombreSubItem, String valueItem, Boolean enabled, Boolean visible, int iconResource, int colorResource, View.OnTouchListener touchListener) {
        this.nombreItem = nombreItem;
        this.nombreSubItem = nombreSubItem;
        this.valueItem = valueItem;
        this.enabled = enabled;
        this.visible = visible;
        this.iconResource = iconResource;
        this.colorResource = colorResource;
        this.listener = touchListener;
    }

    public int getColorResource() {
        return colorResource;
    }

    public void setColorResource(int colorResource) {
        this.colorResource = colorResource;
    }

    public String getNombreItem() {
        return nombreItem;
    }

    public void setNombreItem(String nombreItem) {
        this.nombreItem = nombreItem;
    }

    public String getNombreSubItem() {
        return nombreSubItem;
    }

    public void setNombreSubItem(String nombreSubItem) {
        this.nombreSubItem = nombreSubItem;
    }

    public String getValueItem() {
        return valueItem;
    }

    public void setValueItem(String valueItem) {
        this.valueItem = valueItem;
    }

    public Boolean getEnabled() {
        return enabled;
    }

    public void setEnabled(Boolean enabled) {
        this.enabled = enabled;
    }

    public Boolean getVisible() {
        return visible;
    }

    public void setVisible(Boolean visible) {
        this.visible = visible;
    }

    public int getIconResource() {
        return iconResource;
    }

    public void setIconResource(int iconResource) {
        this.iconResource = iconResource;
    }

    /**
     * May return null; see the constructor without a listener.
     */
    public View.OnTouchListener getListener() {
        return listener;
    }

    public void setListener(View.OnTouchListener listener) {
        this.listener = listener;
    }
}
