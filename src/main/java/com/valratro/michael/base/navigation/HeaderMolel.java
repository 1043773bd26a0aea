/*
 * Plain mutable holder of int values for a header's text colour, text, background image and
 * button, plus a float text size and image alpha. It has getters and setters and does no
 * validation.
 */
package com.valratro.michael.base.navigation;

public class HeaderMolel {
private int resourceColorText;
/**
 * Defaults kept by the no-argument constructor are text size 12 and image alpha 1; every int field
 * starts at 0.
 */
private float resourceSizeText = 12;
private float resourceAlpaImageBack = 1;
/**
 * Leaves all int fields at 0, so callers must set each one the header uses.
 */
public HeaderMolel() {
}
/**
 * Positional call order is colour, string, size, image, alpha, button src, button background,
 * button style; mixing up the int arguments compiles without error.
 */
public HeaderMolel(int resourceColorText, int resourceStringText, float resourceSizeText, int resourceImageBack, float resourceAlpaImageBack, int resourceBtnSrc, int resourceBtnBackground, int resourceBtnStyle) {
    this.resourceColorText = resourceColorText;
    this.resourceStringText = resourceStringText;
    this.resourceSizeText = resourceSizeText;
    this.resourceImageBack = resourceImageBack;
    this.resourceAlpaImageBack = resourceAlpaImageBack;
    this.resourceBtnSrc = resourceBtnSrc;
    this.resourceBtnBackground = resourceBtnBackground;
    this.resourceBtnStyle = resourceBtnStyle;
}
public int getResourceBtnStyle() {
    return resourceBtnStyle;
}
public void setResourceBtnStyle(int resourceBtnStyle) {
    this.resourceBtnStyle = resourceBtnStyle;
}
/**
 * These fields sit among the accessors; since none has an initializer, their position changes
 * nothing.
 */
private int resourceBtnStyle;
private int resourceBtnSrc;
private int resourceBtnBackground;

public int getResourceColorText() {
    return resourceColorText;
}
public void setResourceColorText(int resourceColorText) {
    this.resourceColorText = resourceColorText;
}
private int resourceStringText;
public int getResourceStringText() {
    return resourceStringText;
}
public void setResourceStringText(int resourceStringText) {
    this.resourceStringText = resourceStringText;
}
public float getResourceSizeText() {
    return resourceSizeText;
}
public void setResourceSizeText(float resourceSizeText) {
    this.resourceSizeText = resourceSizeText;
}
private int resourceImageBack;

public int getResourceImageBack() {
    return resourceImageBack;
}

public void setResourceImageBack(int resourceImageBack) {
    this.resourceImageBack = resourceImageBack;
}
public float getResourceAlpaImageBack() {
    return resourceAlpaImageBack;
}
public void setResourceAlpaImageBack(float resourceAlpaImageBack) {
    this.resourceAlpaImageBack = resourceAlpaImageBack;
}
public int getResourceBtnSrc() {
    return resourceBtnSrc;
}
public void setResourceBtnSrc(int resourceBtnSrc) {
    this.resourceBtnSrc = resourceBtnSrc;
}
public int getResourceBtnBackground() {
    return resourceBtnBackground;
}
public void setResourceBtnBackground(int resourceBtnBackground) {
    this.resourceBtnBackground = resourceBtnBackground;
}
}
