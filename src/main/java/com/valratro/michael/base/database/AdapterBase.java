/*
 * Wraps one SQLiteDatabase behind generic query, insert, update and delete calls, plus static
 * helpers that copy the database file out to Downloads or overwrite it from a path. The
 * constructor only creates the helper, so open must run before any query method. Because db and
 * the create and update SQL are static, all instances share the latest opened connection and the
 * SQL of the latest constructed instance.
 */
package com.valratro.michael.base.database;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.os.Environment;
import android.os.FileUtils;
import android.provider.MediaStore;
import android.util.Log;

import com.valratro.michael.base.utils.Utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.channels.FileChannel;

public class AdapterBase {
    private static final String TAG = "AdapterBase";
    Context context;
    /**
     * Static, so opening any instance replaces the connection used by all of them.
     */
    private static SQLiteDatabase db;
    private myDbHelper dbHelper;
    static String sqlCreatedb, sqlUpdatedb;

    /**
     * cve_pass is accepted but not used.
     */
    public AdapterBase(Context context, String nombrebd, int version, String sqlCreate, String sqlUpdate, String cve_pass) {
        this.context = context;
        // Stored statically because the static nested helper reads them in onCreate and onUpgrade;
        // a later AdapterBase overwrites them for every helper.
        sqlCreatedb = sqlCreate;
        sqlUpdatedb = sqlUpdate;
        // Creating the helper does not open the file; the first open triggers onCreate or
        // onUpgrade as needed.
        dbHelper = new myDbHelper(this.context, nombrebd, null, version);
    }

    /**
     * true asks for a writable database, false for a readable one. On SQLiteException the error is
     * logged and db becomes null, so callers must not query until a later open succeeds.
     */
    public AdapterBase open(boolean W_R) {
        try {
            if (W_R)
                db = dbHelper.getWritableDatabase();
            else
                db = dbHelper.getReadableDatabase();
        } catch (SQLiteException e) {
            Utils.writeLog(e.getMessage(), "AdapterDb", Log.ERROR);
            db = null;
        }
        return this;
    }

    public Cursor genericSelect(String table, String[] columns, String selection,
                               String[] selectionArgs, String groupBy, String orderBy) {
        return db.query(table, columns, selection, selectionArgs, groupBy, null, orderBy);
    }

    public Cursor genericSelectQql(String sql) {
        return db.rawQuery(sql, null);
    }

    public int getCountRows(String table) {
        int count = 0;
        // The table name is concatenated into the SQL, so for a table named items the query is
        // SELECT COUNT (*) FROM items; the result is 0 when the cursor is null or empty.
        String countQuery = "SELECT COUNT (*) FROM " + table;
        Cursor cursor = db.rawQuery(countQuery, null);
        if (null != cursor) {
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                count = cursor.getInt(0);
            }
            cursor.close();
        }

        return count;
    }

    public long insert(String table, ContentValues contentValues) {
        return db.insert(table, null, contentValues);
    }

    public int delete(String table, String selection, String[] selectionArgs) {
        return db.delete(table, selection, selectionArgs);
    }

    public int update(String table, ContentValues contentValues, String selection,
                      String[] selectionArgs) {
        return db.update(table, contentValues, selection, selectionArgs);
    }

    public SQLiteDatabase getDb() {
        return db;
    }

    /**
     * Dots are dropped and the letter after each is upper-cased; for example, com.example.app
     * gives ComExampleApp.
     */
    private static String getPackageNameCapitalized(final Context c) {
        final StringBuilder res = new StringBuilder();
        boolean cap = true;
        for (final char ch : c.getPackageName().toCharArray()) {
            if (ch == '.') {
                cap = true;
            } else {
                if (cap) {
                    res.append(Character.toUpperCase(ch));
                } else {
                    res.append(ch);
                }
                cap = false;
            }
        }
        return res.toString();
    }

    /**
     * Copies the database into Downloads as Backup_ plus the current date, via MediaStore;
     * RELATIVE_PATH and FileUtils.copy need API 29 or later. Any exception yields BD_NOT_FOUND,
     * including the one raised when the files directory is not writable and salida stays null.
     */
    public static String exportarBd(Context c, String nombreBD) {
        try {
            File archivoOrigen = null, salida = null;

            if (c.getFilesDir().canWrite()) {
                String ruta = "/data/data/" + c.getPackageName() + "/databases/" + nombreBD;
                archivoOrigen = new File(ruta);
                if (!archivoOrigen.exists()) {
                    return "BD_NOT_FOUND";
                }

                ContentResolver resolver = c.getContentResolver();
                ContentValues cv = new ContentValues();
                cv.put(MediaStore.MediaColumns.DISPLAY_NAME, "Backup_" + Utils.getDateNow("dd_MM_yyy") + ".db");
                cv.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DOWNLOADS);
                Uri uri = resolver.insert(MediaStore.Files.getContentUri("external"), cv);
                try (OutputStream salidaX = resolver.openOutputStream(uri);
                     FileInputStream fileInputStream = new FileInputStream(archivoOrigen)) {
                    FileUtils.copy(fileInputStream, salidaX);
                }
                // salida points at the source file, so the returned path is the internal database
                // path, not the backup's location.
                salida = new File(ruta);
            }

            return salida.getPath();
        } catch (Exception e) {
            return "BD_NOT_FOUND";
        }
    }

    /**
     * Overwrites the app's database file with the bytes at ruta; returns false if ruta does not
     * exist or if the copy throws.
     */
    public static Boolean importarDB(Context c, String nombreBD, String ruta) {
        File salida = c.getDatabasePath(nombreBD);
        try {
            File inputFile = new File(ruta);
            if (inputFile.exists()) {
                try (FileChannel src = (new FileInputStream(inputFile)).getChannel();
                     FileChannel dst = (new FileOutputStream(salida)).getChannel()) {
                    // Copies src.size() bytes from src into dst, starting at position 0 of dst.
                    dst.transferFrom(src, 0L, src.size());
                }
                return true;
            }
            return false;
        } catch (Exception ex) {
            ex.printStackTrace();
            return false;
        }
    }


    /**
     * Logs every table name at error level; requires a successful open first.
     */
    public void checkTables() {
        Cursor c = getDb().rawQuery("SELECT name FROM sqlite_master WHERE type = 'table'", null);
        c.moveToFirst();
        while (!c.isAfterLast()) {
            Log.e(TAG, c.getString(c.getColumnIndex("name")));
            c.moveToNext();
        }
        c.close();
    }

    private static class myDbHelper extends SQLiteOpenHelper {

        public myDbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
            super(context, name, factory, version);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {

            // For example, "CREATE TABLE a(x);CREATE TABLE b(y)" runs as two separate statements.
            if (sqlCreatedb.contains(";")) {
                String query[] = sqlCreatedb.split(";");
                for (String sql : query) {
                    // Skips the blank piece after a final ';', on which execSQL throws.
                    if (sql.trim().length() > 0) db.execSQL(sql);
                }
            } else {
                db.execSQL(sqlCreatedb);
            }
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Runs the same update SQL whatever the old and new version numbers are.
            db.execSQL(sqlUpdatedb);
        }
    }
}
