/*
 * Base activity that subclasses extend for shared behaviour: a runtime-permission flow driven by
 * the permisos list, with hooks for granted and refused outcomes; a blocking progress indicator
 * and error dialogs; hiding the soft keyboard when a quick tap lands outside the registered
 * fields; banner ad setup; and a static flag tracking whether an activity is in the foreground.
 * Subclasses fill permisos, call getpermission, and override permisionGranted and notPermission;
 * the request result comes back through onRequestPermissionsResult, which either confirms or
 * offers a retry.
 */
package com.valratro.michael.base.view;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.valratro.michael.base.ads.Ads;
import com.valratro.michael.base.utils.Utils;
import com.valratro.michael.mylibrary.R;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class BasicBase extends AppCompatActivity {
    private static final String TAG ="BasicBase";
    protected ProgressDialog mProgressDialog;
    /**
     * Static, so it is shared by every activity extending this class; the last onResume or onPause
     * wins.
     */
    protected static boolean isVisible;
    /**
     * Subclasses must fill this with permission names before calling getpermission; an empty list
     * counts as all granted.
     */
    protected List<String> permisos = new ArrayList<>();
    private AlertDialog mAlertDialog;
    private long touchDownTime;
    /**
     * Static fields consulted by dispatchTouchEvent through getFields; quick taps inside them keep
     * the keyboard open.
     */
    protected static EditText[] sFields;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    /**
     * Obtiene lista de permisos para solicitar si la version es MARSHMALLOW o superior
     */
    protected Boolean getpermission() {
        // Runtime permissions exist only from API 23; on older versions they are granted at
        // install, so the hook runs directly.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
            List<String> permissionsNeeded = new ArrayList<>();
            for (String permiso : permisos) {

                if (ContextCompat.checkSelfPermission(this, permiso)
                        != PackageManager.PERMISSION_GRANTED) {
                    permissionsNeeded.add(permiso);
                }
            }
            if (!permissionsNeeded.isEmpty()) {
                // Only permissions not yet held are requested; the code 1234 is what
                // onRequestPermissionsResult matches on.
                ActivityCompat.requestPermissions(this,
                        permissionsNeeded.toArray(new String[permissionsNeeded.size()]),
                        1234);
                // False means the answer is pending and arrives later through the callback, not
                // that it was refused.
                return false;
            } else {
                /**
                 * en caso de que ya tengas todos los permisos, ejecuta el metodo que tendrá las acciones a realizar
                 * cuando se cuenta con los permisos necesarios.
                 */
                permisionGranted();
            }

        } else {
            permisionGranted();
        }
        return true;

    }

    @Override
    protected void onResume() {
        super.onResume();
        setIsVisible(true);
    }

    @Override
    protected void onPause() {
        super.onPause();
        setIsVisible(false);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {


        Utils.writeLog("Permission callback called-------", TAG, Log.ASSERT,this);
        Boolean allgranted = true;
        switch (requestCode) {
            case 1234:

                // An empty result array, which can arrive when the request is interrupted, does
                // nothing and triggers neither hook.
                if (grantResults.length > 0) {

                    // Any single refusal marks the whole request as failed.
                    for (int i = 0; i < permissions.length; i++) {
                        if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {

                            allgranted = false;
                        }
                    }
                    if (!allgranted) {
                        // OK asks again, Salir gives up through notPermission.
                        showDialogOK("Acepta otorgar permisos para que la App pueda funcionar Correctamente:" + Arrays.toString(permissions).toString(),
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        switch (which) {
                                            case DialogInterface.BUTTON_POSITIVE:
                                                // Calls getpermission again, which re-requests only
                                                // those still missing or calls permisionGranted if
                                                // all are now held.
                                                getpermission();
                                                break;
                                            case DialogInterface.BUTTON_NEGATIVE:
                                                notPermission();
                                                break;
                                        }
                                    }
                                });
                    } else {
                        permisionGranted();
                        Log.d(TAG, Arrays.toString(permisos.toArray()) + " permission granted");//we have all permissions

                    }
                }
                break;
        }
    }

    /**
     * Se debera de sobrescribir cuando se haya de realizar una acción si los permisos
     * fueron cancelados.
     * En caso de no requerirse no utilizar el metodo
     */
    public void notPermission() {

    }

    /**
     * Método a sobrescribir, en caso de que los permisos fueron aceptados, éste metodo se actualiza para indicar la secuencia
     * a realizar según se requiera.
     */
    public void permisionGranted() {

    }

    public void muestraIndicadorActividad() {
        muestraIndicadorActividad("");
    }

    public void muestraIndicadorActividad(String title) {
        muestraIndicadorActividad(title, "");
    }

    public void muestraIndicadorActividad(String title, String message) {
        // Dismisses any earlier indicator first so only one is showing; the reference is then
        // replaced.
        if (mProgressDialog != null) {
            ocultaIndicadorActividad();
        }
        mProgressDialog = ProgressDialog.show(this, title, message, true);
        // Not cancelable, so the indicator stays until ocultaIndicadorActividad is called.
        mProgressDialog.setCancelable(false);
    }

    public void ocultaIndicadorActividad() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }

    /**
     * Both buttons share one listener, which tells them apart by the which argument.
     */
    public void showDialogOK(String message, DialogInterface.OnClickListener okListener) {
        new AlertDialog.Builder(this)
                .setMessage(message)
                .setPositiveButton("OK", okListener)
                .setNegativeButton("Salir", okListener)
                .create()
                .show();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Down time is recorded so the matching up event can tell a quick tap from a long
                // press or drag.
                touchDownTime = SystemClock.elapsedRealtime();
                break;
            case MotionEvent.ACTION_UP:
                long currentTime = SystemClock.elapsedRealtime();
                // A tap is at most 150 ms: down at 1000 and up at 1120 gives 120, so the keyboard
                // check runs; up at 1200 gives 200 and skips it.
                if (currentTime - touchDownTime <= 150) {
                    EditText[] target = getFields();
                    boolean hideKeyboard = true;
                    if (target != null && target.length > 0) {
                        for (View v : target) {

                            // Raw coordinates are screen-relative, matching the screen location
                            // used in isPointInsideView.
                            if (isPointInsideView(event.getRawX(), event.getRawY(), v)) {
                                hideKeyboard = false;
                                break;
                            }
                        }
                        if (hideKeyboard) {
                            hideSoftKeyboard();
                        }
                    }else {
                        // With no fields registered, any quick tap hides the keyboard.
                        hideSoftKeyboard();
                    }
                }
                break;
        }
        // The event is always passed on, so keyboard handling never consumes touches.
        return super.dispatchTouchEvent(event);
    }

    /**
     * Overridable to supply per-activity fields instead of the shared static array.
     */
    protected EditText[] getFields(){
        return sFields;
    }

    /**
     * Hide a virtual keyboard if present.
     */
    public void hideSoftKeyboard() {
        InputMethodManager inputManager = (InputMethodManager)
                this.getSystemService(Context.INPUT_METHOD_SERVICE);
        View v=this.getCurrentFocus();
        // With no focused view there is no window token to close the keyboard from.
        if (inputManager != null && v != null) {
            inputManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    private boolean isPointInsideView(float x, float y, View view){
        // Compares the point with the view's on-screen rectangle using strict bounds, so a view at
        // x 100 with width 200 accepts x only strictly between 100 and 300.
        int location[] = new int[2];
        view.getLocationOnScreen(location);
        int viewX = location[0];
        int viewY = location[1];

        // point is inside view bounds
        return (x > viewX && x < (viewX + view.getWidth())) &&
                (y > viewY && y < (viewY + view.getHeight()));
    }

    /**
     * Initialize the AdBanner
     * @param viewId  Admob View Id
     * @param isProd  If is production
     * @param isEnable  If enable
     */
    public void initAds(int viewId,Boolean isProd,boolean isEnable){
        AdView adView = findViewById(viewId);
        // A layout without the ad view is ignored; when disabled the banner is hidden rather than
        // loaded.
        if(adView!=null){
            if(isEnable) {
                adView.loadAd(Ads.build(isProd));
            }
            else {
                adView.setVisibility(View.GONE);
            }
        }

    }

    /* se utiliza un bandera publica, para indicar si la vista se encuentra visible para el usuario */
    public static boolean isIsVisible() {
        return isVisible;
    }

    public static void setIsVisible(boolean isVisible) {
        BasicBase.isVisible = isVisible;
    }

    public void showErrorMessage(String mensaje){
        showErrorMessage(mensaje,null);
    }

    public void showErrorMessage(String mensaje, DialogInterface.OnClickListener onClose) {
        // An empty message shows nothing and onClose is never called.
        if (mensaje.length() > 0) {

            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
            alertDialogBuilder.setTitle(R.string.label_error);
            alertDialogBuilder.setIcon(R.drawable.ic_error_white_36dp);
            alertDialogBuilder.setMessage(mensaje);
            alertDialogBuilder.setPositiveButton(R.string.label_ok,onClose);
            alertDialogBuilder.setCancelable(false);
            // Not cancelable, so the positive button is the only way to close it and reach
            // onClose.
            mAlertDialog = alertDialogBuilder.show();
        }
    }

}
