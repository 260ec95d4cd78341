// Stand-in for the Google Mobile Ads SDK (not on Maven Central); it shows no ads. A banner: a
// load with a unit id reports loaded, an empty one failed; a tap on a loaded banner reports
// opened, left application, closed. Callbacks run on the main thread.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

/**
 * This is a plain View, unlike the SDK's AdView, which is a ViewGroup.
 */
public class AdView extends View {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private AdSize adSize;
    private String adUnitId;
    private AdListener adListener = new AdListener() {
    };
    private boolean isLoaded;

    public AdView(Context context) {
        super(context);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isLoaded)
                    return;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        adListener.onAdOpened();
                        adListener.onAdLeftApplication();
                        adListener.onAdClosed();
                    }
                });
            }
        });
    }

    public AdSize getAdSize() {
        return adSize;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * The request is ignored.
     */
    public void loadAd(AdRequest adRequest) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                isLoaded = adUnitId != null && !adUnitId.isEmpty();
                if (isLoaded)
                    adListener.onAdLoaded();
                else
                    adListener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
            }
        });
    }
}
