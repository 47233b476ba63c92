/*
 * Acts on CardSelectionActivity's Facebook wait dialog and interstitial, reaching both through
 * static getters.
 */
package unnamed;

import com.torrabex.apps.invitation_card_maker_with_photo.activity.CardSelectionActivity;

/** Closes the wait dialog and shows the Facebook interstitial if it is still ready. */
public class FbAdDialogRunnable implements Runnable {
    public final CardSelectionActivity activity;

    public FbAdDialogRunnable(CardSelectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        CardSelectionActivity.getFbAdDialog(activity).dismiss();
        // Checked at run time, since the ad may no longer be ready. When it is not, only the
        // dialog closes and this runnable opens nothing.
        if (CardSelectionActivity.getFbInterstitialAd(activity).isAdLoaded()) {
            CardSelectionActivity.getFbInterstitialAd(activity).show();
        }
    }
}
