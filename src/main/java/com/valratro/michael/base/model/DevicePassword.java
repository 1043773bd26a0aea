package com.valratro.michael.base.model;

/**
 * Red Wi-Fi a la que se une el telefono: nombre (ssid), id del dispositivo (vacio para la red de
 * casa) y contrasena.
 */
public class DevicePassword {
    private String ssid;
    private String id;
    private String pass;

    public DevicePassword(String ssid, String id, String pass) {
        this.ssid = ssid;
        this.id = id;
        this.pass = pass;
    }

    public String getSsid() {
        return ssid;
    }

    public String getPass() {
        return pass;
    }
}
