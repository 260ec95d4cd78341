// Stand-in for the Google Mobile Ads SDK (not on Maven Central); it shows no ads. Callbacks of
// the stand-in's ads, all empty here.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdOpened() {
    }

    public void onAdLeftApplication() {
    }

    public void onAdClosed() {
    }
}
