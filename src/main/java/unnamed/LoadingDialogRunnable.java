/*
 * Always dismisses the activity's loadingDialog. It then shows the AdMob interstitial only if
 * isLoaded reports true; otherwise the run ends there.
 */
package unnamed;

import com.torrabex.apps.invitation_card_maker_with_photo.activity.MyCreationActivity;

/** Closes the wait dialog and shows the AdMob interstitial once it is ready. */
public class LoadingDialogRunnable implements Runnable {
    public final MyCreationActivity activity;

    public LoadingDialogRunnable(MyCreationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.loadingDialog.dismiss();
        if (activity.interstitialAd.isLoaded()) {
            activity.interstitialAd.show();
        }
    }
}
