/*
 * Shows an animated GIF by placing a full-size WebView inside a vertical LinearLayout and loading
 * a one-image HTML page that points at the file. The attribute-taking constructors read the
 * gifassets and gifdrawable XML attributes, and every constructor ends in init. init builds the
 * WebView, makes it and the layout transparent, and picks the source: an asset name wins over a
 * drawable name, and with neither no page is loaded.
 */
package com.valratro.michael.base.svg;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.os.Build;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.valratro.michael.mylibrary.R;

public class GifController extends LinearLayout{

    private static final String TAG = "GifController";
    Context context;
    private WebView webView;

    private String gifAssets;
    private String gifDrawable;


    /**
     * Built from code, both name fields are still null here, so init creates the WebView but loads
     * no image.
     */
    public GifController(Context context) {
        super(context);
        init(context, gifAssets, gifDrawable);
    }

    public GifController(Context context, AttributeSet attrs) {
        super(context, attrs);
        if(attrs != null){
            // The styled attributes are recycled once both strings are read; a missing attribute
            // yields null, which init treats as not given.
            final TypedArray attr =  context.obtainStyledAttributes(attrs, R.styleable.GifAttr, 0, 0);

            gifAssets = attr.getString(R.styleable.GifAttr_gifassets);
            gifDrawable = attr.getString(R.styleable.GifAttr_gifdrawable);
            attr.recycle();
        }
        init(context, gifAssets, gifDrawable );

    }


    public GifController(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        if(attrs != null){
            final TypedArray attr =  context.obtainStyledAttributes(attrs, R.styleable.GifAttr, 0, 0);

            gifAssets = attr.getString(R.styleable.GifAttr_gifassets);
            gifDrawable = attr.getString(R.styleable.GifAttr_gifdrawable);
            attr.recycle();
        }
        init(context, gifAssets, gifDrawable);

    }

    /**
     * metodo para inicializar el webview y cargar el gif
     * @param context
     * @param gifAssets nombre del gif dentro de assets
     * @param gifDrawable nombre del gif dentro de drawable, se usa si no hay gif en assets
     */
    public void init(Context context, String gifAssets, String gifDrawable){

        this.context = context;

        this.setOrientation(LinearLayout.VERTICAL);

        webView = new WebView(context);

        LayoutParams lpView = new LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT
        );

        webView.setLayoutParams(lpView);


        webView.getSettings().setJavaScriptEnabled(true);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Remote debugging of the page follows the app's debuggable flag; the call exists only
            // from KitKat on, so older versions skip it.
            WebView.setWebContentsDebuggingEnabled((context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        }

        webView.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true keeps the WebView on the GIF page instead of following any link.
                return true;
            }
        });

        webView.setBackgroundColor(this.context.getResources().getColor(R.color.trans));

        addView(webView);


        //Change background  color this
        setBackgroundColor(this.context.getResources().getColor(R.color.trans));

        if(gifAssets != null){
            String html = "<html style='margin: 0;'><body style='margin: 0;'><img src='file:///android_asset/"+gifAssets+"' " +
                    "style='width: 100%; height: 100%' /></body></html>";
            webView.loadDataWithBaseURL(null, html, "text/html; charset=UTF-8",null,null);
        }else if(gifDrawable != null){
            // Used only when no asset name was given; the name is resolved among the app's
            // drawable resources through the android_res URL.
            String html = "<html style='margin: 0;'><body style='margin: 0;'><img src='file:///android_res/drawable/"+gifDrawable+"' " +
                    "style='width: 100%; height: 100%' /></body></html>";
            webView.loadDataWithBaseURL(null, html, "text/html; charset=UTF-8",null,null);
        }


        webView.reload();
    }





    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);

    }


}
