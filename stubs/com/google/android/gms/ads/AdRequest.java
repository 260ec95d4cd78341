// Stand-in for the Google Mobile Ads SDK (not on Maven Central); it shows no ads. A request
// carries nothing.
package com.google.android.gms.ads;

public class AdRequest {

    // Reported when a unit id is empty: nothing to fill.
    public static final int ERROR_CODE_NO_FILL = 3;

    public static class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
