/*
 * An abstract base activity that wraps each subclass's body layout in a shared shell of header,
 * title bar, divider and a navigation drawer. It also offers helpers for alerts, progress
 * indicators, keyboard hiding, screen changes with transition animations, runtime permissions and
 * banner ads. Subclasses call one of the onCreate overloads with a bit mask of SHOW_HEADER and
 * SHOW_TITLE, and later calls such as setTitle read that stored mask. The alert helpers share the
 * habilitado gate: showing an alert closes it, and the dialog's dismiss listener reopens it, so
 * alert requests made while one is open are dropped. Transitions call overridePendingTransition
 * through a Method that a static initializer looks up once.
 */
package com.valratro.michael.base.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.valratro.michael.base.adapters.ListAdapter;
import com.valratro.michael.base.ads.Ads;
import com.valratro.michael.base.navigation.Contenedor;
import com.valratro.michael.base.navigation.HeaderMolel;
import com.valratro.michael.base.utils.Utils;
import com.valratro.michael.mylibrary.R;
import com.google.android.gms.ads.AdView;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public abstract class BaseGui extends AppCompatActivity implements KeyEvent.Callback {

    /**
     * Bit flags that are combined with |, so SHOW_HEADER | SHOW_TITLE is 6. In onCreate, the
     * header, the title bar and the divider all follow SHOW_HEADER. setTitle later shows or hides
     * the title bar and divider by SHOW_TITLE alone.
     */
    public static final int SHOW_HEADER = 2;
    public static final int SHOW_TITLE = 4;
    private static final String TAG = "BaseGui";
    /**
     * Each new instance overwrites this in its constructor, so getInstance returns the most
     * recently constructed activity, which is not necessarily the one on screen.
     */
    private static BaseGui me;

    /**
     * Stays null when the lookup below finds nothing, and both transition helpers then do nothing.
     */
    private static Method methodOverridePendingTransition;

    // Looked up once by reflection; transitions are skipped when it is not found
    static {

        // The public method with this name and two parameters is kept: the invoke calls below pass
        // exactly two int resource ids.
        Method[] methods = Activity.class.getMethods();
        // Only public methods are scanned. The first match wins and ends the loop.
        for (int i = 0, length = methods.length; i < length; i++) {

            if (methods[i].getName().equals("overridePendingTransition") && methods[i].getParameterTypes().length == 2) {

                methodOverridePendingTransition = methods[i];
                break;

            }

        }

    }

    /**
     * Both the plain and the animated indicator use this one field. Showing either style dismisses
     * the previous dialog first, so at most one indicator is tracked.
     */
    protected ProgressDialog mProgressDialog;
    protected DrawerLayout mDrawerLayout;
    protected ListView mDrawerList;
    protected boolean mShowingDialogPopup = false;
    /**
     * The gate for the alert helpers. It is true when no gated alert is open, false from show
     * until dismiss, and it can also be forced with setHabilitado.
     */
    protected boolean habilitado = true;
    /**
     * Permission names a subclass fills in before calling getpermission or tieneTodosLosPermisos.
     * An empty list counts as all granted.
     */
    protected List<String> permisos = new ArrayList<String>();
    /**
     * Kept so the next updateDrawerHeader can remove this header before adding a freshly inflated
     * one, leaving a single header in the list.
     */
    View headerDrawer;
    private LinearLayout mHeaderLayout;
    private LinearLayout mTitleLayout;
    private ImageView mTitleDivider;
    private ViewGroup mBodyLayout;
    /**
     * Time of the last ACTION_DOWN, read on ACTION_UP to measure how long the press lasted.
     */
    private long touchDownTime;
    /**
     * The mask passed to onCreate. It is read again by every setTitle call.
     */
    private int activityParameters;
    /**
     * The most recent alert shown by these helpers or handed over through setCurrentDialog. It is
     * what hideCurrentDialog dismisses.
     */
    private AlertDialog mAlertDialog;
    /**
     * EditTexts inside which a short tap does not hide the keyboard. onStart resets this to null,
     * so fields must be registered again after every start.
     */
    private List<EditText> sFields;

    public BaseGui() {

        me = this;

    }

    public static BaseGui getInstance() {

        return me;

    }

    /**
     * Uses the library's own base layout and view ids. Use the longer overload when the shell
     * comes from another layout.
     */
    public void onCreate(Bundle savedInstanceState, int params, int bodyLayoutId) {

        onCreate(
                savedInstanceState,
                params,
                bodyLayoutId,
                R.layout.layout_base_activity,
                R.id.header_layout,
                R.id.title_layout,
                R.id.title_divider,
                R.id.body_layout
        );

    }

    /**
     * The order of steps matters. requestWindowFeature has to run before setContentView, because
     * the platform rejects window features once content has been added. The views are looked up
     * only after setContentView. The drawer and list ids are fixed library ids, so the layout
     * passed as baseGuiId must contain drawer_layoutParen and listDrawer, or the lines that use
     * them throw.
     */
    public void onCreate(Bundle savedInstanceState, int params, int bodyLayoutId, int baseGuiId, int headerLayout, int titleLayout,
                         int titleDivider, int bodyLayout) {

        super.onCreate(savedInstanceState);

        // Keeps the soft keyboard closed when the screen opens, even if an EditText takes focus.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        activityParameters = params;
        setContentView(baseGuiId);

        mHeaderLayout = findViewById(headerLayout);
        mTitleLayout = findViewById(titleLayout);
        mTitleDivider = findViewById(titleDivider);
        mBodyLayout = findViewById(bodyLayout);

        // All three parts use SHOW_HEADER here. With a mask of 4 alone they start hidden, and a
        // later setTitle call shows the title bar again.
        mHeaderLayout.setVisibility(((activityParameters & SHOW_HEADER) == SHOW_HEADER) ? View.VISIBLE : View.GONE);
        mTitleLayout.setVisibility(((activityParameters & SHOW_HEADER) == SHOW_HEADER) ? View.VISIBLE : View.GONE);
        mTitleDivider.setVisibility(((activityParameters & SHOW_HEADER) == SHOW_HEADER) ? View.VISIBLE : View.GONE);

        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // attachToRoot is true, so the subclass's views become children of the body container.
        inflater.inflate(bodyLayoutId, mBodyLayout, true);

        mDrawerLayout = findViewById(R.id.drawer_layoutParen);
        mDrawerList = findViewById(R.id.listDrawer);

        // The drawer starts locked closed and cannot be swiped open until
        // ocultaMuestraNavigationDrawer(true) unlocks it.
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

        // The header is added before setAdapter. On older platform versions, ListView refuses a
        // header that is added after its adapter is set.
        updateDrawerHeader();

        ListAdapter mAdapter;

        mAdapter = new ListAdapter(this, R.layout.list_row_base_ham, Contenedor.getInstance().getListOptionsDrawer());
        mDrawerList.setAdapter(mAdapter);

    }

    /**
     * The Boolean is unboxed, so passing null throws. true unlocks swiping, and false locks the
     * drawer closed again.
     */
    protected void ocultaMuestraNavigationDrawer(Boolean muestra) {
        if (muestra) {
            mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        } else {
            mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        }
    }

    /**
     * Builds a new adapter from the current option list in Contenedor, so changes to that list
     * appear only after this call.
     */
    protected void updateDrawerOptions() {
        ListAdapter mAdapter;
        mAdapter = new ListAdapter(this, R.layout.list_row_base_ham, Contenedor.getInstance().getListOptionsDrawer());
        mDrawerList.setAdapter(mAdapter);
    }

    /**
     * Does nothing when the drawer is absent. It always works on the left edge.
     */
    protected void openCloseDrawerOptions(boolean abre) {

        if (mDrawerLayout != null) {
            if (abre) {
                mDrawerLayout.openDrawer(Gravity.LEFT);
            } else {
                mDrawerLayout.closeDrawer(Gravity.LEFT);
            }
        }

    }

    protected void setDrawerClickListener(AdapterView.OnItemClickListener listener){
        mDrawerList.setOnItemClickListener(listener);
    }

    /**
     * When Contenedor has no header model, the method returns at once and any header already shown
     * stays unchanged. Otherwise the old header is removed, and a new one is inflated and filled
     * with the model's image, alpha, text, colour, size and button resources.
     */
    protected void updateDrawerHeader() {

        final HeaderMolel headerData = Contenedor.getInstance().getModelHeader();

        if (headerData != null) {

            mDrawerList.removeHeaderView(headerDrawer);

            LayoutInflater inflater = getLayoutInflater();
            // Inflated with a null parent because ListView supplies the layout parameters when the
            // view is added as a header.
            headerDrawer = inflater.inflate(R.layout.header_drawer, null);
            mDrawerList.addHeaderView(headerDrawer);

            ImageView backgroundImage = headerDrawer.findViewById(R.id.bgdrawerheader);
            backgroundImage.setBackgroundResource(headerData.getResourceImageBack());
            backgroundImage.setAlpha(headerData.getResourceAlpaImageBack());

            TextView text = headerDrawer.findViewById(R.id.titledrawerheader);
            text.setTextColor(headerData.getResourceColorText());
            text.setText(headerData.getResourceStringText());
            text.setTextSize(headerData.getResourceSizeText());

            ImageButton btnImage = headerDrawer.findViewById(R.id.btndrawerheader);
            btnImage.setImageResource(headerData.getResourceBtnSrc());
            btnImage.setBackgroundResource(headerData.getResourceBtnStyle());

        }

    }

    @Override
    protected void onStart() {

        super.onStart();

        // Clears the registered fields on every start. Until addFiel or setsFields runs again,
        // every short tap hides the keyboard.
        sFields = null;

    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Uses azul_fondo as the colour resource for the title text.
     */
    public void setTitle(int title, int icon) {
        setTitle(title, icon, R.color.azul_fondo);
    }

    /**
     * Takes resource ids. When SHOW_TITLE is not in the mask, the title bar and divider are hidden
     * whatever the arguments are. An id of 0 or below leaves that part (icon or text) as it was.
     * For example, with a mask of 2, the title layout from onCreate is hidden here because 2 & 4
     * is 0.
     */
    public void setTitle(int title, int icon, int color) {

        if ((activityParameters & SHOW_TITLE) == SHOW_TITLE) {

            mTitleLayout.setVisibility(View.VISIBLE);
            ImageView imTitle = mTitleLayout.findViewById(R.id.title_icon);

            if (icon > 0)
                imTitle.setImageDrawable(getResources().getDrawable(icon));

            if (title > 0) {

                String textTitle = getString(title);
                TextView txt = mTitleLayout.findViewById(R.id.title_text);
                txt.setTextColor(getResources().getColor(color));

                txt.setText(textTitle);

            }

            mTitleDivider.setVisibility(View.VISIBLE);

        } else {
            mTitleLayout.setVisibility(View.GONE);
            mTitleDivider.setVisibility(View.GONE);
        }

    }

    /**
     * Same rules as the id version, but the title is a String. An empty string keeps the previous
     * text, and a null title throws on length().
     */
    public void setTitle(String title, int icon, int color) {

        if ((activityParameters & SHOW_TITLE) == SHOW_TITLE) {

            mTitleLayout.setVisibility(View.VISIBLE);
            ImageView imTitle = mTitleLayout.findViewById(R.id.title_icon);

            if (icon > 0)
                imTitle.setImageDrawable(getResources().getDrawable(icon));

            if (title.length() > 0) {

                TextView txt = mTitleLayout.findViewById(R.id.title_text);
                txt.setTextColor(getResources().getColor(color));

                txt.setText(title);

            }

            mTitleDivider.setVisibility(View.VISIBLE);

        } else {
            mTitleLayout.setVisibility(View.GONE);
            mTitleDivider.setVisibility(View.GONE);
        }

    }

    /**
     * The back key is consumed here and handled by goBack. Every other key is logged and then
     * passed to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        onUserInteraction();

        switch (keyCode) {

            case KeyEvent.KEYCODE_BACK:
                goBack();
                return true;
        }

        return super.onKeyDown(keyCode, event);

    }

    /**
     * Logs each interaction at DEBUG level under the concrete subclass name, then keeps the
     * default behaviour.
     */
    @Override
    public void onUserInteraction() {

        Utils.writeLog("User Interacted", this.getClass().getSimpleName(), Log.DEBUG, this);

        super.onUserInteraction();

    }

    /**
     * Hides the keyboard only after a short tap, where the release comes 150 ms or less after the
     * press. For example, a press at 10000 and a release at 10120 gives a diff of 120 and is
     * checked, while a 400 ms press or a drag never hides it. The event is always passed on to
     * super, so views still receive every touch.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {

        switch (event.getAction()) {

            case MotionEvent.ACTION_DOWN: {
                touchDownTime = SystemClock.elapsedRealtime();
                break;
            }

            case MotionEvent.ACTION_UP: {

                long diff = SystemClock.elapsedRealtime() - touchDownTime;

                boolean hide = true;

                // Short tap outside the registered fields hides the keyboard
                if (diff <= 150) {

                    // With registered fields, a tap inside any of them keeps the keyboard open.
                    // With no registered fields, any short tap hides it.
                    if (sFields != null && sFields.size() > 0) {

                        for (EditText view : sFields) {

                            // Raw coordinates are screen-based, matching the getLocationOnScreen
                            // values used in isPointInsideView.
                            if (isPointInsideView(event.getRawX(), event.getRawY(), view)) {
                                hide = false;
                                break;
                            }

                        }

                        if (hide) {
                            hideSoftKeyboard();
                        }

                    } else {
                        hideSoftKeyboard();
                    }

                }

                break;
            }

        }

        return super.dispatchTouchEvent(event);

    }

    /**
     * Returns the trimmed text, or "" for a null field, so callers can call length() without a
     * null check.
     */
    protected String getText(EditText campo) {

        String valor = "";

        if (campo != null) {

            valor = campo.getText().toString().trim();

        }

        return valor;

    }

    /**
     * measure(0, 0) passes an UNSPECIFIED spec, so the result is the height each view wants and
     * not its laid-out height. Calling measure directly does not check visibility, so parts that
     * are GONE are still counted.
     */
    public float getHeaderHeight() {

        mHeaderLayout.measure(0, 0);
        mTitleLayout.measure(0, 0);
        mTitleDivider.measure(0, 0);

        return mHeaderLayout.getMeasuredHeight() + mTitleLayout.getMeasuredHeight() + mTitleDivider.getMeasuredHeight();

    }

    /**
     * Same unspecified measuring as getHeaderHeight, giving the height the body content asks for.
     */
    public float getBodyHeight() {

        mBodyLayout.measure(0, 0);
        return mBodyLayout.getMeasuredHeight();

    }

    /**
     * Because a parent is passed, the inflated layout is attached to the body container. It is
     * added after any content already there and does not replace it.
     */
    protected final void setBodyLayout(int resourceId) {

        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(resourceId, mBodyLayout);

    }

    /**
     * Needs a focused view for its window token. When nothing has focus, the keyboard is left as
     * it is.
     */
    public void hideSoftKeyboard() {

        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        View view = getCurrentFocus();

        if ((imm != null) && (view != null))
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);

    }

    /**
     * The transition is set after finish so that it applies to this activity's exit animation.
     */
    public void goBack() {

        Utils.writeLog("goBack", this.getClass().getSimpleName(), Log.DEBUG, this);
        hideSoftKeyboard();
        finish();
        overrideScreenBackTransition();

    }

    /**
     * The default back handling runs first, then goBack logs, hides the keyboard and applies the
     * back animation.
     */
    @Override
    public void onBackPressed() {

        super.onBackPressed();
        goBack();

    }

    /**
     * A non-positive id shows nothing.
     */
    public void showErrorMessage(int errorMessage) {

        if (errorMessage > 0) {

            showErrorMessage(getString(errorMessage), null);

        }

    }

    public void showErrorMessage(String errorMessage) {

        showErrorMessage(errorMessage, null);

    }

    /**
     * Shows an indeterminate dialog that the user cannot cancel. Only ocultaIndicadorActividad or
     * a later show call removes it.
     */
    public void muestraIndicadorActividad(String tilte, String subtitle) {

        if (mProgressDialog != null) {
            ocultaIndicadorActividad();
        }

        mProgressDialog = ProgressDialog.show(this, tilte, subtitle, true);
        mProgressDialog.setCancelable(false);

    }

    public void muestraIndicadorActividad(String subtitle) {

        muestraIndicadorActividad("", subtitle);

    }

    public void muestraIndicadorActividad() {

        muestraIndicadorActividad("", "");

    }

    /**
     * Dismisses the dialog but keeps the reference, so later calls dismiss the same dialog again.
     */
    public void ocultaIndicadorActividad() {

        if (mProgressDialog != null) {

            mProgressDialog.dismiss();

        }

    }

    /**
     * This error dialog is not controlled by habilitado, so it can appear on top of a gated alert.
     * An empty message shows nothing, and a null message throws. With a null listener, the OK
     * button just closes the dialog.
     */
    public void showErrorMessage(String errorMessage, DialogInterface.OnClickListener listener) {

        if (errorMessage.length() > 0) {

            AlertDialog.Builder alertDialogBuilder;

            alertDialogBuilder = new AlertDialog.Builder(this);

            alertDialogBuilder.setTitle(R.string.label_error);
            alertDialogBuilder.setIcon(R.drawable.ic_error_white_36dp);

            alertDialogBuilder.setMessage(errorMessage);
            alertDialogBuilder.setPositiveButton(R.string.label_ok, listener);
            alertDialogBuilder.setCancelable(false);

            // Stored so that hideCurrentDialog can close it.
            mAlertDialog = alertDialogBuilder.show();

        }

    }

    /**
     * Creates the list on first use. Adding the same field twice only repeats the same hit test.
     */
    public void addFiel(EditText edit) {

        if (sFields == null) {

            sFields = new ArrayList<EditText>();

        }

        sFields.add(edit);

    }

    /**
     * The caller's list is kept as it is and not copied, so later changes to it also change which
     * fields keep the keyboard open.
     */
    public void setsFields(List<EditText> fields) {

        this.sFields = fields;

    }

    /**
     * The bounds use strict comparisons, so the edges count as outside. For a view at (100, 200)
     * that is 50 wide and 40 high, x must be 101 to 149 and y 201 to 239.
     */
    private boolean isPointInsideView(float x, float y, View view) {

        int location[] = new int[2];

        view.getLocationOnScreen(location);

        int viewX = location[0];
        int viewY = location[1];

        return ((x > viewX && x < (viewX + view.getWidth())) && (y > viewY && y < (viewY + view.getHeight())));

    }

    /**
     * Any exception from dismiss is ignored. In that case the reference is not cleared.
     */
    public void hideCurrentDialog() {

        try {

            if (mAlertDialog != null) {

                mAlertDialog.dismiss();
                mAlertDialog = null;

            }

        } catch (Exception ex) {


        }

    }

    /**
     * Lets hideCurrentDialog close a dialog built elsewhere. It does not change habilitado.
     */
    public void setCurrentDialog(AlertDialog dialog) {

        mAlertDialog = dialog;

    }

    /**
     * init receives the window manager before any scale call. The title text is scaled with the
     * extra true flag.
     */
    private void scaleForCurrentScreen() {

        GuiTools gTools = GuiTools.getCurrent();
        gTools.init(this.getWindowManager());

        gTools.scale(mHeaderLayout);
        gTools.scale(mTitleLayout);
        gTools.scale(mTitleLayout.findViewById(R.id.title_icon));
        gTools.scale(mTitleLayout.findViewById(R.id.title_text), true);
        gTools.scale(mTitleDivider);
        gTools.scale(mBodyLayout);

    }

    /**
     * Looks up the fixed body_layout id as a ScrollView, so the shell's body container must be a
     * ScrollView for moverScroll to work.
     */
    private ScrollView getScrollView() {
        return findViewById(R.id.body_layout);
    }

    /**
     * Posted to the view's queue so the scroll to the top runs after pending layout. Scrolling at
     * once could use sizes that are out of date.
     */
    protected void moverScroll() {

        getScrollView().post(new Runnable() {
            @Override
            public void run() {
                ScrollView sv = getScrollView();

                sv.fullScroll(View.FOCUS_UP);
                // Inside the Runnable, this refers to the anonymous class, not the activity. The
                // context comes from BaseGui.this.
                Utils.writeLog("Mover scroll", this.getClass().getSimpleName(), Log.INFO, BaseGui.this);
            }
        });

    }

    /**
     * This is the only overload that also hides the progress indicator before the alert. A
     * non-positive id shows nothing.
     */
    public void showInformationAlert(int alertMessage) {
        ocultaIndicadorActividad();
        if (alertMessage > 0) {

            showInformationAlert(getString(alertMessage));

        }

    }

    public void showInformationAlert(String alertMessage) {

        if (alertMessage.length() > 0) {
            showInformationAlert(alertMessage, null);
        }

    }

    public void showInformationAlert(int alertMessage, DialogInterface.OnClickListener listener) {

        if (alertMessage > 0) {

            showInformationAlert(getString(alertMessage), listener);

        }

    }

    public void showInformationAlert(String alertMessage, DialogInterface.OnClickListener listener) {

        showInformationAlert(getString(R.string.label_information), alertMessage, listener);

    }

    /**
     * Only the message id is checked. A title id of 0 reaches getString, which fails for an id
     * that does not exist.
     */
    public void showInformationAlert(int alertTitle, int alertMessage, DialogInterface.OnClickListener listener) {

        if (alertMessage > 0) {

            showInformationAlert(getString(alertTitle), getString(alertMessage), listener);

        }

    }

    public void showInformationAlert(String alertTitle, String alertMessage, DialogInterface.OnClickListener listener) {

        showInformationAlert(alertTitle, alertMessage, getString(R.string.label_ok), listener);

    }

    public void showInformationAlertEspecial(String alertTitle, String codigo, String alertMessage, DialogInterface.OnClickListener listener) {

        showInformationAlertEspecial(alertTitle, codigo, alertMessage, getString(R.string.label_ok), listener);

    }

    public void showInformationAlert(int alertTitle, int alertMessage, int alertButton, DialogInterface.OnClickListener listener) {

        if (alertMessage > 0) {

            showInformationAlert(getString(alertTitle), getString(alertMessage), getString(alertButton), listener);

        }

    }

    /**
     * The gated alert that most overloads above end in. If habilitado is false or the message is
     * empty, nothing is shown. Otherwise the gate closes and reopens only when the dialog is
     * dismissed, so a second call made while this one is open is dropped.
     */
    public void showInformationAlert(String alertTitle, String alertMessage, String okButton, DialogInterface.OnClickListener listener) {

        if (habilitado) {
            if (alertMessage.length() > 0) {
                habilitado = false;

                AlertDialog.Builder alertDialogBuilder;

                alertDialogBuilder = new AlertDialog.Builder(this);

                alertDialogBuilder.setTitle(alertTitle);
                alertDialogBuilder.setIcon(R.drawable.ic_warning_white_36dp);

                alertDialogBuilder.setMessage(alertMessage);
                // When no listener is given, a listener that only dismisses the dialog is used,
                // which in turn reopens the gate.
                alertDialogBuilder.setPositiveButton(okButton, ((listener == null) ? new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int whichButton) {

                        dialog.dismiss();

                    }

                } : listener));

                alertDialogBuilder.setCancelable(false);

                mAlertDialog = alertDialogBuilder.create();

                // Set on the created dialog, so any way it closes, whether the button, dismiss or
                // hideCurrentDialog, reopens the gate.
                mAlertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

                    @Override
                    public void onDismiss(DialogInterface dialog) {

                        habilitado = true;

                    }
                });

                mAlertDialog.show();

            }
        }
    }

    /**
     * Gated like showInformationAlert, but it uses the layout_alert_codigo_error view, with the
     * message and codigo shown in separate text views. The button only dismisses the dialog.
     */
    public void showInformationAlertEspecial(String alertTitle, String codigo, String alertMessage, String okButton, DialogInterface.OnClickListener listener) {

        if (habilitado) {
            if (alertMessage.length() > 0) {
                habilitado = false;

                AlertDialog.Builder alertDialogBuilder;

                alertDialogBuilder = new AlertDialog.Builder(this);

                alertDialogBuilder.setTitle(alertTitle);
                alertDialogBuilder.setIcon(R.drawable.ic_warning_white_36dp);
                LayoutInflater inflater = getLayoutInflater();
                View view = inflater.inflate(R.layout.layout_alert_codigo_error, null);
                // setView replaces the builder's plain message area, so the text goes into the
                // custom view's text views below.
                alertDialogBuilder.setView(view)
                        .setPositiveButton(okButton, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                            }
                        });

                TextView textView = view.findViewById(R.id.descripcionError);
                TextView codigoTextView = view.findViewById(R.id.codigoError);

                textView.setText(alertMessage);
                codigoTextView.setText(codigo);
                alertDialogBuilder.setCancelable(false);

                mAlertDialog = alertDialogBuilder.create();

                mAlertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

                    @Override
                    public void onDismiss(DialogInterface dialog) {

                        habilitado = true;

                    }
                });

                mAlertDialog.show();

            }
        }
    }

    /**
     * The yes/no overloads fill in the missing title, button labels or negative listener with
     * default string resources. They all end in the String version with seven parameters, or in
     * showYesNoAlertEspecial.
     */
    public void showYesNoAlert(String alertMessage, DialogInterface.OnClickListener listener, Boolean cancelable) {

        showYesNoAlert(getString(R.string.label_information), alertMessage, getString(R.string.common_alert_yesno_positive_button),
                getString(R.string.common_alert_yesno_negative_button), listener, null, cancelable);

    }

    public void showYesNoAlertEspecialTitulo(String titulo, String alertMessage, DialogInterface.OnClickListener listener) {

        showYesNoAlertEspecial(getString(R.string.label_information), titulo, alertMessage, getString(R.string.common_alert_yesno_positive_button),
                getString(R.string.common_alert_yesno_negative_button), listener, null);

    }

    public void showYesNoAlert(int alertMessage, DialogInterface.OnClickListener listener, Boolean cancelable) {

        showYesNoAlert(R.string.label_information, alertMessage, R.string.common_alert_yesno_positive_button,
                R.string.common_alert_yesno_negative_button, listener, null, cancelable);

    }

    public void showYesNoAlert(int alertMessage, DialogInterface.OnClickListener listenerPositive, DialogInterface.OnClickListener listenerNegative, Boolean cancelable) {

        showYesNoAlert(R.string.label_information, alertMessage, R.string.common_alert_yesno_positive_button,
                R.string.common_alert_yesno_negative_button, listenerPositive, listenerNegative, cancelable);

    }

    public void showYesNoAlert(String alertTitle, String alertMessage, DialogInterface.OnClickListener listener, Boolean cancelable) {

        showYesNoAlert(alertTitle, alertMessage, getString(R.string.common_alert_yesno_positive_button),
                getString(R.string.common_alert_yesno_negative_button), listener, null, cancelable);

    }

    /**
     * This overload passes an empty title.
     */
    public void showYesNoAlert(String alertMessage, DialogInterface.OnClickListener listenerPositive, DialogInterface.OnClickListener listenerNegative, Boolean cancelable) {

        showYesNoAlert("", alertMessage, getString(R.string.common_alert_yesno_positive_button),
                getString(R.string.common_alert_yesno_negative_button), listenerPositive, listenerNegative, cancelable);

    }

    public void showYesNoAlertEspecialTitulo(String titulo, String alertMessage, DialogInterface.OnClickListener listenerPositive, DialogInterface.OnClickListener listenerNegative) {

        showYesNoAlertEspecial(getString(R.string.label_information), titulo, alertMessage, getString(R.string.common_alert_yesno_positive_button),
                getString(R.string.common_alert_yesno_negative_button), listenerPositive, listenerNegative);

    }

    public void showYesNoAlert(int alertTitle, int alertMessage, DialogInterface.OnClickListener listener, Boolean cancelable) {

        showYesNoAlert(alertTitle, alertMessage, R.string.common_alert_yesno_positive_button,
                R.string.common_alert_yesno_negative_button, listener, null, cancelable);

    }

    public void showYesNoAlert(String alertTitle, String alertMessage, String okButton, DialogInterface.OnClickListener listener, Boolean cancelable) {

        showYesNoAlert(alertTitle, alertMessage, okButton, getString(R.string.common_alert_yesno_negative_button), listener, null, cancelable);

    }

    public void showYesNoAlert(int alertTitle, int alertMessage, int okButton, DialogInterface.OnClickListener listener, Boolean cancelable) {

        showYesNoAlert(alertTitle, alertMessage, okButton, R.string.common_alert_yesno_negative_button, listener, null, cancelable);

    }

    public void showYesNoAlert(String alertTitle, String alertMessage, String okButton, String cancelButton, DialogInterface.OnClickListener listener, Boolean cancelable) {

        showYesNoAlert(alertTitle, alertMessage, okButton, cancelButton, listener, null, cancelable);

    }

    public void showYesNoAlert(int alertTitle, int alertMessage, int okButton, int cancelButton, DialogInterface.OnClickListener listener, Boolean cancelable) {

        showYesNoAlert(alertTitle, alertMessage, okButton, cancelButton, listener, null, cancelable);

    }

    public void showYesNoAlert(int alertTitle, int alertMessage, int okButton, int cancelButton, DialogInterface.OnClickListener positiveListener, DialogInterface.OnClickListener negativeListener, Boolean cancelable) {

        showYesNoAlert(getString(alertTitle), getString(alertMessage),
                getString(okButton), getString(cancelButton), positiveListener, negativeListener, cancelable);

    }

    /**
     * Gated like showInformationAlert. The cancelable Boolean is unboxed, so null throws. When it
     * is true, back or an outside tap cancels the dialog, and the dismiss listener reopens the
     * gate. A null positive listener leaves the Yes button just closing the dialog.
     */
    public void showYesNoAlert(String alertTitle, String alertMessage, String okButton, String cancelButton, DialogInterface.OnClickListener positiveListener, DialogInterface.OnClickListener negativeListener, Boolean cancelable) {

        if (habilitado) {
            if (alertMessage.length() > 0) {
                habilitado = false;

                AlertDialog.Builder alertDialogBuilder;

                alertDialogBuilder = new AlertDialog.Builder(this);

                alertDialogBuilder.setTitle(alertTitle);
                alertDialogBuilder.setIcon(R.drawable.ic_warning_white_36dp);

                alertDialogBuilder.setMessage(alertMessage);
                alertDialogBuilder.setPositiveButton(okButton, positiveListener);
                // Without a negative listener, No reopens the gate and closes the dialog. A custom
                // negative listener still reopens the gate through the dismiss listener.
                if (negativeListener == null) {
                    alertDialogBuilder.setNegativeButton(cancelButton, new DialogInterface.OnClickListener() {

                        public void onClick(DialogInterface dialog, int whichButton) {
                            habilitado = true;
                            dialog.dismiss();

                        }

                    });
                } else {
                    alertDialogBuilder.setNegativeButton(cancelButton, negativeListener);
                }
                alertDialogBuilder.setCancelable(cancelable);
                mAlertDialog = alertDialogBuilder.create();

                mAlertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

                    @Override
                    public void onDismiss(DialogInterface dialog) {

                        habilitado = true;

                    }
                });

                mAlertDialog.show();

            }

        }

    }

    /**
     * Yes/no version of the custom view: titulo fills the code text view and alertMessage fills
     * the description. It is never cancelable, so one of the two buttons has to close it.
     */
    public void showYesNoAlertEspecial(String alertTitle, String titulo,
                                       String alertMessage, String okButton, String cancelButton, DialogInterface.OnClickListener positiveListener,
                                       DialogInterface.OnClickListener negativeListener) {

        if (habilitado) {
            if (alertMessage.length() > 0) {
                habilitado = false;

                AlertDialog.Builder alertDialogBuilder;

                alertDialogBuilder = new AlertDialog.Builder(this);

                alertDialogBuilder.setTitle(alertTitle);
                alertDialogBuilder.setIcon(R.drawable.ic_warning_white_36dp);
                LayoutInflater inflater = getLayoutInflater();
                View view = inflater.inflate(R.layout.layout_alert_codigo_error, null);
                alertDialogBuilder.setView(view);
                alertDialogBuilder.setPositiveButton(okButton, positiveListener);
                if (negativeListener == null) {
                    alertDialogBuilder.setNegativeButton(cancelButton, new DialogInterface.OnClickListener() {

                        public void onClick(DialogInterface dialog, int whichButton) {
                            habilitado = true;
                            dialog.dismiss();

                        }

                    });

                } else {
                    alertDialogBuilder.setNegativeButton(cancelButton, negativeListener);

                }
                TextView textView = view.findViewById(R.id.descripcionError);
                TextView codigoTextView = view.findViewById(R.id.codigoError);

                textView.setText(alertMessage);
                codigoTextView.setText(titulo);
                alertDialogBuilder.setCancelable(false);

                mAlertDialog = alertDialogBuilder.create();

                mAlertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

                    @Override
                    public void onDismiss(DialogInterface dialog) {

                        habilitado = true;

                    }
                });

                mAlertDialog.show();
            }
        }
    }

    /**
     * Reopens or closes the alert gate by hand.
     */
    public void setHabilitado(boolean habilitado) {
        this.habilitado = habilitado;
    }

    /**
     * true when no gated alert is open, unless setHabilitado changed it.
     */
    public boolean isHabilitado(){
        return habilitado;
    }

    /**
     * The default flags CLEAR_TOP | SINGLE_TOP bring back an instance already in the task. The
     * activities above it are closed, and it receives the intent through onNewIntent instead of
     * being created again.
     */
    protected void showViewController(Class<?> vc) {
        showViewController(vc, Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP, false);
    }

    /**
     * level holds the intent flags. 0 leaves the flags unset.
     */
    protected void showViewController(Class<?> vc, int level) {
        showViewController(vc, level, false);
    }

    protected void showViewController(Class<?> vc, boolean forward) {
        showViewController(vc, Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP, forward);
    }

    protected void showViewController(Class<?> vc, int level, boolean forward) {
        showViewController(vc, level, forward, null, null);
    }

    /**
     * Extras are added only when both arrays are non-null and the same length. A length mismatch
     * skips all of them. Only String, Integer, Boolean and Long values are put, and other types
     * are skipped. For example, keys {"id","name"} with values {5, "x"} give an int extra id=5 and
     * a String extra name="x".
     */
    protected void showViewController(Class<?> vc, int level, boolean forward,

                                      String[] keys, Object[] values) {

        Intent i = new Intent(this, vc);

        if (level != 0) {

            // setFlags replaces every flag on the intent rather than adding to it.
            i.setFlags(level);

        }

        if (keys != null && values != null) {

            if (values.length == keys.length) {
                for (int j = 0, vlength = values.length; j < vlength; j++) {

                    if (values[j] instanceof String) {
                        i.putExtra(keys[j], (String) values[j]);
                    } else if (values[j] instanceof Integer) {
                        i.putExtra(keys[j], ((Integer) values[j]).intValue());
                    } else if (values[j] instanceof Boolean) {
                        i.putExtra(keys[j], ((Boolean) values[j]).booleanValue());
                    } else if (values[j] instanceof Long) {
                        i.putExtra(keys[j], ((Long) values[j]).longValue());
                    }
                }
            }

        }

        startActivity(i);

        // The transition is set right after startActivity, so it applies to this change. forward
        // true plays the back animations, and false plays the forward ones.
        if (forward) {

            overrideScreenBackTransition();

        } else {

            overrideScreenForwardTransition();

        }

    }

    /**
     * Does nothing when the method was not found. Reflection failures are logged at ASSERT level
     * and not thrown, so navigation carries on without the animation.
     */
    public void overrideScreenBackTransition() {

        if (methodOverridePendingTransition != null) {

            try {

                methodOverridePendingTransition.invoke(this,

                        R.anim.screen_enter_back, R.anim.screen_leave_back);

            } catch (NullPointerException e) {

                Utils.writeLog(

                        TAG + " :: overrideScreenBackTransition Receiver was null",

                        TAG, Log.ASSERT, this);

            } catch (IllegalAccessException e) {

                Utils.writeLog(

                        TAG + " :: overrideScreenBackTransition Method not accesible",

                        TAG, Log.ASSERT, this);

            } catch (IllegalArgumentException e) {

                Utils.writeLog(

                        TAG + " :: overrideScreenBackTransition Incorrect arguments",

                        TAG, Log.ASSERT, this);

            } catch (InvocationTargetException e) {

                Utils.writeLog(

                        TAG + " :: overrideScreenBackTransitionInvocation exception: " + e.toString(),

                        TAG, Log.ASSERT, this);

            }

        }

    }

    /**
     * Same as the back version with the forward animations. Failures are logged at ERROR with the
     * exception message.
     */
    public void overrideScreenForwardTransition() {

        if (methodOverridePendingTransition != null) {

            try {
                methodOverridePendingTransition.invoke(this, R.anim.screen_enter, R.anim.screen_leave);
            } catch (NullPointerException e) {
                Utils.writeLog(TAG + " :: overrideScreenForwardTransition", e.getMessage(), Log.ERROR, this);
            } catch (IllegalAccessException e) {
                Utils.writeLog(TAG + " :: overrideScreenForwardTransition", e.getMessage(), Log.ERROR, this);
            } catch (IllegalArgumentException e) {
                Utils.writeLog(TAG + " :: overrideScreenForwardTransition", e.getMessage(), Log.ERROR, this);
            } catch (InvocationTargetException e) {
                Utils.writeLog(TAG + " :: overrideScreenForwardTransition", e.getMessage(), Log.ERROR, this);
            }
        }
    }

    /**
     * The transition is set after the activity is started, which is when it takes effect.
     */
    public void startActivityForResult(Intent intent, int request, Boolean forward) {

        startActivityForResult(intent, request);

        // The Boolean is unboxed, so null throws. true selects the back animations, matching
        // showViewController.
        if (forward) {
            overrideScreenBackTransition();
        } else {
            overrideScreenForwardTransition();
        }
    }

    /**
     * The view with this id must be a LinearLayout, and it must exist in the current content.
     */
    protected void changeBackgroundLayout(int layout, int drawable) {

        LinearLayout mLayout = findViewById(layout);
        mLayout.setBackgroundResource(drawable);


    }

    public void muestraIndicadorActividadAnimado(String tilte, String subtitle) {

        muestraIndicadorActividadAnimado(tilte, subtitle, this);

    }

    /**
     * The custom content is set after show so that it replaces the content ProgressDialog creates
     * when it is shown. The gif view is the one of that content, custom_progres.
     */
    public void muestraIndicadorActividadAnimado(String tilte, String subtitle, Context contexto) {

        if (mProgressDialog != null) {
            ocultaIndicadorActividad();
        }

        // Built on the given context, which does not have to be this activity. Only this
        // activity's field tracks it.
        mProgressDialog = new ProgressDialog(contexto);
        mProgressDialog.setProgressStyle(android.R.style.Widget_ProgressBar_Small);
        // A transparent window background so only the custom content draws, without the default
        // dialog frame.
        mProgressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        mProgressDialog.show();
        mProgressDialog.setContentView(R.layout.custom_progres);

        TextView titleProgress = mProgressDialog.findViewById(R.id.indicadortitle);
        if (titleProgress != null && tilte != null) {
            titleProgress.setText(tilte);
        } else {
            titleProgress.setText("");
        }
        TextView subtitleProgress = mProgressDialog.findViewById(R.id.indicadorsubtitle);
        // The animated view loops through the frames listed in array_for_incidador_remote.
        gifView gif = mProgressDialog.findViewById(R.id.gifview);
        gif.setInBlucle(true);
        gif.setTime(1000);
        gif.setArray(R.array.array_for_incidador_remote);

        if (subtitleProgress != null && subtitle != null) {
            subtitleProgress.setText(subtitle);
        } else {
            subtitleProgress.setText(subtitle);
        }
        mProgressDialog.setCancelable(false);

    }

    /**
     * Checks every name in permisos on any platform level and returns true only when all are
     * granted. An empty list returns true.
     */
    protected Boolean tieneTodosLosPermisos() {

        List<String> permissionsNeeded = new ArrayList<String>();

        for (String permiso : permisos) {
            int result = ContextCompat.checkSelfPermission(this, permiso);
            if (result != PackageManager.PERMISSION_GRANTED) {
                permissionsNeeded.add(permiso);
            }
        }
        if (permissionsNeeded.isEmpty()) {
            return true;
        }
        return false;
    }


    /**
     * On API 23 and above, only the missing permissions are requested, with request code 1234.
     * false means the answer is still pending and arrives in onRequestPermissionsResult. On 22 and
     * below, or when all are already granted, permisionGranted runs at once and true is returned.
     */
    protected Boolean getpermission() {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {

            List<String> permissionsNeeded = new ArrayList<String>();
            for (String permiso : permisos) {
                int result = ContextCompat.checkSelfPermission(this, permiso);
                if (result != PackageManager.PERMISSION_GRANTED) {
                    permissionsNeeded.add(permiso);
                }
            }
            if (permissionsNeeded.isEmpty()) {
                permisionGranted();
                return true;
            } else {
                ActivityCompat.requestPermissions(this, permissionsNeeded.toArray(new String[permissionsNeeded.size()]), 1234);
                return false;
            }

        } else {
            permisionGranted();
            return true;
        }
    }

    /**
     * Empty hook that subclasses override. It runs when the user picks the exit button after a
     * denial.
     */
    public void notPermission() {

    }

    /**
     * Empty hook that subclasses override. It runs either directly from getpermission or later
     * from the permission result.
     */
    public void permisionGranted() {

    }

    /**
     * Only request code 1234 is handled. An empty grantResults, as when the request is
     * interrupted, calls neither hook. If any permission is denied, the dialog lists all requested
     * names with their prefix removed, for example [android.permission.CAMERA] becomes "[CAMERA]".
     * OK retries getpermission, and the exit button calls notPermission.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        switch (requestCode) {
            case 1234:
                Boolean accept = true;
                if (grantResults.length > 0) {
                    for (int i = 0; i < permissions.length; i++) {
                        if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                            accept = false;
                        }
                    }
                    if (!accept) {
                        String forPermision = Arrays.toString(permissions).replaceAll("android.permission.", "");

                        showDialogOK(getString(R.string.txt_acept_permision) + forPermision,
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        switch (which) {
                                            case DialogInterface.BUTTON_POSITIVE:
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
                    }
                }
                break;
        }
    }

    /**
     * Both buttons share one listener, and the which argument tells them apart. This dialog is not
     * gated, not stored in mAlertDialog and can be cancelled with back, in which case neither hook
     * runs.
     */
    private void showDialogOK(String Mensaje, DialogInterface.OnClickListener okListener) {
        new AlertDialog.Builder(this)
                .setMessage(Mensaje)
                .setPositiveButton(getString(R.string.txt_ok), okListener)
                .setNegativeButton(getString(R.string.txt_exit), okListener)
                .create()
                .show();
    }

    /**
     * Does nothing if the layout has no view with this id. When muestra is false, the banner is
     * hidden and no ad request is built.
     */
    public void initAds(int idAds, Boolean adFree, boolean muestra) {

        AdView mAdView = findViewById(idAds);

        if (mAdView != null) {
            if (muestra) {
                mAdView.loadAd(Ads.build(adFree));
            } else {
                mAdView.setVisibility(View.GONE);
            }
        }

    }

}
