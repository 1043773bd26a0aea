/*
 * Holds the data for one card of AdapterCardView: a device name, its IP and MAC (both "" for a
 * device not bought yet), whether it is on, and whether it is available (null = not known).
 */
package com.valratro.michael.base.adapters.models;

public class ModelCardView {
    private String nombre;
    private String ip;
    private String mac;
    private boolean isOn;
    private Boolean enabled;

    public ModelCardView(String nombre, String ip, String mac, boolean isOn, Boolean enabled) {
        this.nombre = nombre;
        this.ip = ip;
        this.mac = mac;
        this.isOn = isOn;
        this.enabled = enabled;
    }

    public String getNombre() {
        return nombre;
    }

    public String getIp() {
        return ip;
    }

    public String getMac() {
        return mac;
    }

    public boolean getIsOn() {
        return isOn;
    }

    public Boolean getEnabled() {
        return enabled;
    }
}
