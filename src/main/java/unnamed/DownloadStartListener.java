/*
 * Switches the dialog's bar from spinning to a percent bar when DownloadWorker reports on the main
 * thread that the request is running. It fires again on each resume, because every run of a worker
 * posts it. BackgroundActivity is reached through a static accessor, and any other screen is cast
 * to AddStickerActivity.
 */
package unnamed;

import android.app.Activity;

import com.torrabex.apps.invitation_card_maker_with_photo.activity.AddStickerActivity;
import com.torrabex.apps.invitation_card_maker_with_photo.activity.BackgroundActivity;
import com.torrabex.apps.invitation_card_maker_with_photo.activity.CardSelectionActivity;

/** Ends the dialog's waiting state once the download starts or resumes. */
public class DownloadStartListener implements ProgressCallback {
    public final Activity activity;

    public DownloadStartListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void hideProgress() {
        if (activity instanceof BackgroundActivity) {
            BackgroundActivity.accessProgressBar((BackgroundActivity) activity).setIndeterminate(false);
        } else {
            ((AddStickerActivity) activity).downloadProgressBar.setIndeterminate(false);
        }
    }
}
