/*
 * Always dismisses the activity's interstitialDialog. It then shows the Facebook ad only if
 * isAdLoaded reports true; otherwise nothing more happens.
 */
package unnamed;

import com.torrabex.apps.invitation_card_maker_with_photo.activity.MyCreationActivity;

/** Closes the wait dialog and shows the Facebook interstitial once it is ready. */
public class InterstitialDialogRunnable implements Runnable {
    public final MyCreationActivity activity;

    public InterstitialDialogRunnable(MyCreationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.interstitialDialog.dismiss();
        if (activity.fbInterstitialAd.isAdLoaded()) {
            activity.fbInterstitialAd.show();
        }
    }
}
