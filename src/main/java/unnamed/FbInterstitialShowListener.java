/*
 * Drives CardSelectionActivity past the interstitial. Whether the ad fails or is dismissed, the
 * chosen card opens through runStartAddImage.
 */
package unnamed;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.torrabex.apps.invitation_card_maker_with_photo.activity.CardSelectionActivity;

/** After the Facebook interstitial, or when it fails, loads the next one and opens the chosen card. */
public class FbInterstitialShowListener extends FbInterstitialLoadListener {
    /**
     * Declared again with the narrower type, so the static CardSelectionActivity helpers take it
     * without a cast.
     */
    public final CardSelectionActivity activity;

    public FbInterstitialShowListener(CardSelectionActivity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        // On an error no new ad is loaded; the card opens at once.
        CardSelectionActivity.runStartAddImage(activity);
    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
        // The next ad starts loading before the card opens, so it can be ready next time.
        CardSelectionActivity.runInitFbInterstitial(activity);
        CardSelectionActivity.runStartAddImage(activity);
    }
}
