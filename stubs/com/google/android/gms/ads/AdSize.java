// Stand-in for the Google Mobile Ads SDK (not on Maven Central); it shows no ads. A banner's size.
package com.google.android.gms.ads;

public class AdSize {

    /**
     * There are no dimensions here; the SDK's BANNER is 320x50.
     */
    public static final AdSize BANNER = new AdSize();
}
