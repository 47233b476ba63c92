/*
 * A base for Facebook interstitial listeners in which every callback does nothing.
 * FbInterstitialShowListener overrides only the two it needs, and a load can pass this class as it
 * stands.
 */
package unnamed;

import android.app.Activity;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;

/**
 * Listens to a Facebook interstitial while it loads. The screens ask isAdLoaded when they need
 * the ad, so nothing here has to act.
 */
public class FbInterstitialLoadListener implements InterstitialAdListener {
    public final Activity activity;

    public FbInterstitialLoadListener(Activity activity) {
        this.activity = activity;
    }

    /**
     * Empty on purpose; a subclass overrides the callbacks it needs.
     */
    @Override
    public void onError(Ad ad, AdError adError) {
    }

    @Override
    public void onAdLoaded(Ad ad) {
    }

    @Override
    public void onAdClicked(Ad ad) {
    }

    @Override
    public void onLoggingImpression(Ad ad) {
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {
    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
    }
}
