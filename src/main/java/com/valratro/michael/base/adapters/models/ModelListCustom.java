/*
 * Holds the data for one row of a custom list: title and subtitle text, a value, enabled and
 * visible flags, an icon resource, a title colour, an icon tint, an icon size and a touch
 * listener. Five constructors fill different subsets of these fields. Any field a constructor does
 * not take keeps its initialiser, so enabled and visible stay true, the ints stay 0, and the
 * strings and listener stay null. Every field has a plain getter and setter, so instances can be
 * changed after construction.
 */
package com.valratro.michael.base.adapters.models;

import android.view.View;

public class ModelListCustom {
    private String nombreItem;
    private String nombreSubItem;
    private String valueItem;
    /**
     * These are boxed Booleans, and the constructors store the caller's value as given, so passing
     * null replaces the true default; unboxing that null later would throw.
     */
    private Boolean enabled = true;
    private Boolean visible = true;
    /**
     * The icon, colour, tint and size ints stay 0 unless a constructor or setter supplies them.
     */
    private int iconResource = 0;
    private int colorTittle = 0;
    private int colorTintIcon = 0;
    private View.OnTouchListener listener;
    private int iconSize = 0;

    /**
     * This is the only constructor that takes colorTittle third, before the Booleans; the others
     * take it after iconResource. Because both are ints, mixing up the order still compiles.
     * Subtitle, icon, tint and size stay at their defaults.
     */
    public ModelListCustom(String nombreItem, String valueItem, int colorTittle, Boolean enabled, Boolean visible, View.OnTouchListener touchListener) {
        this.nombreItem = nombreItem;
        this.valueItem = valueItem;
        this.enabled = enabled;
        this.visible = visible;
        this.listener = touchListener;
        this.colorTittle = colorTittle;
    }

    /**
     * Takes no touch listener, so listener stays null, and colorTintIcon stays 0.
     */
    public ModelListCustom(String nombreItem, String nombreSubItem, String valueItem, Boolean enabled, Boolean visible, int iconResource, int colorTittle, int iconSize) {
        this.nombreItem = nombreItem;
        this.nombreSubItem = nombreSubItem;
        this.valueItem = valueItem;
        this.enabled = enabled;
        this.visible = visible;
        this.iconResource = iconResource;
        this.colorTittle = colorTittle;
        this.iconSize = iconSize;
    }

    /**
     * The only constructor that sets colorTintIcon. It comes before touchListener, and iconSize is
     * last.
     */
    public ModelListCustom(String nombreItem, String nombreSubItem, String valueItem, Boolean enabled, Boolean visible, int iconResource, int colorTittle, int colorTintIcon, View.OnTouchListener touchListener, int iconSize) {
        this.nombreItem = nombreItem;
        this.nombreSubItem = nombreSubItem;
        this.valueItem = valueItem;
        this.enabled = enabled;
        this.visible = visible;
        this.iconResource = iconResource;
        this.colorTittle = colorTittle;
        this.listener = touchListener;
        this.iconSize = iconSize;
        this.colorTintIcon = colorTintIcon;
    }

    /**
     * Matches the next constructor except that iconSize is not taken, so it stays 0; colorTintIcon
     * stays 0 in both.
     */
    public ModelListCustom(String nombreItem, String nombreSubItem, String valueItem, Boolean enabled, Boolean visible, int iconResource, int colorTittle, View.OnTouchListener touchListener) {
        this.nombreItem = nombreItem;
        this.nombreSubItem = nombreSubItem;
        this.valueItem = valueItem;
        this.enabled = enabled;
        this.visible = visible;
        this.iconResource = iconResource;
        this.colorTittle = colorTittle;
        this.listener = touchListener;
    }

    public ModelListCustom(String nombreItem, String nombreSubItem, String valueItem, Boolean enabled, Boolean visible, int iconResource, int colorTittle, View.OnTouchListener touchListener, int iconSize) {
        this.nombreItem = nombreItem;
        this.nombreSubItem = nombreSubItem;
        this.valueItem = valueItem;
        this.enabled = enabled;
        this.visible = visible;
        this.iconResource = iconResource;
        this.colorTittle = colorTittle;
        this.listener = touchListener;
        this.iconSize = iconSize;
    }

    public int getColorTittle() {
        return colorTittle;
    }

    public void setColorTittle(int colorTittle) {
        this.colorTittle = colorTittle;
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
     * Returns the stored listener, which is null when it came from the iconSize-only constructor
     * or was never set.
     */
    public View.OnTouchListener getListener() {
        return listener;
    }

    public void setListener(View.OnTouchListener listener) {
        this.listener = listener;
    }

    public int getIconSize() {
        return iconSize;
    }

    public void setIconSize(int iconSize) {
        this.iconSize = iconSize;
    }

    public int getColorTintIcon() {
        return colorTintIcon;
    }

    public void setColorTintIcon(int colorTintIcon) {
        this.colorTintIcon = colorTintIcon;
    }
}
