/*
 * Base activity that builds each screen from a collapsing app-bar layout and gives subclasses
 * shared helpers for titles, dialogs, navigation, the soft keyboard and runtime permissions. A
 * subclass calls one of the onCreate overloads, which sets the base layout, inflates the
 * subclass's own layout into the body view, hides both floating buttons, installs the toolbar and,
 * when the layout has one, fills a locked navigation drawer from the Contenedor singleton. The
 * view fields are filled only by that call, so the title, height and dialog helpers that touch
 * them need it to have run first. The informational and yes/no alerts share one habilitado flag,
 * so only one of them shows at a time; error dialogs and the progress indicator ignore it. Screen
 * changes start the next activity and then apply an enter/leave animation through a reflected
 * overridePendingTransition, and app bar offsets are reduced to EXPANDED, COLLAPSED or IDLE for
 * the onStateChanged hook.
 */
package com.valratro.michael.base.view;

import android.animation.Animator;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.valratro.michael.base.adapters.ListAdapter;
import com.valratro.michael.base.navigation.Contenedor;
import com.valratro.michael.base.navigation.HeaderMolel;
import com.valratro.michael.base.utils.Utils;
import com.valratro.michael.mylibrary.R;
import com.github.fafaldo.fabtoolbar.widget.FABToolbarLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The onCreate overloads here take extra arguments and do not call super.onCreate(Bundle), so a
 * subclass's own onCreate must call super.onCreate(savedInstanceState) and then one of them.
 */
public abstract class BaseGuiColapsing  extends AppCompatActivity implements KeyEvent.Callback,  AppBarLayout.OnOffsetChangedListener {

    private static final String TAG = "BaseGuiColapsing";
    /**
     * Shared by every instance; onStart sets it to null, so a screen must assign its fields after
     * onStart (for example in onResume) for dispatchTouchEvent to exempt them from keyboard
     * hiding.
     */
    protected static EditText[] sFields;

    private String[] mPlanetTitles;

    /**
     * Bit flags combined with | into the parameters argument of onCreate and kept in
     * activityParameters; setTitle(String,int,int) tests SHOW_TITLE.
     */
    public static final int SHOW_HEADER = 0x0002;
    public static final int SHOW_TITLE = 0x0004;

    /**
     * Looked up by name through reflection once per class load; stays null if no public Activity
     * method has that name and two parameters, and the transition helpers then do nothing.
     */
    private static Method methodOverridePendingTransition;
    static {
        // getMethods returns public methods only, inherited ones included, which is enough for
        // this public Activity method.
        Method[] methods = Activity.class.getMethods();
        // Takes the method with that name and two parameters, as the helpers invoke it with two int
        // arguments.
        for (int i = 0, c = methods.length; i < c; i++) {
            if (methods[i].getName().equals("overridePendingTransition") && methods[i].getParameterTypes().length == 2) {
                methodOverridePendingTransition = methods[i];
                break;
            }
        }
    }

    /**
     * Each constructor call replaces it, so getInstance returns whichever subclass instance was
     * constructed last, which need not be the activity now on screen.
     */
    private static BaseGuiColapsing me;
    private DialogInterface.OnClickListener oclfloat;

    public void setOnClickListener(DialogInterface.OnClickListener oclfloat) {
        this.oclfloat = oclfloat;
    }

    public static BaseGuiColapsing getInstance() {
        return me;
    }

    public BaseGuiColapsing() {
        super();
        me = this;
    }

    /**
     * Flag bits from onCreate; read only by setTitle(String,int,int).
     */
    private int activityParameters;
    protected AppBarLayout app;
    public FABToolbarLayout morph;
    public boolean statusdesactivado;

    /**
     * Fills in the default base layout and its view ids, with an_ic_check_off as the header
     * background, so every screen using this overload gets that drawable behind its header.
     */
    public void onCreate(Bundle savedInstanceState, final int parameters, final int layoutScreenId){
        onCreate(savedInstanceState, parameters, layoutScreenId, R.layout.layout_base_activity_colapsing, R.id.backimageColapse,
                R.drawable.an_ic_check_off,  R.id.profile_title, R.id.profile_subtitle,  R.id.body_layout);

    }

