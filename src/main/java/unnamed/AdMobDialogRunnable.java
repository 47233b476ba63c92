/*
 * Dismisses CardSelectionActivity's wait dialog, then shows its AdMob interstitial only if one is
 * loaded; when none is, this runnable does nothing more toward opening the card.
 */
package unnamed;

import com.torrabex.apps.invitation_card_maker_with_photo.activity.CardSelectionActivity;

/** Closes the wait dialog and shows the AdMob interstitial if it is still ready. */
public class AdMobDialogRunnable implements Runnable {
    public final CardSelectionActivity activity;

    public AdMobDialogRunnable(CardSelectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        CardSelectionActivity.getAdDialog(activity).dismiss();
        if (CardSelectionActivity.getAdMobInterstitial(activity).isLoaded()) {
            CardSelectionActivity.getAdMobInterstitial(activity).show();
        }
    }
}
