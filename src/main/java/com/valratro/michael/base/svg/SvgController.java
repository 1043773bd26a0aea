/*
 * Displays an SVG inside a full-size WebView and turns touch gestures into JavaScript calls on
 * that page. The HTML template comes from a raw resource and holds a {{laspaths}} token; the path
 * list, parsed by SvgUtils from another raw resource or from a URL, is rendered to path elements
 * and substituted there by refresh, which then loads the page. Drags become movex or movey calls
 * and pinches become movescale calls, with inScale, set by the scale listener, deciding which
 * handler acts on an event. Page scripts can call back through the object named Android, and more
 * interfaces or scripts can be added later.
 */
package com.valratro.michael.base.svg;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.valratro.michael.base.storage.FileManager;
import com.valratro.michael.mylibrary.R;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class SvgController extends LinearLayout{


    private static final String TAG = "SvgController";
    Context context;
    private WebView webView;
    private ScaleGestureDetector mScaleGestureDetector;
    /**
     * Running zoom level, multiplied by each pinch step and kept between scalemin and scaleMax.
     */
    private float mScaleFactor = 1.f;
    private float scaleMax = 10f;
    private float scalemin = 1f;
    String svgStructure;
    List<SvgPath> paths = new ArrayList<>();
    /**
     * Raw resource ids from the svgpathList and svgheader attributes; 0 means not set.
     */
    private int pathListArttr;
    private int headerArttr;
    /**
     * Last and current touch coordinates in view pixels; the drag code sends their difference to
     * the page and then makes the current position the new last one.
     */
    int GLOBAL_TOUCH_CURRENT_POSITION_X;
    int GLOBAL_TOUCH_POSITION_X;
    int GLOBAL_TOUCH_CURRENT_POSITION_Y;
    int GLOBAL_TOUCH_POSITION_Y;
    /**
     * True between onScaleBegin and onScaleEnd, so a two-finger pinch is not also read as a drag.
     */
    boolean inScale;

    public SvgController(Context context) {
        super(context);
        // Built from code, both ids are 0, so nothing is shown until load is called.
        init(context, pathListArttr, headerArttr);
    }

    public SvgController(Context context, AttributeSet attrs) {
        super(context, attrs);
        if(attrs != null){
            final TypedArray attr =  context.obtainStyledAttributes(attrs, R.styleable.SvgAttr, 0, 0);

            // getResourceId returns 0 for a missing attribute, which init takes as no resource.
            pathListArttr = attr.getResourceId(R.styleable.SvgAttr_svgpathList, 0);
            headerArttr = attr.getResourceId(R.styleable.SvgAttr_svgheader, 0);
            attr.recycle();


        }
        init(context, pathListArttr, headerArttr);

    }


    public SvgController(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        if(attrs != null){
            final TypedArray attr =  context.obtainStyledAttributes(attrs, R.styleable.SvgAttr, 0, 0);

            pathListArttr = attr.getResourceId(R.styleable.SvgAttr_svgpathList, 0);
            headerArttr = attr.getResourceId(R.styleable.SvgAttr_svgheader, 0);
            attr.recycle();


        }
        init(context, pathListArttr, headerArttr);

    }

    /**
     * metodo para inicializar el webview y cargar los recursos indicados
     * @param context
     * @param pathListArttr recurso raw con los paths del svg, 0 si no hay
     * @param headerArttr recurso raw con la estructura html del svg, 0 si no hay
     */
    public void init(Context context, int pathListArttr, int headerArttr){

        this.context = context;

        this.setOrientation(LinearLayout.VERTICAL);

        this.setBackgroundColor(this.context.getResources().getColor(R.color.red));

        webView = new WebView(context);

        LayoutParams lpView = new LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT
        );


        webView.setLayoutParams(lpView);


        webView.getSettings().setJavaScriptEnabled(true);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Remote debugging of the page follows the app's debuggable flag; the call needs
            // KitKat or later.
            WebView.setWebContentsDebuggingEnabled((context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        }

        webView.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                runJs("javascript:alert()");
                // Returning true keeps the WebView on the loaded SVG page rather than navigating
                // to a clicked link.
                return true;
            }
        });

        webView.setBackgroundColor(this.context.getResources().getColor(R.color.blanco));

        // Scripts on the page reach showToast through the object named Android.
        webView.addJavascriptInterface(new WebAppInterface(this.context), "Android");


        mScaleGestureDetector = new ScaleGestureDetector(this.context, new ScaleListener());


        webView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                //disable all parent scroll
                getParent().getParent().requestDisallowInterceptTouchEvent(true);
                // getParent here is the layout's own, so with the call above both its parent and
                // grandparent stop intercepting, which keeps an enclosing scroll container from
                // taking the drag.
                getParent().requestDisallowInterceptTouchEvent(true);

                // The scale detector sees every event first, so inScale is already set when the
                // drag handler is consulted.
                mScaleGestureDetector.onTouchEvent(event);

                if(!inScale) {
                    handleTouch(event);
                }

                // Both branches return false, so the WebView still receives the event for its own
                // handling.
                return inScale?false:false;

            }
        });

        // The template must be read before refresh, which calls replace on it; the page is built
        // only when both the template and at least one path are loaded.
        if(headerArttr != 0){
            setLoadSvgHeader(headerArttr);
        }

        if(pathListArttr != 0){
            loadPaths(pathListArttr);
        }

        if(svgStructure!= null && paths.size()>0){
            refresh();
        }


        addView(webView);
    }


    /**
     * metodo para pesonalizar la carga de datos o modificar despues de iniciar
     * @param pathArttr
     * @param headerArttr
     */
    public void load(int pathArttr, int headerArttr){
        // Both arguments are used as given, so each must name a raw resource; paths and template
        // are loaded before refresh because refresh needs the template.
        loadPaths(pathArttr);
        setLoadSvgHeader(headerArttr);
        refresh();
    }

    /**
     * metodo para agregar una interface javascript
     * @param inteface
     * @param name
     */
    public void addJsInterface(Object inteface, String name){
        webView.addJavascriptInterface(inteface, name);
    }

    /**
     * metodo para cargar paths de un svg desde un svg raw
     * @param rawResource
     */
    public void loadPaths(int rawResource){
        // Replaces the whole list with the freshly parsed one; refresh must be called to show it.
        paths = SvgUtils.parseSvg(context, rawResource);
    }


    /**
     * metodo para cargar listas desde un archivo svg
     * @param url
     * @param callback
     */
    public void loadPaths(URL url, final SvgUtils.Callback callback){
        SvgUtils.parseSvg(url, new SvgUtils.Callback() {
            @Override
            public void response(List<SvgPath> paths) {
                if(SvgController.this.paths != null) {
                    SvgController.this.paths = paths;
                }
                // This runs on the worker thread SvgUtils starts, so anything touching the WebView
                // from the callback must be posted to the main thread.
                callback.response(SvgController.this.paths);
            }
        });
    }


    public void setPaths(List<SvgPath> paths){
        this.paths = paths;
    }

    public List<SvgPath> getPaths(){
        return this.paths;
    }

    /**
     * Returns the first path whose id matches ignoring case, e.g. Zone1 finds a path with id
     * zone1; null when none matches, and a null argument throws NullPointerException.
     */
    public SvgPath getPathFromId(String atribute){
        for(SvgPath path : paths){
            if(atribute.equalsIgnoreCase(path.getId())){
                return path;
            }
        }
        return null;
    }



    public void setLoadSvgHeader(int rawResource){
        svgStructure = FileManager.openRaw(rawResource, context);
    }

    /**
     *  metodo para refrescar webview
     */
    public void refresh(){
        // Every {{laspaths}} token in the template is replaced by the concatenated path elements;
        // with no paths the token becomes an empty string.
        String string = svgStructure.replace("{{laspaths}}", pathToString());
        setHtml(string);
    }

    private String pathToString(){
        StringBuilder string = new StringBuilder("");
        if(paths !=null && paths.size()>0){
            for(SvgPath path : paths){
                // Each path renders itself as one path element, in list order.
                string.append(path.toStrig());
            }
        }
        return string.toString();

    }


    /**
     * metodo para ingresar javscript
     * @param script
     */
    public void runJs(String script){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // evaluateJavascript exists from KitKat on; on older versions the script is not run at
            // all.
            webView.evaluateJavascript(script, null);
        }
    }

    /**
     * metodo para cargar totalmente un html
     * @param html
     */
    public void setHtml(String html){

        // WebView loads must run on the main thread, so call this from there and not from a
        // loadPaths(URL) callback.
        webView.loadDataWithBaseURL(null, null,"", "",null);
        webView.loadDataWithBaseURL(null, html, "text/html; charset=UTF-8",null,null);
        webView.reload();
    }

    /**
     * metodo para cargar totalmente un svg
     * @param html
     */
    public void setSvg(String html){

        webView.loadData(html,"text/html; charset=UTF-8", null);
    }


    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        //disable all parent scroll
        getParent().requestDisallowInterceptTouchEvent(true);
        // The layout's own touches get the same pinch-then-drag routing as the WebView's.
        mScaleGestureDetector.onTouchEvent(event);
        if(!inScale) {
            handleTouch(event);
        }

        // Returning true claims the gesture, so the later move and up events also arrive here.
        return true;
    }

    private class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {

        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            // Factors compound and are clamped to 1..10: from 1.0, pinch steps of 1.5 give 1.5
            // then 2.25, and the page receives movescale(1.0) then movescale(2.0), since
            // Math.floor yields a double.
            mScaleFactor *= detector.getScaleFactor();

            // Don't let the object get too small or too large.
            if(mScaleFactor > scaleMax){
                mScaleFactor = scaleMax;
            }
            if (mScaleFactor < scalemin){
                mScaleFactor = scalemin;
            }

            Log.i(TAG, "scale-" + detector.getScaleFactor());

            Log.i(TAG, "scale2-" + mScaleFactor);

            Log.i(TAG, "javascript:movescale("+ Math.floor(mScaleFactor) +")");

            runJs("javascript:movescale("+ Math.floor(mScaleFactor) +")");
            return true;
        }

        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector) {
            inScale = true;
            return true;
        }

        @Override
        public void onScaleEnd(ScaleGestureDetector detector) {
            inScale = false;


        }
    }

    /** Instantiate the interface and set the context */
    public class WebAppInterface {
        Context mContext;

        WebAppInterface(Context c) {
            mContext = c;
        }

        /**
         * Page scripts can call only methods annotated JavascriptInterface; this one shows the
         * given text as a short toast.
         */
        @JavascriptInterface
        public void showToast(String toast) {
            Toast.makeText(mContext, toast, Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * manejo de movimiento para mover el svg
     * @param event
     */
    void handleTouch(MotionEvent event){
        final int pointerCount = event.getPointerCount();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A new touch sets the reference point that the first move is measured from.
                GLOBAL_TOUCH_POSITION_X = (int)event.getX();
                GLOBAL_TOUCH_POSITION_Y = (int)event.getY();
                Log.i(TAG, "DOWN currentX " + GLOBAL_TOUCH_CURRENT_POSITION_X + " prev " + GLOBAL_TOUCH_POSITION_X);
                Log.i(TAG, "DOWN currentY " + GLOBAL_TOUCH_CURRENT_POSITION_Y + " prev " + GLOBAL_TOUCH_POSITION_Y);
                break;
            case MotionEvent.ACTION_UP:
                // Lifting the finger clears only the current position; the next ACTION_DOWN sets a
                // fresh reference.
                GLOBAL_TOUCH_CURRENT_POSITION_X = 0;
                GLOBAL_TOUCH_CURRENT_POSITION_Y = 0;
                Log.i(TAG, "UP currentX " + GLOBAL_TOUCH_CURRENT_POSITION_X + " prev " + GLOBAL_TOUCH_POSITION_X);
                Log.i(TAG, "UP currentY " + GLOBAL_TOUCH_CURRENT_POSITION_Y + " prev " + GLOBAL_TOUCH_POSITION_Y);
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // A second finger going down moves the reference to getX and getY, which read the
                // first pointer.
                GLOBAL_TOUCH_POSITION_X = (int)event.getX();
                GLOBAL_TOUCH_POSITION_Y = (int)event.getY();
                Log.i(TAG, "DOWN current " + GLOBAL_TOUCH_CURRENT_POSITION_X + " prev " + GLOBAL_TOUCH_POSITION_X);
                Log.i(TAG, "DOWN Y current " + GLOBAL_TOUCH_CURRENT_POSITION_Y + " prev " + GLOBAL_TOUCH_POSITION_Y);
                break;
            case MotionEvent.ACTION_MOVE:

                GLOBAL_TOUCH_CURRENT_POSITION_X = (int)event.getX();
                GLOBAL_TOUCH_CURRENT_POSITION_Y = (int)event.getY();
                if(!inScale) {

                    int diffx = GLOBAL_TOUCH_POSITION_X - GLOBAL_TOUCH_CURRENT_POSITION_X;
                    int diffy = GLOBAL_TOUCH_POSITION_Y - GLOBAL_TOUCH_CURRENT_POSITION_Y;

                    // Moves of one pixel or less on both axes send nothing, yet the reference
                    // still advances below.
                    if(Math.abs(diffx)>1 || Math.abs(diffy)>1) {

                        // Only the dominant axis is sent. Example: last (100, 50), now (90, 53)
                        // gives diffx 10 and diffy -3, so the page gets movex(-10.0); the sign
                        // follows the finger, negative for leftward or upward.
                        if (Math.abs(diffx) > Math.abs(diffy)) {
                            if (diffx > 0) {
                                runJs("javascript:movex(-" + Math.floor(Math.abs(diffx)) + ");");
                            } else {
                                runJs("javascript:movex(" + Math.floor(Math.abs(diffx)) + ");");
                            }
                            Log.i(TAG, "Diffx " + diffx + " current " + GLOBAL_TOUCH_CURRENT_POSITION_X + " prev " + GLOBAL_TOUCH_POSITION_X);
                        } else {
                            Log.i(TAG, "Diffy " + diffy + " current " + GLOBAL_TOUCH_CURRENT_POSITION_Y + " prev " + GLOBAL_TOUCH_POSITION_Y);
                            if (diffy > 0) {
                                runJs("javascript:movey(-" + Math.floor(Math.abs(diffy)) + ");");
                            } else {
                                runJs("javascript:movey(" + Math.floor(Math.abs(diffy)) + ");");
                            }
                        }
                    }
                }


                // The current point becomes the reference, so each move sends only the step since
                // the previous event, not the total drag.
                GLOBAL_TOUCH_POSITION_X = GLOBAL_TOUCH_CURRENT_POSITION_X;
                GLOBAL_TOUCH_POSITION_Y = GLOBAL_TOUCH_CURRENT_POSITION_Y;

                break;
        }
    }

}