    /**
     * setContentView must run before the lookups below, since they search the layout it installs;
     * each id must exist in layoutBaseId or the later calls on the field throw
     * NullPointerException.
     */
    public void onCreate(Bundle savedInstanceState, final int parameters, final int layoutScreenId, final int layoutBaseId,
                         final int headerId, final int headerDrawableId, final int titleId, final int subtitleId, final int bodyLayoutId) {
        activityParameters = parameters;
        setContentView(layoutBaseId);
        mHeaderLayout = findViewById(headerId);
        mTitleLayout = findViewById(titleId);
        mSubTitle = findViewById(subtitleId);
        mBodyLayout = findViewById(bodyLayoutId);
        toolBarName = findViewById(R.id.toolbar_name);
        int versionSDK = Build.VERSION.SDK_INT;
        // A headerDrawableId of 0 skips the background and keeps whatever the base layout gives
        // the header.
        if(headerDrawableId != 0){
            // setBackground exists from API 16; older versions only have setBackgroundDrawable,
            // which draws the same result.
            if (versionSDK >= Build.VERSION_CODES.JELLY_BEAN) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN){
                    mHeaderLayout.setBackground( getResources().getDrawable( headerDrawableId ) );
                }
            } else {
                mHeaderLayout.setBackgroundDrawable( getResources().getDrawable( headerDrawableId ));
            }
        }
        LayoutInflater inflater = ( LayoutInflater )getSystemService( Context.LAYOUT_INFLATER_SERVICE );
        // With attachToRoot true the screen layout becomes a child of the body view, and its
        // root's layout attributes are resolved against that parent.
        inflater.inflate( layoutScreenId, mBodyLayout, true );

        // Both floating buttons start hidden; setOnClickListenerFloating and
        // setOnClickListenerFloatingNativo are what make them visible.
        fab = findViewById(R.id.fab);
        FABToolbarLayout fabToolbar = findViewById(R.id.fabtoolbar);
        fabToolbar.setVisibility(View.GONE);
        fab.setVisibility(View.GONE);

        fabNativo = findViewById(R.id.fabNativo);
        fabNativo.setVisibility(View.GONE);

        // Same view as fabToolbar above, kept in a public field for subclasses.
        morph = findViewById(R.id.fabtoolbar);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        app = findViewById(R.id.app_var_layout);
        // A base layout without this id leaves app null; then no offset callbacks arrive and
        // mCurrentState stays IDLE.
        if(app != null){
            app.addOnOffsetChangedListener(this);
        }

        // The drawer is optional; without it mDrawerList stays null and updateDrawerOptions and
        // updateDrawerHeader must not be called.
        mDrawerLayout = findViewById(R.id.drawer_layoutParen);
        if(mDrawerLayout != null){
            mDrawerList = findViewById(R.id.listDrawer);
            //NO PERMITIR DESLIZAR PANEL LATERAL
            mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            // The header is added before setAdapter because older ListView versions reject
            // addHeaderView once an adapter is set.
            updateDrawerHeader();

            ListAdapter adapter = new ListAdapter(this, R.layout.list_row_base_ham, Contenedor.getInstance().getListOptionsDrawer());
            mDrawerList.setAdapter( adapter);
        }
    }

    /**
     * Makes the platform button visible at scale 0 so it can grow into view; on Lollipop and later
     * it scales to full size over 600 ms after a 1000 ms delay using the fast_out_slow_in curve.
     */
    public void setOnClickListenerFloatingNativo(View.OnClickListener ocl) {
        fabNativo.setVisibility(View.VISIBLE);
        fabNativo.setScaleX(0);
        fabNativo.setScaleY(0);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            final Interpolator interpolador = AnimationUtils.loadInterpolator(getBaseContext(),
                    android.R.interpolator.fast_out_slow_in);

            fabNativo.animate().scaleX(1).scaleY(1).setInterpolator(interpolador).setDuration(600).setStartDelay(1000).setListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    fabNativo.animate().scaleY(1).scaleX(1).setInterpolator(interpolador).setDuration(600).start();
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });

        }
        // The click listener is attached on every version, independent of the animation branch
        // above.
        fabNativo.setOnClickListener(ocl);

    }

    /**
     * Rebuilds the drawer rows from the current Contenedor list; call it after that list changes,
     * and only on a layout that has a drawer.
     */
    protected void updateDrawerOptions(){//CUANDO SE ITERA EL PANL LATERAL
        ListAdapter adapter = new ListAdapter(this, R.layout.list_row_base_ham, Contenedor.getInstance().getListOptionsDrawer());
        mDrawerList.setAdapter( adapter);
    }


    /**
     * Header view currently in the drawer list, kept so the next updateDrawerHeader can take it
     * out before adding a fresh one.
     */
    View headerDrawer;
    /**
     * Each call with a model swaps the old header for a new one, so repeated calls leave one
     * header, not a stack; a null model leaves the drawer header as it was.
     */
    protected void updateDrawerHeader(){
        HeaderMolel modelHeader = Contenedor.getInstance().getModelHeader();

        if(modelHeader != null){
            mDrawerList.removeHeaderView(headerDrawer);
            // Inflated with no parent; the ListView gives the header its own list layout params
            // when adding it.
            headerDrawer = getLayoutInflater().inflate(R.layout.header_drawer, null);
            mDrawerList.addHeaderView(headerDrawer);

            ImageView bgdrawerheader = headerDrawer.findViewById(R.id.bgdrawerheader);
            bgdrawerheader.setImageDrawable( Utils.getDrawable(modelHeader.getResourceImageBack(), this));
            bgdrawerheader.setAlpha( modelHeader.getResourceAlpaImageBack() );

            TextView titledrawerheader = headerDrawer.findViewById(R.id.titledrawerheader);
            titledrawerheader.setTextColor( modelHeader.getResourceColorText());
            titledrawerheader.setText(modelHeader.getResourceStringText());
            // The one-argument setTextSize reads the value in scaled pixels (sp).
            titledrawerheader.setTextSize( modelHeader.getResourceSizeText());

            ImageButton btndrawerheader = headerDrawer.findViewById(R.id.btndrawerheader);
            btndrawerheader.setImageResource( modelHeader.getResourceBtnSrc());
            btndrawerheader.setBackgroundResource( modelHeader.getResourceBtnStyle());
        }
    }

    protected FloatingActionButton fab;
    protected FloatingActionButton fabNativo;
    /**
     * Each entry of ids is used twice, as the new item's view id and as the drawable resource for
     * its icon, so one listener shared with the fab can tell items apart by view id; labels needs
     * at least ids.length entries and color is a color resource id.
     */
    public void setOnClickListenerFloating(View.OnClickListener ocl, int[] ids, int color, String... labels){
        LinearLayout fabtoolbarToolbar =  findViewById(R.id.fabtoolbar_toolbar);
        // Previous items are removed so a second call replaces the toolbar contents instead of
        // appending to them.
        fabtoolbarToolbar.removeAllViews();

        fab.setOnClickListener(ocl);
        fab.setVisibility(View.VISIBLE);


        FABToolbarLayout fabToolbar = findViewById(R.id.fabtoolbar);
        fabToolbar.setVisibility(View.VISIBLE);


        for(int i =0 ;i< ids.length; i++){
            LinearLayout tool = new LinearLayout(this);
            tool.setOrientation(LinearLayout.VERTICAL);
            tool.setOnClickListener(ocl);
            tool.setId(ids[i]);
            tool.setGravity(4);
            LinearLayout.LayoutParams tparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // The first item keeps default params from addView; each later item gets a 50 pixel
            // left margin, so three ids give margins of 0, 50 and 50 pixels.
            if(i > 0 ){
                tparams.leftMargin = 50;
                tool.setLayoutParams(tparams);
            }
            ImageView fabtoolbarToolbarImg = new ImageView(this);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // The theme-aware getDrawable overload exists from API 21; the older one is used
                // below that.
                fabtoolbarToolbarImg.setImageDrawable(getResources().getDrawable(ids[i], getTheme() ));
            } else{
                fabtoolbarToolbarImg.setImageDrawable(getResources().getDrawable(ids[i]));
            }
            TextView txt = new TextView(this);
            txt.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            txt.setGravity(4);
            txt.setText(labels[i]);
            txt.setTextColor(getResources().getColor(color));

            tool.addView(fabtoolbarToolbarImg);
            tool.addView(txt);
            fabtoolbarToolbar.addView(tool);
            options.add(tool);
        }
    }
    /**
     * Holds the item layouts built by setOnClickListenerFloating so subclasses can reach them.
     */
    protected ArrayList<LinearLayout> options = new ArrayList<>();
    /**
     * The view found by idLayout must be a LinearLayout, or the assignment throws
     * ClassCastException.
     */
    protected void changeBackgroundLayout(int idLayout , int idDrawable){
        LinearLayout relativeLayout = findViewById(idLayout);
        relativeLayout.setBackgroundResource(idDrawable);
    }

    /**
     * true unlocks the drawer so it can be swiped open; false locks it closed; with no drawer
     * nothing changes. The Boolean is unboxed, so null throws NullPointerException.
     */
    protected void ocultaMuestraNavigationDrawer(Boolean ocultar){
        if(ocultar){
            if(mDrawerLayout!=null){
                mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
                return;
            }
        }
        if(mDrawerLayout!=null){
            mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        }
    }



    @Override
    protected void onStart() {
        super.onStart();
        // Clears the shared fields so a screen coming to the front does not reuse another screen's
        // array.
        sFields = null;
    }

    /**
     * All of these are assigned in onCreate and are null until then.
     */
    protected TextView mSubTitle;
    private ViewGroup mBodyLayout;
    protected ImageView mHeaderLayout;
    private TextView mTitleLayout;
    protected ListView mDrawerList;
    protected DrawerLayout mDrawerLayout;
    protected TextView toolBarName;
    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Delegates with azul_fondo as the text color resource.
     */
    public void setTitle(final int iTitle, final int drawableId){
        setTitle(iTitle, drawableId, R.color.azul_fondo);
    }
    /**
     * Only the text changes; an empty title keeps the text the view already had, while title and
     * subtitle are still made visible.
     */
    public void setTitle(final String title, final int color){
        mTitleLayout.setVisibility(View.VISIBLE);
        if(title.length()>0){
            mTitleLayout.setText(title);
        }
        mSubTitle.setVisibility(View.VISIBLE);

    }
    /**
     * Resource ids are positive, so an iTitle of 0 leaves text and color as they were but still
     * shows both views; colorText is a color resource id.
     */
    public void setTitle(final int iTitle, final int color, final int colorText){
        mTitleLayout.setVisibility(View.VISIBLE);
        if(iTitle > 0){
            final String title = getString( iTitle );
            mTitleLayout.setTextColor(getResources().getColor(colorText));
            mTitleLayout.setText(title);
        }
        mSubTitle.setVisibility(View.VISIBLE);

    }
    /**
     * The only overload that honours SHOW_TITLE: with parameters SHOW_HEADER|SHOW_TITLE, 0x6 & 0x4
     * is 0x4 and the title is shown; with SHOW_HEADER alone, 0x2 & 0x4 is 0 and both title and
     * subtitle are hidden.
     */
    public void setTitle(final String title, final int drawableId, final int color){
        if( (activityParameters & SHOW_TITLE) == SHOW_TITLE){
            mTitleLayout.setVisibility(View.VISIBLE);
            // The title view is a TextView, so the icon is drawn at its start.
            if(drawableId > 0){
                mTitleLayout.setCompoundDrawablesWithIntrinsicBounds( drawableId, 0, 0, 0 );
            }
            // color is applied only together with a non-empty title, as a color resource id.
            if(title.length()>0){
                mTitleLayout.setTextColor(getResources().getColor(color));
                mTitleLayout.setText(title);
            }
            mSubTitle.setVisibility(View.VISIBLE);
        }else{
            mTitleLayout.setVisibility(View.GONE);
            mSubTitle.setVisibility(View.GONE);
        }
    }

    /**
     * The back key is consumed and routed to goBack; every other key falls through to the default
     * handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        onUserInteraction();

        switch (keyCode){
            case KeyEvent.KEYCODE_BACK: {
                goBack();
                return true;
            }
            default: break;

        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onUserInteraction() {
        // Logs each interaction through Utils at debug level before the default handling.
        Utils.writeLog("User Interacted", getClass().getSimpleName(), Log.DEBUG, this);
        super.onUserInteraction();
    }

    /**
     * Treats a press of 150 ms or less as a tap: down at 1000 ms and up at 1120 ms gives 120 and
     * is checked, while up at 1200 ms gives 200 and leaves the keyboard alone, so scrolls and long
     * presses do not close it.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchDownTime = SystemClock.elapsedRealtime();
                break;
            case MotionEvent.ACTION_UP:
                boolean hide = true;
                long delay = SystemClock.elapsedRealtime() - touchDownTime;
                if ( delay <= 150 ) {
                    EditText[] fields = getFields();
                    if ( fields != null && fields.length > 0 ) {
                        for ( EditText f : fields ) {
                            // Raw coordinates are screen coordinates, which match
                            // getLocationOnScreen used by isPointInsideView.
                            if ( isPointInsideView(event.getRawX(), event.getRawY(), f) ) {
                                hide = false;
                                break;
                            }
                        }
                        if ( hide == true ) {
                            hideSoftKeyboard();
                        }
                    }
                    else {
                        //if none of the views can receive text then hide the soft keyboard
                        hideSoftKeyboard();
                    }
                }
                break;
            default:
                break;
        }
        // The event is passed on in every case, so views still receive the touch after the
        // keyboard check.
        return super.dispatchTouchEvent(event);
    }

    /**
     * Protected so a subclass can return its own array instead of the shared static one.
     */
    protected EditText[] getFields() {
        return sFields;
    }

    private long touchDownTime;

    /**
     * A null field gives an empty string; otherwise the text is trimmed, so "  ab " yields "ab".
     */
    protected String getText(EditText field) {
        if ( field != null ) {
            return field.getText().toString().trim();
        }
        return "";
    }

    /**
     * measure(0, 0) is an UNSPECIFIED spec in both directions, so the sum is the natural height of
     * header, title and subtitle, not their laid-out size on screen.
     */
    public float getHeaderHeight() {
        mHeaderLayout.measure( 0, 0 );
        mTitleLayout.measure( 0, 0 );
        mSubTitle.measure( 0, 0 );

        return mHeaderLayout.getMeasuredHeight()+mTitleLayout.getMeasuredHeight()+mSubTitle.getMeasuredHeight();
    }

    public float getBodyHeight() {
        // Same unconstrained measurement as getHeaderHeight, applied to the body alone.
        mBodyLayout.measure( 0, 0 );
        return mBodyLayout.getMeasuredHeight();
    }

    protected final void setBodyLayout( final int layoutId ) {
        LayoutInflater li = (LayoutInflater) this.getSystemService( Activity.LAYOUT_INFLATER_SERVICE );
        // The two-argument inflate attaches to a non-null root, so the layout is appended to the
        // body after whatever it already holds.
        li.inflate( layoutId, mBodyLayout );
    }

    public void hideSoftKeyboard() {
        // The window token comes from the focused view; with nothing focused the keyboard is left
        // as it is.
        final InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        final View currentFocus = getCurrentFocus();
        if ( inputMethodManager != null && currentFocus != null ) {
            inputMethodManager.hideSoftInputFromWindow( currentFocus.getWindowToken(), 0 );
        }
    }

    /**
     * Bounds are strict: a view at (100, 200) sized 50 by 40 accepts x between 100 and 150 and y
     * between 200 and 240, both ends excluded, so a point on the edge counts as outside.
     */
    protected boolean isPointInsideView(float x, float y, View view){
        int location[] = new int[2];
        view.getLocationOnScreen(location);
        int viewX = location[0];
        int viewY = location[1];

        return (x > viewX && x < (viewX + view.getWidth()) && y > viewY && y < (viewY + view.getHeight()));
    }

    /**
     * Last alert shown by the helpers below or registered through setCurrentDialog;
     * hideCurrentDialog dismisses it, and each new alert overwrites it.
     */
    private AlertDialog mAlertDialog;//dialog de alert


    /**
     * Holds the last progress dialog; ocultaIndicadorActividad dismisses it but keeps the
     * reference.
     */
    protected ProgressDialog mProgressDialog;
    /**
     * The keyboard is hidden while the focused view still has its window, and the transition is
     * set right after finish so it applies to this exit.
     */
    public void goBack() {
        Utils.writeLog( "goBack", getClass().getSimpleName(), Log.DEBUG, this );
        hideSoftKeyboard();
        finish();
        overrideScreenBackTransition();
    }

    public void hideCurrentDialog(){
        // Any exception from dismiss is ignored, and in that case the reference is left set.
        try {
            if( mAlertDialog!= null) {
                mAlertDialog.dismiss();
                mAlertDialog = null;
            }
        }catch (Exception e){}

    }

    public void setCurrentDialog(AlertDialog alert){
        mAlertDialog = alert;
    }

    protected boolean mShowingDialogPopup = false;

    @Override
    public void onBackPressed() {
        // Runs the default back handling first, then goBack for the keyboard and the back
        // transition.
        super.onBackPressed();
        goBack();
    }

    public void showErrorMessage(final int resourceId) {
        // A resource id of 0 or less shows nothing.
        if ( resourceId > 0 ) {
            showErrorMessage( getString( resourceId ), null );
        }
    }

    public void showErrorMessage(final String msg) {
        // msg must not be null; the target calls length on it.
        showErrorMessage( msg, null );
    }

    public void muestraIndicadorActividad(){//metodo para mostrar indicador de progreso en ui
        muestraIndicadorActividad("", "");
    }

    /**
     * Shows an indeterminate, non-cancellable progress dialog, replacing any earlier one; off the
     * main thread the work is posted to it with runOnUiThread, since dialogs must be created
     * there.
     */
    public void muestraIndicadorActividad(final String strTitle, final String strMessage) {
        if (Looper.getMainLooper().isCurrentThread()) {
            if (mProgressDialog != null){
                ocultaIndicadorActividad();
            }
            try{
                // Exceptions while showing, for example when the activity window is gone, are
                // swallowed and no indicator appears.
                mProgressDialog = ProgressDialog.show(this, strTitle, strMessage, true);
                mProgressDialog.setCancelable(false);
            }catch(Exception e){}

        } else{
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mProgressDialog != null){
                        ocultaIndicadorActividad();
                    }
                    try{
                        mProgressDialog = ProgressDialog.show(BaseGuiColapsing.this, strTitle, strMessage, true);
                        mProgressDialog.setCancelable(false);
                    }catch(Exception e){}
                }
            });
        }
    }

    public void ocultaIndicadorActividad(){//metodo para ocultar indicador de progreso
        // Dismisses on the main thread directly or posts the dismissal there; a dismiss that
        // throws is ignored.
        if (Looper.getMainLooper().isCurrentThread()) {
            if (mProgressDialog != null){
                try{
                    mProgressDialog.dismiss();
                }catch(Exception e){}

            }
        } else{
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mProgressDialog != null){
                        try{
                            mProgressDialog.dismiss();
                        }catch(Exception e){}

                    }
                }
            });
        }
    }

    /**
     * Error dialogs skip the habilitado gate and leave it unchanged, and an empty message shows
     * nothing; a null listener leaves the button only closing the dialog.
     */
    public void showErrorMessage(final String msg, final DialogInterface.OnClickListener listener ){
        if ( msg.length() > 0 ) {
            Builder builder = new Builder( this );
            builder.setTitle( R.string.label_error );
            builder.setIcon( R.drawable.ic_error_white_36dp );
            builder.setMessage( msg );
            builder.setPositiveButton( R.string.label_ok, listener );
            builder.setCancelable(false);
            mAlertDialog = builder.show();
        }
    }

    /**
     * GuiTools is initialised with the window manager before any view is scaled; the title text
     * view is the one passed with true.
     */
    private void scaleForCurrentScreen() {
        final GuiTools guiTools = GuiTools.getCurrent();
        guiTools.init( getWindowManager() );
        guiTools.scale( mHeaderLayout );
        guiTools.scale( mTitleLayout );
        guiTools.scale( mTitleLayout.findViewById( R.id.title_icon ) );
        guiTools.scale( mTitleLayout.findViewById( R.id.title_text ), true );
        guiTools.scale( mSubTitle );
        guiTools.scale( mBodyLayout );
    }

    private ScrollView getScrollView() {
        // Expects the body view to be a ScrollView; another view type under that id throws
        // ClassCastException.
        return findViewById( R.id.body_layout );
    }

    protected void moverScroll() {
        // Posting defers the scroll until after pending layout, so the top is reached once the
        // content has been measured.
        getScrollView().post(new Runnable() {
            @Override
            public void run() {
                getScrollView().fullScroll( ScrollView.FOCUS_UP );
                Utils.writeLog( "Mover scroll", getClass().getSimpleName(), Log.INFO, BaseGuiColapsing.this );
            }
        });
    }

    public void showInformationAlert(final int resourceId) {
        // The progress indicator is hidden first, even when resourceId is 0 and no alert follows;
        // the other overloads leave it showing.
        ocultaIndicadorActividad();
        if ( resourceId > 0 ) {
            showInformationAlert( getString( resourceId ) );
        }
    }

    public void showInformationAlert(final String msg) {
        // An empty message returns here before any resource lookup.
        if ( msg.length() > 0 ) {
            showInformationAlert( msg, null );
        }
    }

    public void showInformationAlert(final int resourceId, final DialogInterface.OnClickListener listener) {
        if ( resourceId > 0 ) {
            showInformationAlert( getString( resourceId ), listener );
        }
    }

    public void showInformationAlert(final String msg, final DialogInterface.OnClickListener listener) {
        // Supplies the shared label_information string as the title.
        showInformationAlert( getString( R.string.label_information ), msg, listener );
    }

    public void showInformationAlert(final int title, final int msg, final DialogInterface.OnClickListener listener) {
        // Only msg is checked, so title must be a valid string resource id or getString throws.
        if ( msg > 0 ) {
            showInformationAlert( getString( title ), getString( msg ), listener );
        }
    }

    public void showInformationAlert(final String title, final String msg, final DialogInterface.OnClickListener listener) {
        showInformationAlert( title, msg, getString( R.string.label_ok ), listener );
    }

    public void showInformationAlertEspecial(final String title, final String codigo, final String msg, final DialogInterface.OnClickListener listener) {
        // Uses label_ok as the button text.
        showInformationAlertEspecial( title, codigo, msg, getString( R.string.label_ok ), listener );
    }
    public void showInformationAlert(final int title, final int msg, final int positiveButton, final DialogInterface.OnClickListener listener) {
        // As in the three-argument version, only msg is checked before the lookups.
        if ( msg > 0 ) {
            showInformationAlert( getString(title), getString(msg), getString(positiveButton), listener );
        }
    }

    /**
     * One gate shared by the informational and yes/no alerts: each clears it when it shows a
     * dialog, and any later call returns without showing until that dialog's dismiss listener or
     * setHabilitado sets it again.
     */
    protected boolean habilitado = true;


    /**
     * se muestra un mensaje con botón de informatición
     * @param title parametro titulo
     * @param msg nesaje del mensaje
     * @param positiveButton botón de aceptar
     * @param listener parametro escucha
     */
    public void showInformationAlert(final String title, final String msg, final String positiveButton,
                                     final DialogInterface.OnClickListener listener){

        // While an earlier alert is up the call is dropped, not queued.
        if(!habilitado){
            return;
        }
        // Cleared only when a dialog is shown, whose dismissal sets it again.
        if ( msg.length() > 0 ) {
            habilitado = false;

            final Builder builder = new Builder( this );
            builder.setTitle( title );
            builder.setIcon( R.drawable.ic_warning_white_36dp );
            builder.setMessage( msg );

            // A null listener is replaced by one that just closes the dialog; either way the
            // dialog closes after the click and the dismiss listener below reopens the gate.
            final OnClickListener positiveListener = listener == null ?  new DialogInterface.OnClickListener(){
                @Override
                public void onClick( final DialogInterface dialog, final int which ) {
                    dialog.dismiss();//cerrramos dialogo
                }
            }: listener;

            builder.setPositiveButton(positiveButton, positiveListener );

            // Not cancellable, so back or an outside touch cannot close it; only the button does.
            builder.setCancelable(false);
            mAlertDialog = builder.create();

            // The dismiss listener is set after create so it covers every way this dialog closes.
            mAlertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    habilitado = true;
                }
            });
            mAlertDialog.show();

        }
    }

    /**
     * se muestra un mensaje con botón de informatición
     * @param title parametro titulo
     * @param codigo mensaje de codigo
     * @param msg nesaje del mensaje
     * @param positiveButton botón de aceptar
     * @param listener parametro escucha
     */
    public void showInformationAlertEspecial(final String title, final String codigo, final String msg, final String positiveButton, final DialogInterface.OnClickListener listener){
        if(!habilitado){
            return;
        }
        // Same gate as showInformationAlert.
        if ( msg.length() > 0 ) {
            habilitado = false;
            final Builder builder = new Builder( this );builder.setTitle( title );
            builder.setIcon( R.drawable.ic_warning_white_36dp );

            // The inflated layout must contain descripcionError and codigoError text views, which
            // receive msg and codigo below.
            View dialogView = getLayoutInflater().inflate(R.layout.layout_alert_codigo_error, null);
            builder.setView(dialogView)
                    .setPositiveButton(positiveButton, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                        }
                    })
            ;

            TextView inputMessage = dialogView.findViewById(R.id.descripcionError);
            TextView inputCodigo = dialogView.findViewById(R.id.codigoError);
            inputMessage.setText(msg);
            inputCodigo.setText(codigo);
            builder.setCancelable(false);

            mAlertDialog = builder.create();
            // Reopens the gate when this dialog closes, as in showInformationAlert.
            mAlertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    habilitado = true;
                }
            });
            mAlertDialog.show();
        }
    }

    /**
     * These yes/no overloads fill in missing titles, button texts or listeners and converge on the
     * seven-argument String version, which applies the gate.
     */
    public void showYesNoAlert(final String msg, final DialogInterface.OnClickListener listener, final Boolean canCancell) {
        showYesNoAlert( getString( R.string.label_information ), msg,
                getString( R.string.common_alert_yesno_positive_button ),  getString( R.string.common_alert_yesno_negative_button ),  listener, null, canCancell );
    }

    public void showYesNoAlertEspecialTitulo(final String codigoTitle, final String msg, final DialogInterface.OnClickListener listener) {
        showYesNoAlertEspecial(getString( R.string.label_information ), codigoTitle, msg,
                getString( R.string.common_alert_yesno_positive_button ),  getString( R.string.common_alert_yesno_negative_button ),  listener, null);
    }

    /**
     * Resource-id variants go through the seven-argument int version, which resolves every id with
     * getString.
     */
    public void showYesNoAlert(final int msg, final DialogInterface.OnClickListener listener, final Boolean canCancell) {
        showYesNoAlert( R.string.label_information, msg,
                R.string.common_alert_yesno_positive_button,  R.string.common_alert_yesno_negative_button,  listener, null, canCancell );
    }

    public void showYesNoAlert(final int msg, final DialogInterface.OnClickListener positiveListener, final DialogInterface.OnClickListener negativeListener, final Boolean canCancell) {
        showYesNoAlert( R.string.label_information, msg,
                R.string.common_alert_yesno_positive_button,  R.string.common_alert_yesno_negative_button,  positiveListener, negativeListener, canCancell );
    }


    public void showYesNoAlert(final String title, final String msg, final DialogInterface.OnClickListener listener, final Boolean canCancell) {
        showYesNoAlert(title, msg,
                getString( R.string.common_alert_yesno_positive_button ),  getString( R.string.common_alert_yesno_negative_button ),  listener, null, canCancell );
    }

    /**
     * Passes an empty title, so the dialog shows no title text.
     */
    public void showYesNoAlert(final String msg, final DialogInterface.OnClickListener positiveListener, final DialogInterface.OnClickListener negativeListener, final Boolean canCancell) {
        showYesNoAlert( "", msg,
                getString( R.string.common_alert_yesno_positive_button ),  getString( R.string.common_alert_yesno_negative_button ),  positiveListener, negativeListener, canCancell);
    }

    public void showYesNoAlertEspecialTitulo(final String codigoTitle, final String msg, final DialogInterface.OnClickListener positiveListener, final DialogInterface.OnClickListener negativeListener) {
        showYesNoAlertEspecial(getString( R.string.label_information ), codigoTitle, msg,
                getString( R.string.common_alert_yesno_positive_button ),  getString( R.string.common_alert_yesno_negative_button ),  positiveListener, negativeListener);
    }

    public void showYesNoAlert(final int title, final int msg, final DialogInterface.OnClickListener listener, final Boolean canCancell) {
        showYesNoAlert( title, msg,
                R.string.common_alert_yesno_positive_button,  R.string.common_alert_yesno_negative_button,  listener, null, canCancell );
    }

    public void showYesNoAlert(final String title, final String msg,  final String positiveButton, final DialogInterface.OnClickListener listener, final Boolean canCancell) {
        showYesNoAlert( title, msg, positiveButton, getString( R.string.common_alert_yesno_negative_button ), listener, null, canCancell );
    }
    public void showYesNoAlert(final int title, final int msg, final int positiveButton, final DialogInterface.OnClickListener listener, final Boolean canCancell) {
        showYesNoAlert( title, msg, positiveButton, R.string.common_alert_yesno_negative_button, listener, null, canCancell );
    }

    public void showYesNoAlert(final String title, final String msg,  final String positiveButton,  final String negativeButton,
                               final DialogInterface.OnClickListener listener, final Boolean canCancell) {
        showYesNoAlert( title, msg, positiveButton, negativeButton, listener, null, canCancell );
    }
    public void showYesNoAlert(final int title, final int msg,  final int positiveButton, final int negativeButton,
                               final DialogInterface.OnClickListener listener, final Boolean canCancell) {
        showYesNoAlert( title, msg, positiveButton, negativeButton, listener, null, canCancell );

    }

    /**
     * Every id, title included, must be a valid string resource, as each one goes through
     * getString.
     */
    public void showYesNoAlert(final int title, final int msg,   final int positiveButton, final int negativeButton,
                               final DialogInterface.OnClickListener positiveListener, final DialogInterface.OnClickListener negativeListener, final Boolean canCancell) {
        showYesNoAlert( getString(title), getString(msg), getString(positiveButton), getString(negativeButton), positiveListener, negativeListener, canCancell);
    }

    public void showYesNoAlert(final String title, final String msg, final String positiveButton, final String negativeButton,
                               final DialogInterface.OnClickListener positiveListener, final DialogInterface.OnClickListener negativeListener, final Boolean canCancell) {
        if(!habilitado){
            return;
        }
        // Same gate as the other alerts.
        if ( msg.length() > 0 ) {
            habilitado = false;

            final Builder builder = new Builder( this );
            builder.setTitle( title );
            builder.setIcon( R.drawable.ic_warning_white_36dp );

            builder.setMessage( msg );

            builder.setPositiveButton( positiveButton, positiveListener );//accion pâra aceptar
            // Without a negative listener, a default one reopens the gate and closes the dialog;
            // with one, closing still fires the dismiss listener below.
            if(negativeListener== null) {
                builder.setNegativeButton(negativeButton, new DialogInterface.OnClickListener() {//dialogo pra cancelar accion
                    @Override
                    public void onClick(final DialogInterface dialog, final int which) {
                        //se vuelven a habilitar las alertas
                        habilitado = true;
                        dialog.dismiss();//cerrramos dialogo
                    }
                });
            }else{
                builder.setNegativeButton(negativeButton, negativeListener);
            }

            // canCancell is unboxed, so null throws; when true, back or an outside touch cancels
            // the dialog, which also dismisses it and reopens the gate.
            builder.setCancelable(canCancell);

            mAlertDialog = builder.create();
            mAlertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    habilitado = true;
                }
            });
            // The gate reopens only through this dismiss listener, the default negative handler or
            // setHabilitado.
            mAlertDialog.show();

        }
    }

    /**
     * Yes/no variant with a code view; never cancellable, and an empty msg shows nothing the same
     * way.
     */
    public void showYesNoAlertEspecial(final String header,final String codigo, final String msg,  final String positiveButton, final String negativeButton,
                               final DialogInterface.OnClickListener positiveListener, final DialogInterface.OnClickListener negativeListener) {
        if(!habilitado){
            return;
        }
        // Empty messages return before the gate is cleared, so they cannot block later alerts.
        if ( msg.length() > 0 ) {
            habilitado = false;

            final Builder builder = new Builder( this );
            builder.setTitle( header );
            builder.setIcon( R.drawable.ic_warning_white_36dp );

            View dialogView = getLayoutInflater().inflate(R.layout.layout_alert_codigo_error, null);
            builder.setView(dialogView);

            // A null positive listener leaves the button only closing the dialog.
            builder.setPositiveButton(positiveButton, positiveListener);
            if(negativeListener== null) {
                builder.setNegativeButton(negativeButton, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialog, final int which) {
                        habilitado = true;
                        dialog.dismiss();
                    }
                });
            }else{
                builder.setNegativeButton(negativeButton, negativeListener);
            }

            TextView inputMessage = dialogView.findViewById(R.id.descripcionError);
            TextView inputCodigo = dialogView.findViewById(R.id.codigoError);
            inputMessage.setText(msg);
            inputCodigo.setText(codigo);

            // Never cancellable here, unlike showYesNoAlert, so one of the two buttons must close
            // it.
            builder.setCancelable(false);

            mAlertDialog = builder.create();
            mAlertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    habilitado = true;
                }
            });
            mAlertDialog.show();

        }
    }

    /**
     * Lets callers re-enable or disable alerts by hand.
     */
    public void setHabilitado(boolean enable){
        // Setting false blocks every gated alert until something sets it back to true.
        habilitado = enable;
    }

    public boolean isHabilitado(){
        return habilitado;
    }

    protected void showViewController( final Class<?> viewControllerClass ) {
        // CLEAR_TOP with SINGLE_TOP reuses an existing instance of the target in the task,
        // removing the activities above it and delivering the intent through onNewIntent instead
        // of recreating it.
        showViewController( viewControllerClass, Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_SINGLE_TOP, false );
    }

    protected void showViewController( final Class<?> viewControllerClass, final int flags ) {
        showViewController(viewControllerClass, flags, false);
    }

    protected void showViewController( final Class<?> viewControllerClass, final boolean isBackScreen ) {
        showViewController( viewControllerClass, Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_SINGLE_TOP, isBackScreen );
    }




    protected void showViewController( final Class<?> viewControllerClass, final int flags, final boolean isBackScreen ) {
        showViewController(viewControllerClass, flags, isBackScreen, null, null);
    }
    /**
     * flags of 0 keeps the intent's default flags; extras are added only when both arrays exist
     * with equal length, so names {"id","ok"} with values {5, true} give an int extra and a
     * boolean extra, and values of other types or null are skipped.
     */
    protected void showViewController( final Class<?> viewControllerClass, final int flags, final boolean isBackScreen, final String[] names, final  Object[] values) {
        final Intent intent = new Intent( this, viewControllerClass );
        if ( flags != 0 ) {
            intent.setFlags( flags );
        }
        if ( names != null && values != null && values.length == names.length ) {
            final int length = values.length;
            for ( int i = 0; i < length; i++ ) {
                if ( values[i] instanceof String ) {
                    intent.putExtra( names[i], (String) values[i] );
                }
                else if ( values[i] instanceof Integer ) {
                    intent.putExtra( names[i], ((Integer) values[i]).intValue() );
                }
                else if ( values[i] instanceof Boolean ) {
                    intent.putExtra( names[i], ((Boolean) values[i]).booleanValue() );
                }
                else if ( values[i] instanceof Long ) {
                    intent.putExtra( names[i], ((Long) values[i]).longValue() );
                }
            }
        }
        // The transition is set after startActivity because overridePendingTransition applies to
        // the launch just made.
        startActivity(intent);
        if (isBackScreen) {
            overrideScreenBackTransition();
        }
        else {
            overrideScreenForwardTransition();
        }
    }

    /**
     * Hace una transicion de retorno de pantalla. Se debe llamar despues
     * de un startActivity para poder ejecutar la transicion de retorno
     * adecuada
     */
    public void overrideScreenBackTransition(){
        // Does nothing when the static lookup found no matching method.
        if (methodOverridePendingTransition != null) {
            try {
                // The int resource ids are boxed for invoke and unboxed again by reflection to
                // match the two int parameters.
                methodOverridePendingTransition.invoke(this,
                        R.anim.screen_enter_back, R.anim.screen_leave_back);
            } catch (NullPointerException npex) {
                Log.d( TAG, "Receiver was null" );
            }
            catch (IllegalAccessException iaex) {
                Log.d( TAG, "Method not accesible" );
            }
            catch (IllegalArgumentException iaex) {
                Log.d( TAG, "Incorrect arguments" );
            }
            catch (InvocationTargetException itex) {
                Log.d( TAG, "Invocation exception: " + itex.toString());
            }
        }
    }

    /**
     * Hace una transicion de avance de pantalla. Se debe llamar despues
     * de un startActivity para poder ejecutar la transicion de avance
     * adecuada
     */
    public void overrideScreenForwardTransition(){
        // Same reflective call with the forward animations; failures are written through Utils at
        // error level instead of Log.d.
        try {
            if (methodOverridePendingTransition != null)
                methodOverridePendingTransition.invoke(this,
                        R.anim.screen_enter, R.anim.screen_leave);
        }
        catch (NullPointerException npex) {
            Utils.writeLog( "BaseGui :: overrideScreenForwardTransition", npex.getMessage(), Log.ERROR , this);
        }
        catch (IllegalAccessException iaex) {
            Utils.writeLog( "BaseGui :: overrideScreenForwardTransition", iaex.getMessage(), Log.ERROR , this);
        }
        catch (IllegalArgumentException iaex) {
            Utils.writeLog( "BaseGui :: overrideScreenForwardTransition", iaex.getMessage(), Log.ERROR , this);
        }
        catch (InvocationTargetException itex) {
            Utils.writeLog( "BaseGui :: overrideScreenForwardTransition", itex.getMessage(), Log.ERROR , this);
        }
    }

    /**
     * As in showViewController, the transition is set after starting the activity.
     */
    public void startActivityForResult(final Intent intent, final int requestCode, final Boolean isBackScreen) {
        // Same ordering rule: the request starts first, then the transition is applied to it.
        startActivityForResult(intent, requestCode);
        if (isBackScreen) {
            overrideScreenBackTransition();
        }
        else {
            overrideScreenForwardTransition();
        }
    }
    /**
     * Se configura el color de la barra de estado
     * @param activity Activity en el cual se aplica
     * @param color color con el cual se pinta la barra de estado
     */
    public void setTaskBarColored(Activity activity, int color){
        // The translucent status flag exists from KitKat; on older versions the method does
        // nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window w = activity.getWindow();
            w.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

            // Zero when the platform dimension is not found, which makes the added view zero
            // height.
            int statHeight = getStatusBarHeight();

            View myView = new View(activity);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            myView.setLayoutParams(params);
            // getLayoutParams returns the params object set just above, so changing its height
            // replaces WRAP_CONTENT; with a 72 pixel status bar the view becomes 72 pixels tall.
            ViewGroup.LayoutParams viewSize = myView.getLayoutParams();

            viewSize.height = statHeight;

            final ViewGroup decorView = (ViewGroup)  w.getDecorView();

            // The decor view is a FrameLayout, so the new view sits at its top under the
            // translucent bar; each call adds another view.
            decorView.addView(myView);
            myView.setBackgroundColor(color);
        }

    }

    public int getStatusBarHeight() {
        int result = 0;
        // Looks up the platform's own status_bar_height dimension by name; a result of 0 means it
        // was not found.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * Permission names a subclass fills before calling tieneTodosLosPermisos or getpermission;
     * with an empty list both report success.
     */
    protected List<String> permisos = new ArrayList<>();
    /**
     * se corrobora si tiene autrización de acceso a perfiles otorgador por usr
     * @return Boolean si tiene permiso o no
     */
    protected Boolean tieneTodosLosPermisos() {
        // Only checks; nothing is requested, so the result can change after the user answers
        // elsewhere.
        final List< String > permissionsNeeded = new ArrayList< String >();

        for ( String p : permisos ) {//iteramos entres los nuvos permisos requeridos
            int result = ContextCompat.checkSelfPermission(this, p);
            if(result != PackageManager.PERMISSION_GRANTED){
                permissionsNeeded.add(p);
            }
        }
        //retornamos valor si ya tiene todos los permisos
        return permissionsNeeded.isEmpty();
    }

    /**
     * Verificacion de permiso y notificación en version no compatible
     * @return Boolean => true: Permitido; false: No permitido
     */
    protected Boolean getpermission(){
        // Runtime permissions exist from Marshmallow, so older versions treat all as granted and
        // call permisionGranted at once.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {

            final List< String > permissionsNeeded = new ArrayList< String >();

            for ( String p : permisos ) {//iteramos entres los nuvos permisos requeridos
                int result = ContextCompat.checkSelfPermission(this, p);//Comprobamos si ya habilitó ese permiso
                if(result != PackageManager.PERMISSION_GRANTED){
                    permissionsNeeded.add(p);//Si no entonces lo agrega a la lista
                }
            }
            // With CAMERA granted and a location permission missing, only the missing one is
            // requested, false is returned and the answer arrives later in
            // onRequestPermissionsResult under request code 1234.
            if (!permissionsNeeded.isEmpty()) {
                ActivityCompat.requestPermissions(this, permissionsNeeded.toArray(new String[permissionsNeeded.size()]), 1234);
                return false;
            }else{
                permisionGranted();
            }
        }else{
            permisionGranted();
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, final String[] permissions, int[] grantResults) {
        // Logged at ASSERT level through Utils.
        Utils.writeLog("Permission callback called-------", "BaseGuiColapsing", Log.ASSERT, this);
        switch (requestCode) {
            case 1234: {
                // An empty result means the request was interrupted, and neither hook is called.
                if (grantResults.length > 0) {
                    boolean allGranted = true;
                    // The platform gives grantResults the same length as permissions, so each
                    // index pairs a name with its result.
                    for (int i = 0; i < permissions.length; i++) {
                        allGranted = allGranted&& grantResults[i]== PackageManager.PERMISSION_GRANTED;
                    }

                    if(!allGranted){
                        // A shared listener separates the buttons by which: positive calls
                        // getpermission again to re-request what is still missing, negative calls
                        // notPermission.
                        showDialogOK("Acepta otorgar permisos para que la App pueda funcionar Correctamente:" + Arrays.toString(permissions).toString(),
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        switch (which){
                                            case DialogInterface.BUTTON_POSITIVE:
                                                getpermission();
                                                break;
                                            case DialogInterface.BUTTON_NEGATIVE:
                                                notPermission();
                                                break;
                                        }
                                    }
                                });
                    }else{
                        permisionGranted();
                        Log.d(TAG, Arrays.toString(permisos.toArray()) + " permission granted");
                    }
                }
                break;
            }
        }
    }

    /**
     * Not gated by habilitado and cancellable by default; cancelling with back runs neither button
     * listener, so neither hook fires.
     */
    private void showDialogOK(String message, DialogInterface.OnClickListener okListener) {
        new AlertDialog.Builder(this)
                .setMessage(message)
                .setPositiveButton("OK", okListener)
                .setNegativeButton("Salir", okListener)
                .create()
                .show();
    }

    /**
     * Empty hooks for subclasses: notPermission after the user refuses in the dialog,
     * permisionGranted once every listed permission is held.
     */
    public void notPermission(){}
    public void permisionGranted(){}

    /**
     * Starts as IDLE, so a first offset that is neither 0 nor the full range sends no
     * notification.
     */
    private State mCurrentState = State.IDLE;

    /**
     * Called by onOffsetChanged only when the state differs from the last one, with the new state.
     */
    public void onStateChanged(AppBarLayout appBarLayout, State state) { // Implemented on child class
    }

    /**
     * Final so the state tracking cannot be bypassed; the offset is 0 when fully expanded and
     * grows negative while collapsing, so with a total range of 300, 0 is EXPANDED, -300 is
     * COLLAPSED and -120 is IDLE.
     */
    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        if (verticalOffset == 0) {                                                 // If Offset == 0 , The state is EXPANDED
            if (mCurrentState != State.EXPANDED) { /*Only if mCurrentState is different with State.EXPANDED*/
                onStateChanged(appBarLayout, State.EXPANDED);     // Notify the change
            }
            mCurrentState = State.EXPANDED;                                        // Assign the new value to mCurrentState
        } else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) { // If Offset >= TotalScrollRange , the state is COLLAPSED
            if (mCurrentState != State.COLLAPSED) {
                onStateChanged(appBarLayout, State.COLLAPSED);
            }
            mCurrentState = State.COLLAPSED;
        } else {                                                                     //If Offset is Neither 0 nor >= ToatalScrollRange , the state is IDLE
            if (mCurrentState != State.IDLE) {
                onStateChanged(appBarLayout, State.IDLE);
            }
            mCurrentState = State.IDLE;
        }
    }

    /**
     * States reported to onStateChanged; IDLE covers any partly collapsed position.
     */
    public enum State {
        EXPANDED,
        COLLAPSED,
        IDLE
    }
}
