// Stand-in for Google Mobile Ads' banner AdView: not served here (Google Maven only); an empty view
// for layouts. loadAd only logs that ads are not available, and nothing is shown.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

public class AdView extends FrameLayout {

    public AdView(@NonNull Context context) {
        super(context);
    }

    public AdView(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(@NonNull AdRequest adRequest) {
        Log.i("AdView", "Banner not loaded: " + LoadAdError.NOT_AVAILABLE);
    }
}
