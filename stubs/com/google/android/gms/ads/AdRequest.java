// Stand-in for Google Mobile Ads' AdRequest: not served here (Google Maven only); ads never load
// in this build, so a request carries nothing.
package com.google.android.gms.ads;

import androidx.annotation.NonNull;

public class AdRequest {

    private AdRequest() {
    }

    public static class Builder {
        @NonNull
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
