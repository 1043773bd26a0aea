/*
 * Shows a web page inside this activity, under a CustomToolBar whose exit button finishes it. The
 * page comes from the "url" extra, or a fixed default address when that extra is absent. The
 * "jsenable" extra turns JavaScript on. Clicked links load in the same WebView. The back key walks
 * the page history. When the page title matches one fixed text, it instead returns that title with
 * RESULT_OK and closes.
 */
package com.valratro.michael.base.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import com.valratro.michael.mylibrary.R;

public class webView extends AppCompatActivity {

    private WebView mWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestFeature has to run before setContentView, or the platform throws.
        this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_web_view);
        new CustomToolBar(this).setListenerToExit(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                webView.this.finish();
            }
        }).setBackgroundColor(getResources().getColor(R.color.green4)).setTitle(getString(R.string.app_name)).build();
        mWebView = findViewById(R.id.webViewid);
        Intent intent = getIntent();
        // Used when the intent has no "url" extra.
        String urlIntent="http://www.google.com";
        if (intent != null  && getIntent().getExtras()!=null) {
           Bundle extra = getIntent().getExtras();
          if (extra!=null && extra.containsKey("url"))
               urlIntent = extra.getString("url");
           // JavaScript is on only when "jsenable" is true. With no extras at all, the WebView's
           // own default setting is left as is.
           if (extra!=null && extra.containsKey("jsenable") && extra.getBoolean("jsenable"))
               mWebView.getSettings().setJavaScriptEnabled(true);
            else
               mWebView.getSettings().setJavaScriptEnabled(false);
        }
        Log.d("webView",urlIntent);
        mWebView.loadUrl(urlIntent);
        // Returning true after loading the URL itself keeps each link inside this WebView.
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
    }

    //Click listener para regresar a la app con el boton BACK
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only handles back when there is history; otherwise the default back behaviour applies.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebView.canGoBack()) {
            if ( mWebView.canGoBack() ) {
                if("Gracias por el pago - Mercado Pago".equals(mWebView.getTitle())){
                    Intent result=new Intent();
                    // The caller reads this "title" extra from the result intent.
                    result.putExtra("title", mWebView.getTitle());
                    setResult(Activity.RESULT_OK, result);
                    finish();
                }else {
                    mWebView.goBack();
                }
            }else {
                finish();
            }
            // Returning true consumes the key so the activity is not closed by default handling.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
