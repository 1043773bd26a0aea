/*
 * Static helpers that read, write, test and delete String entries in one private SharedPreferences
 * file. Writes use commit, which saves synchronously before returning.
 */
package com.valratro.michael.base.preferences;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferencesManager {
    private static final String PREF_NAME = "PREF_FILE";


    public static String getString(Context context, String key,String defaultValue) {
        // All methods share the single preferences file named by PREF_NAME.
        SharedPreferences settings = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        // defaultValue is returned when the key is absent.
        return settings.getString(key, defaultValue);
    }

    public static void setString(Context context, String key, String value) {
        SharedPreferences settings = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(key, value);

        //Commit the edits!
        editor.commit();
    }
    public  static void removeKey(Context context,String key) {
        SharedPreferences prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        // An absent key skips the commit, so removing a missing key writes nothing.
        if (prefs.contains(key))
        {
            editor.remove(key);
            editor.commit();
        }
    }

    /**
     * Returns true for a key of any stored type, not only for strings written by setString.
     */
    public  static boolean hasKey(Context context,String key) {
        SharedPreferences settings;
        settings = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        return settings.contains(key);
    }
    /**
     * Holds no state, since every method is static, so an instance is never required.
     */
    public PreferencesManager() {

    }

}
