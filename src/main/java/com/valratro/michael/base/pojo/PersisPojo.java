/*
 * Saves and restores one object per file in the app's private files directory using Java
 * serialization. Both methods catch every exception and only log it. As a result saveObject
 * reports nothing to its caller, and loadObject signals any failure only by returning null.
 */
package com.valratro.michael.base.pojo;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;

public class PersisPojo {
    public static void saveObject(Context context, Object object, String fileName){
        ObjectOutputStream objectOut = null;
        // Opening the output stream truncates any existing file of this name, so a failed write
        // below still loses the old contents.
        File file = new File(context.getFilesDir(),fileName);
        try {
            objectOut = new ObjectOutputStream(new FileOutputStream(file));
            // The object and everything it references must be Serializable; otherwise writeObject
            // throws and only a log line records it.
            objectOut.writeObject(object);
            Log.i(context.getClass().getSimpleName(),"OObjeto guardado.");
        } catch (Exception ex) {
            Log.i(context.getClass().getSimpleName(),"error OObjeto guardado.");
        } finally {
            try {

                if (objectOut != null) {
                    objectOut.close();
                }
            } catch (Exception ex) {
                Log.i(context.getClass().getSimpleName(),"OObjeto finalizadoo."+ex.getMessage());
            }
        }
    }
    public static   Object loadObject(Context context,String fileName){
        ObjectInputStream objectIn=null;
        Object object = null;
        FileInputStream fis=null;
        File file = new File(context.getFilesDir(),fileName);
        try {
            try{
                // When the file is absent fis stays null, so the ObjectInputStream constructor
                // then throws into the generic catch and the method returns null.
                fis =  new FileInputStream(file);
            }catch (FileNotFoundException ex){
                Log.i(context.getClass().getSimpleName(),"Error en FileInputStream a");
            }


            try{
                objectIn = new ObjectInputStream(fis);
                object = objectIn.readObject();
                Log.i(context.getClass().getSimpleName(),"El archivo esta.");



            }catch (StreamCorruptedException ex){
                Log.i(context.getClass().getSimpleName(),"El archivo es ilegible.");
            }catch (Exception ex){
                Log.i(context.getClass().getSimpleName(),"Error en file 33 .");
            }finally {
                // A close failure escapes to the outer catch, which only logs it; object still
                // holds whatever was read.
                if(objectIn!=null)objectIn.close();
                if(fis!=null)fis.close();
            }
        } catch (Exception ex) {
            Log.i(context.getClass().getSimpleName(),"Error al cerrar file.");
        }

        return object;
    }
}
