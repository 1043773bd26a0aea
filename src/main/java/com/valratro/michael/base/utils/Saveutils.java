/*
 * Persists one serializable object to a single fixed file in the app's private files directory and
 * reads it back with Java serialization, swallowing errors so callers see only success or a null
 * result.
 */
package com.valratro.michael.base.utils;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;

public class Saveutils {
    public static String INTANCE_BLOP = "fln";

    public static void saveOnject(Context ctx, Object intan) {
        // Each save overwrites the same file, so only the latest object is kept.
        File file = new File(ctx.getFilesDir(), INTANCE_BLOP);
        ObjectOutputStream objectOut = null;
        try {
            objectOut = new ObjectOutputStream(new FileOutputStream(file));
            objectOut.writeObject(intan);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (objectOut != null) {
                try {
                    objectOut.close();
                } catch (Exception e) {
                }
            }
        }
    }


    public static Object loadOnject(Context ctx) {
        File file = new File(ctx.getFilesDir(), INTANCE_BLOP);
        FileInputStream fis = null;
        Object inst = null;
        try {
            // A missing file leaves fis null; the ObjectInputStream constructor then throws, the
            // catch ignores it, and null is returned.
            fis = new FileInputStream(file);
        } catch (FileNotFoundException e) {
        }
        ObjectInputStream ois = null;
        try {
            ois = new ObjectInputStream(fis);
            inst = ois.readObject();
        } catch (StreamCorruptedException e) {
        } catch (Exception e) {
        } finally {
            try {
                if (ois != null) {
                    ois.close();
                }
                if (fis != null) {
                    fis.close();
                }
            } catch (Exception e) {
            }
        }
        // Null means no file, a corrupt stream or a class that could not be read; otherwise the
        // caller must cast the result.
        return inst;
    }

}
