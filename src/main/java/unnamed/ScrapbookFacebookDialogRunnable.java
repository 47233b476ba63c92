/*
 * Always dismisses the activity's ready wait dialog first. It shows the Facebook interstitial only
 * if isAdLoaded is true at run time; otherwise nothing else happens.
 */
package unnamed;

import com.torrabex.apps.invitation_card_maker_with_photo.activity.ScrapbookActivity;

/** Closes the wait dialog and shows the Facebook interstitial if it is still ready. */
public class ScrapbookFacebookDialogRunnable implements Runnable {
    public final ScrapbookActivity activity;

    public ScrapbookFacebookDialogRunnable(ScrapbookActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ScrapbookActivity.getReadyWaitDialog(activity).dismiss();
        if (ScrapbookActivity.getFbInterstitial(activity).isAdLoaded()) {
            ScrapbookActivity.getFbInterstitial(activity).show();
        }
    }
}
