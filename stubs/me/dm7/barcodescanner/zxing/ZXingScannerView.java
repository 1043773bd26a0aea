// Stand-in for dm7's barcode scanner camera view (me.dm7.barcodescanner:zxing): not served on Maven
// Central, and it is a camera. A plain FrameLayout with the members its callers use; it opens no
// camera and reports nothing by itself: whoever plays the camera calls the ResultHandler directly.
package me.dm7.barcodescanner.zxing;

import android.content.Context;
import android.widget.FrameLayout;

import com.google.zxing.Result;

public class ZXingScannerView extends FrameLayout {

    public interface ResultHandler {
        void handleResult(Result rawResult);
    }

    public ZXingScannerView(Context context) {
        super(context);
    }

    public void setResultHandler(ResultHandler resultHandler) {
    }

    public void setFlash(boolean flash) {
    }

    public void setAutoFocus(boolean autoFocus) {
    }

    public void startCamera() {
    }

    public void stopCamera() {
    }
}
