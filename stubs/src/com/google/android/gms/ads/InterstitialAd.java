// Stand-in for Google Mobile Ads' interstitial: ready once loaded; showing it reports it closed at
// once, so the code after the ad runs.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    public String adUnitId;
    public boolean loaded;
    public AdListener listener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void loadAd(AdRequest request) {
        loaded = true;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /**
     * Calls onAdClosed at once; the real ad shows full-screen until the user closes it.
     */
    public void show() {
        loaded = false;
        if (listener != null) listener.onAdClosed();
    }
}
