/*
 * Static helpers for text and properties files, mostly in the app's private files directory
 * (context.getFilesDir()). Most readers and writers first create the named file through CreateFile
 * when it is absent, so a missing file reads as empty instead of failing. Properties are loaded
 * with cargaArchivo and written back with guardaPropertiesInFile, which borrarArchivo also uses to
 * empty a file. Failures are logged through Utils.writeLog or printed, and reported as null or
 * false instead of thrown. copyFiles and cargarArchivo take caller-given paths rather than the
 * files directory.
 */
package com.valratro.michael.base.storage;

import android.content.Context;
import android.util.Log;

import com.valratro.michael.base.utils.Utils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.util.Properties;

public class FileManager {

    /**
     * leer el archivo de raw
     * @param id
     * @param context
     */
    public static String openRaw(int id, Context context){
        StringBuilder builder = new StringBuilder();

        try {
            InputStream inputStream = context.getResources().openRawResource(id);
            // Decodes the raw resource as UTF-8 and appends each line plus '\n'. For example, a
            // resource "a\r\nb" comes back as "a\nb\n", with a trailing newline even when the
            // source has none.
            BufferedReader bufferedReaderNew =  new BufferedReader(new InputStreamReader(inputStream,"UTF8"));

            String line;
            bufferedReaderNew = new BufferedReader(bufferedReaderNew);

            try {
                // A read error silently ends the loop, and the text read so far is still returned.
                while ((line = bufferedReaderNew.readLine()) != null) {
                    builder.append(line).append('\n');
                }
            } catch (IOException e) {
            } finally {
                try {
                    // Closing the outermost reader also closes the wrapped readers and the
                    // resource stream.
                    bufferedReaderNew.close();
                } catch (IOException e) {
                }
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return builder.toString();
    }

    public static void CreateFile(String FILENAME,Context context){
        try {
            // The file lives in the app's private files directory. createNewFile runs only when
            // the file is absent, so existing contents are left alone.
            File file=new File(context.getFilesDir(),FILENAME);
            if (!file.exists()) {
                file.createNewFile();
            }


        } catch (IOException em){
            // Creation errors are only logged. Callers carry on and meet the problem when they
            // open the file.
            Utils.writeLog("Error al crear el archivo ."+ FILENAME, em.getMessage(), Log.ERROR, context );

        }
    }

    public static boolean copyFiles(String rutaOriginal,String rutaDestino){
        File archivoOriginal = new File(rutaOriginal);
        File archivoDestino = new File(rutaDestino);
        // try-with-resources closes both streams. FileOutputStream creates or truncates the
        // destination, but its parent directory must already exist.
        try (InputStream entrada = new FileInputStream(archivoOriginal);
             OutputStream out = new FileOutputStream(archivoDestino)) {

            byte[] buf = new byte[1024];
            int len;
            // Copies in 1024-byte blocks. read returns -1 at end of stream, which ends the loop.
            while ((len = entrada.read(buf)) > 0) {
                out.write(buf, 0, len);
            }
            return true;
        }catch (Exception em){
            Utils.writeLog(em.getMessage().toString(),"FileManager", Log.ERROR);
            // Any exception, including a missing source file, gives false. true means every block
            // was written.
            return false;
        }
    }


    public static Properties cargaArchivo(String archivo, Context context){
        FileInputStream entrada;
        try {
            File file=new File(context.getFilesDir(),archivo);
            // Creating the file first means a fresh install loads an empty Properties instead of
            // failing with FileNotFoundException.
            if (!file.exists()) {
                CreateFile(archivo, context);
            }
            entrada = context.openFileInput(archivo);
        } catch (FileNotFoundException e){ Utils.writeLog( "Error al cargar el archivo  para lectura." + archivo, e.getMessage(), Log.ERROR,context );
            return null;
        }
        Properties propertiesNewPhone = new Properties();
        try {
            // Properties.load(InputStream) parses key=value lines as ISO-8859-1.
            propertiesNewPhone.load(entrada);
            entrada.close();

            return propertiesNewPhone;
        } catch (IOException e) {
            Utils.writeLog( "Error al cargar ." + archivo, e.getMessage(), Log.ERROR,context );
            // null is returned on a read error, so callers must check for it before use.
            return null;
        }
    }

    /**
     * Load file
     * @param rootFilePath
     * @param fileName
     * @param context
     */
    public static File cargarArchivo(String rootFilePath, String fileName, Context context){
        File f ;
        try {
            // Unlike the helpers that use the files directory, the directory here is a path given
            // by the caller. Missing parent directories are created first with mkdirs.
            File root = new File(rootFilePath);
            if (!root.exists()) {
                if (!root.mkdirs()) {
                    Log.e("ERROR", "Directory not created");
                    // A failed mkdirs returns null before any file is made.
                    return null;
                }
            }
            f= new File(rootFilePath, fileName);
            // An existing file is returned as it is, not emptied.
            if (!f.exists())
                f.createNewFile();

        } catch (Exception e) {
            Utils.writeLog( "Error al cargar el archivo  para lectura." + fileName, e.getMessage(), Log.ERROR,context );
            return null;
        }

        return f;
    }

    public static boolean borrarArchivo(String archivo, Context context, Properties  newPhoneProperties){
        // Clears the caller's Properties object in place and then writes it. The caller's map ends
        // up empty, and the file holds only the date comment line that store always writes.
        newPhoneProperties.clear();
        return guardaPropertiesInFile(archivo,context,newPhoneProperties);
    }

    public static boolean borrarArchivo(String archivo, Context context){
        FileOutputStream fos = null;
        try  {

            File file=new File(context.getFilesDir(),archivo);
            if (!file.exists()) {
                CreateFile(archivo, context);
            }
            // MODE_PRIVATE truncates the file on open, so writing an empty byte array leaves it
            // with length zero.
            fos = context.openFileOutput(archivo, Context.MODE_PRIVATE);
            fos.write("".getBytes());
        } catch (FileNotFoundException e){ Utils.writeLog( "Error al cargar el archivo  para escritura." + archivo, e.getMessage(), Log.ERROR,context ); return false;
        } catch (IOException e) { Utils.writeLog("Error al cargar el archivo  para escritura." + archivo, e.getMessage(), Log.ERROR,context ); return false;
        } finally {
            // fos stays null when opening failed, so close is attempted only on an opened stream.
            // Close errors are ignored.
            if (fos!=null) {
                try {
                    fos.close();
                }catch (IOException ex){}
            }
        }
        return true;
    }

    public static boolean guardaPropertiesInFile(String archivo, Context context, Properties  newPhoneProperties){
        FileOutputStream fos;
        try {
            // openFileOutput creates the file if needed, and MODE_PRIVATE replaces any previous
            // contents.
            fos = context.openFileOutput(archivo, Context.MODE_PRIVATE);
        } catch (FileNotFoundException e) {
            Utils.writeLog("Error al abrir el archivo para guardar la propiedad " + archivo, e.getMessage(), Log.ERROR, context);
            return false;
        }
        try {
            // store writes a date comment line, then one escaped key=value line per entry.
            newPhoneProperties.store(fos,null);
        } catch (IOException e) {
            Utils.writeLog( "Error al guardar en el archivo TemporalCambioTelefono los valores: " + archivo, e.getMessage(), Log.ERROR,context );
            return false;
        } finally {
            try {
                // The finally closes the stream on both the success and the failure path.
                fos.close();
            }catch (IOException ex){}
        }
        return true;
    }


    public static  BufferedReader getTextInFile(Context context, String archivo){

        // Stays null when the FileReader cannot be opened, so callers must check it before
        // reading.
        BufferedReader bufferedReader=null;
        try {
            FileReader fileReader = null;
            File file= new File(context.getFilesDir(),archivo);
            // A missing file is created first, so a reader on a new file is already at end of
            // stream.
            if(!file.exists()){
                CreateFile(archivo,context);
            }
            fileReader = new FileReader(file);
            bufferedReader = new BufferedReader(fileReader);

        }catch (IOException e){
            e.printStackTrace();
        }
        // The caller reads the reader and closes it.
        return bufferedReader;
    }

    /**
     * Reads the whole file into one String, with '\n' after each line. An empty or newly created
     * file gives "", and any read error gives null.
     */
    public static String getTextPlainInFile(Context context, String archivo){
        BufferedReader bufferedReader=null;
        StringBuilder stringBuilder=null;
        try {
            FileReader fileReader = null;
            File file= new File(context.getFilesDir(),archivo);
            if(!file.exists()){
                CreateFile(archivo,context);
            }
            fileReader = new FileReader(file);
            bufferedReader = new BufferedReader(fileReader);
            String line;
             // Set only after the reader opens. The IOException path returns before stringBuilder
             // is used.
             stringBuilder= new StringBuilder();
            while( (line=bufferedReader.readLine())!= null ){
                stringBuilder.append(line).append('\n');
            }
        }catch (IOException e){
            e.printStackTrace();
            return null;
        }
        finally {
            try {
                if (bufferedReader != null) {
                    bufferedReader.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return stringBuilder.toString();
    }


    public static Boolean appendInFile(Context context, String archivo, String msg){
        FileOutputStream fos = null;
        try  {

            File file=new File(context.getFilesDir(),archivo);
            if (!file.exists()) {
                CreateFile(archivo, context);
            }

            fos = context.openFileOutput(archivo, Context.MODE_APPEND);
            // MODE_APPEND keeps the existing contents and the newline goes before msg. For
            // example, appending "x" to a file holding "a" gives "a\nx", and the first append to
            // an empty file starts with a blank line.
            fos.write(("\n"+msg).getBytes());

        } catch (FileNotFoundException e){ Utils.writeLog( "Error al cargar el archivo  para escritura." + archivo, e.getMessage(), Log.ERROR,context ); return false;
        } catch (IOException e) { Utils.writeLog("Error al cargar el archivo  para escritura." + archivo, e.getMessage(), Log.ERROR,context ); return false;
        } finally {
            if (fos!=null) {
                try {
                    fos.close();
                }catch (IOException ex){}
            }
        }
        // true once the write has returned. Open or write failures are logged and give false.
        return true;
    }

}
