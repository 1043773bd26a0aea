package com.valratro.michael.gonzalez.managermodule.owner.interfaces;

/**
 * Interfaz que sirve para devolver la peticion  al activity que llamó los servicios
 */

public interface CallbackRequest {
    /**
     * <b>Objeto que necesario extender de esta intercace para problder reconocer el owner
     * que ejucoto el servicio</b>
     */

    void onSucess(Object response, int requestCode);

    /**
     * Both callbacks receive the same requestCode the caller passed in, so a screen running
     * several requests can tell which one answered.
     */
    void onError(Object response, int requestCode);
}
