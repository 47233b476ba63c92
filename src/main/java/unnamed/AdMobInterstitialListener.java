/*
 * When the AdMob interstitial closes, starts loading a fresh one before opening the chosen card,
 * so each loaded ad is shown once.
 */
package unnamed;

import com.google.android.gms.ads.AdListener;
import com.torrabex.apps.invitation_card_maker_with_photo.activity.CardSelectionActivity;

/** After the AdMob interstitial, loads the next one and opens the chosen card. */
public class AdMobInterstitialListener extends AdListener {
    public final CardSelectionActivity activity;

    public AdMobInterstitialListener(CardSelectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdClosed() {
        CardSelectionActivity.runInitAdMobInterstitial(activity);
        CardSelectionActivity.runStartAddImage(activity);
    }
}
