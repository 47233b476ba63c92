/*
 * Always dismisses the activity's share wait dialog first. It shows the AdMob interstitial only if
 * the ad reports it is loaded at run time; otherwise the run ends there.
 */
package unnamed;

import com.torrabex.apps.invitation_card_maker_with_photo.activity.ScrapbookActivity;

/** Closes the wait dialog and shows the AdMob interstitial if it is still ready. */
public class ScrapbookAdMobDialogRunnable implements Runnable {
    public final ScrapbookActivity activity;

    public ScrapbookAdMobDialogRunnable(ScrapbookActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ScrapbookActivity.getShareWaitDialog(activity).dismiss();
        if (ScrapbookActivity.getInterstitialAd(activity).isLoaded()) {
            ScrapbookActivity.getInterstitialAd(activity).show();
        }
    }
}
