package com.valratro.michael.base.session;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Process-wide in-memory key/value store built eagerly as a singleton; contents live only as long
 * as the process.
 */
public class session implements Serializable {
    private static session ourInstance = new session();
    HashMap<String,Object> hmp=new HashMap<String, Object>();

    private Object contenedor;


    public static session getInstance() {

        return ourInstance;
    }

    private session() {
    }


    public Object getContenedor() {
        return contenedor;
    }

    public void setContenedor(Object contenedor) {
        this.contenedor = contenedor;
    }

    /**
     * guarda un objeto en memoria.
    **/

    public void saveInsession(String clave, Object objeto){
       hmp.put(clave,objeto);
    }

    /**
     * obtiene un objeto en memoria.
     * @param clave
     */
    public Object getFromSession( String clave){
        return hmp.get(clave);
    }
    /**
     * obtiene un objeto en memoria recibiendo un valor por default.
     * @param clave
     */
    public Object getFromSession(String clave  , Object defaultObject){
        // Separate from get() so a key stored with a null value returns null instead of the
        // default.
        if(hmp.containsKey(clave) )
            return hmp.get(clave);
        else return defaultObject;

    }


    /**
     * remueve un objeto de la memoria
     * @param clave
     */

    public void removeFromSession( String clave){
        // A key mapped to null is left in place, so containsKey stays true for it.
        if (hmp.get(clave)!=null)
       hmp.remove(clave);

    }
    /**
     * Limpia todo el objeto.
     */
    public void cleanHashSession() {
        hmp.clear();
    }
}
