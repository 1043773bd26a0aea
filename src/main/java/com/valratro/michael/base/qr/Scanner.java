/*
 * Hosts a full-screen barcode scanner. onCreate builds a ZXingScannerView in code and adds it to
 * the content_frame layout. onResume registers this activity as the result handler and turns on
 * flash, auto focus and the camera; onPause turns them off again. The first decoded code is logged
 * and returned to the calling activity under the "DATA" extra with RESULT_OK, and then the
 * activity finishes.
 */
package com.valratro.michael.base.qr;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.ViewGroup;

import com.valratro.michael.base.utils.Utils;
import com.valratro.michael.mylibrary.R;
import com.google.zxing.Result;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

public class Scanner extends Activity implements ZXingScannerView.ResultHandler {
    private ZXingScannerView mScannerView;
    private static final String TAG = "scanner";
    private FocusHandler focusHandler;

    @Override
    public void onCreate(Bundle state) {
        super.onCreate(state);
        setContentView(R.layout.activity_scanner);
        ViewGroup contentFrame = findViewById(R.id.content_frame);
        mScannerView = new ZXingScannerView(this);   // Programmatically initialize the scanner view
        // The FocusHandler gets a Handler tied to the main thread's looper, because onCreate runs
        // there. It is only started in onResume and stopped in onPause.
        focusHandler = new FocusHandler(new Handler(), mScannerView);

        contentFrame.addView(mScannerView);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered before startCamera so that any frame decoded once the camera runs is
        // delivered to handleResult.
        mScannerView.setResultHandler(this); // Register ourselves as a handler for scan results.
        mScannerView.setFlash(true);//encender linterna
        mScannerView.setAutoFocus(true);//auto foco
        mScannerView.startCamera();          // Start camera on resume
        focusHandler.start();
    }

    @Override
    public void onPause() {
        super.onPause();
        mScannerView.setFlash(false);//apagar flash
        // Releasing the camera on pause lets other apps open it. onResume opens it again.
        mScannerView.stopCamera();//apagar camara
        focusHandler.stop();
    }

    @Override
    public void handleResult(Result rawResult) {
        Utils.writeLog("RESTULT SCAN " + rawResult.getText(), TAG, Log.INFO, Scanner.this); // Prints scan results
        Utils.writeLog("RESTULT SCAN handleResult " + rawResult.getBarcodeFormat().toString(), TAG, Log.INFO, Scanner.this); // Prints the scan format (qrcode, pdf417 etc.)

        // Only the decoded text goes back to the caller. The barcode format is logged but not
        // returned.
        Intent intent = new Intent();
        intent.putExtra("DATA", rawResult.getText());
        setResult(RESULT_OK, intent);
        // setResult must come before finish so the caller's onActivityResult receives the data.
        // Each launch returns a single scan.
        finish();

    }
}
