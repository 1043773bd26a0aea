// Stand-in for Google Mobile Ads' LoadAdError: not served here (Google Maven only); the message
// of a failed ad load.
package com.google.android.gms.ads;

import androidx.annotation.NonNull;

public class LoadAdError {
    /** Every ad load in this build fails with this message. */
    public static final String NOT_AVAILABLE = "Ads are not available in this build";

    private final String message;

    public LoadAdError(@NonNull String message) {
        this.message = message;
    }

    @NonNull
    public String getMessage() {
        return message;
    }
}
