/*
 * Holds app-wide navigation drawer data in one eagerly created shared instance: the drawer option
 * list and a HeaderMolel describing the header.
 */
package com.valratro.michael.base.navigation;

import com.valratro.michael.base.adapters.models.ModelListCustom;

import java.util.ArrayList;

public class Contenedor {
    private static final String TAG = "Contenedor";
    /**
     * Created when the class loads; the private constructor keeps this the only instance.
     */
    private static Contenedor ourInstance = new Contenedor();
    HeaderMolel modelHeader;
    /**
     * Starts empty; the setter stores the caller's list reference itself, so later changes to that
     * list show here.
     */
    ArrayList<ModelListCustom> listOptionsDrawer = new ArrayList<>();
    public static Contenedor getInstance() {
        return ourInstance;
    }
public ArrayList<ModelListCustom> getListOptionsDrawer() {
    return listOptionsDrawer;
}
public void setListOptionsDrawer(ArrayList<ModelListCustom> listOptionsDrawer) {
    this.listOptionsDrawer = listOptionsDrawer;
}
private Contenedor() {
}
public HeaderMolel getModelHeader() {
    return modelHeader;
}
public void setModelHeader(HeaderMolel modelHeader) {
    this.modelHeader = modelHeader;
}
}
