/*
 * Exercises the library's local storage helpers under Robolectric against the application context:
 * shared-preference keys, the session singleton, serialized objects, text and properties files,
 * and an SQLite adapter built from SQL scripts. Each store is written, read back and then removed
 * or queried, so the assertions check round trips rather than stored formats. The long first test
 * runs its steps in order, while the other two each check one edge case: a create script with a
 * trailing separator, and loading a name that was never saved.
 */
package com.valratro.michael.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.valratro.michael.base.database.AdapterBase;
import com.valratro.michael.base.pojo.PersisPojo;
import com.valratro.michael.base.preferences.PreferencesManager;
import com.valratro.michael.base.session.session;
import com.valratro.michael.base.storage.FileManager;
import com.valratro.michael.base.utils.Saveutils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Properties;

/** Local persistence: preferences, session, serialized objects, files and SQLite. */
@RunWith(RobolectricTestRunner.class)
public class LocalPersistenceTest {
    /**
     * Robolectric's application context; every helper here writes through it, so the text file is
     * looked for under its files directory.
     */
    private final Context ctx = RuntimeEnvironment.getApplication();

    @Test
    public void keysObjectsFilesAndTablesAreSavedReadAndDropped() throws Exception {
        PreferencesManager.setString(ctx, "jugador", "Ana");
        assertTrue(PreferencesManager.hasKey(ctx, "jugador"));
        assertEquals("Ana", PreferencesManager.getString(ctx, "jugador", "?"));
        PreferencesManager.removeKey(ctx, "jugador");
        assertFalse(PreferencesManager.hasKey(ctx, "jugador"));

        session.getInstance().saveInsession("ssid", "casa");
        assertEquals("casa", session.getInstance().getFromSession("ssid"));
        session.getInstance().removeFromSession("ssid");
        // Once the key is removed, the two-argument lookup returns the default it was given.
        assertEquals("sin red", session.getInstance().getFromSession("ssid", "sin red"));

        // List.equals compares elements in order, so the reloaded list equals the Arrays.asList
        // value whatever concrete class it comes back as.
        PersisPojo.saveObject(ctx, new ArrayList<>(Arrays.asList("El gallo", "La dama")), "cartas.bin");
        assertEquals(Arrays.asList("El gallo", "La dama"), PersisPojo.loadObject(ctx, "cartas.bin"));
        // saveOnject takes no file name, and loadOnject gives back a value equal to the autoboxed
        // Integer 54.
        Saveutils.saveOnject(ctx, 54);
        assertEquals(54, Saveutils.loadOnject(ctx));

        FileManager.CreateFile("notas.txt", ctx);
        assertTrue(new File(ctx.getFilesDir(), "notas.txt").exists());
        FileManager.appendInFile(ctx, "notas.txt", "uno");
        FileManager.appendInFile(ctx, "notas.txt", "dos");
        // The file reads as an empty line followed by the two appended lines, each ending in a
        // newline; the reader below shows that empty first line is really in the file.
        assertEquals("\nuno\ndos\n", FileManager.getTextPlainInFile(ctx, "notas.txt"));
        // getTextInFile hands back an open reader, so try-with-resources closes it even if an
        // assertion fails.
        try (java.io.BufferedReader reader = FileManager.getTextInFile(ctx, "notas.txt")) {
            assertEquals("", reader.readLine());
            assertEquals("uno", reader.readLine());
        }
        assertTrue(FileManager.borrarArchivo("notas.txt", ctx));
        // Reading a deleted file gives an empty string rather than throwing.
        assertEquals("", FileManager.getTextPlainInFile(ctx, "notas.txt"));
        // cargaArchivo on a name with no file yet still returns a usable Properties object; saving
        // it and loading again checks that the value survived the write.
        Properties devices = FileManager.cargaArchivo("devices.prop", ctx);
        devices.setProperty("casa", "AA:BB");
        FileManager.guardaPropertiesInFile("devices.prop", ctx, devices);
        assertEquals("AA:BB", FileManager.cargaArchivo("devices.prop", ctx).getProperty("casa"));

        // The create script holds two statements separated by a semicolon, and both tables exist
        // afterwards since jugador is counted at the end; open(true) returns the adapter, which
        // lets construction and opening chain.
        AdapterBase db = new AdapterBase(ctx, "loteria.db", 1,
                "CREATE TABLE carta (id INTEGER PRIMARY KEY, nombre TEXT);CREATE TABLE jugador (nombre TEXT)",
                "DROP TABLE carta", "").open(true);
        ContentValues row = new ContentValues();
        row.put("nombre", "El gallo");
        db.insert("carta", row);
        // The same ContentValues is reused; put replaces nombre, so the second insert adds a
        // second row with the new name.
        row.put("nombre", "La dama");
        db.insert("carta", row);
        // Only the row named La dama matches the bound argument, so the cursor has one row; it is
        // closed before the next queries.
        Cursor c = db.genericSelect("carta", new String[]{"id"}, "nombre = ?", new String[]{"La dama"}, null, null);
        assertEquals(1, c.getCount());
        c.close();
        // delete returns how many rows it removed: one for El gallo, leaving one row in carta and
        // none in jugador.
        assertEquals(1, db.delete("carta", "nombre = ?", new String[]{"El gallo"}));
        assertEquals(1, db.getCountRows("carta"));
        assertEquals(0, db.getCountRows("jugador"));
    }

    @Test
    public void aCreateScriptEndingInSemicolonAndNewlineStillCreatesItsTables() {
        // The script ends in a semicolon and newline with nothing after them; counting rows in
        // carta, the second table, passes only if the tail didn't stop the script before that
        // statement ran. Empty strings are passed for the other two scripts.
        AdapterBase db = new AdapterBase(ctx, "script.db", 1,
                "CREATE TABLE categoria (nombre TEXT);\nCREATE TABLE carta (nombre TEXT);\n", "", "").open(true);
        assertEquals(0, db.getCountRows("carta"));
    }

    @Test
    public void loadingAnObjectNeverSavedGivesNull() {
        // A name that was never saved gives null instead of an exception.
        assertNull(PersisPojo.loadObject(ctx, "nunca.bin"));
    }
}
