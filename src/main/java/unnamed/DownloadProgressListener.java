/*
 * Updates the download dialog on the main thread for each chunk that DownloadWorker writes.
 * CardSelectionActivity exposes its views through static getters and formatSizeRatio; any other
 * screen is cast to AddStickerActivity and its fields are used directly.
 */
package unnamed;

import android.app.Activity;

import com.torrabex.apps.invitation_card_maker_with_photo.activity.AddStickerActivity;
import com.torrabex.apps.invitation_card_maker_with_photo.activity.BackgroundActivity;
import com.torrabex.apps.invitation_card_maker_with_photo.activity.CardSelectionActivity;

/** Shows the download's percent and size in the dialog. */
public class DownloadProgressListener implements DownloadListener {
    public final Activity activity;

    public DownloadProgressListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgress(DownloadProgress progress) {
        // Multiplies before dividing so whole-number math keeps the percent: 750 of 3000 bytes
        // gives 75000 / 3000 = 25. total is above zero, since the worker posts progress only then.
        long percent = progress.downloaded * 100L / progress.total;
        if (activity instanceof CardSelectionActivity) {
            CardSelectionActivity a = (CardSelectionActivity) activity;
            CardSelectionActivity.getProgressBar(a).setProgress((int) percent);
            CardSelectionActivity.getProgressTextView(a).setText(percent + "%");
            CardSelectionActivity.getDownloadSpeedView(a).setText(a.formatSizeRatio(progress.downloaded, progress.total));
        } else {
            AddStickerActivity a = (AddStickerActivity) activity;
            a.downloadProgressBar.setProgress((int) percent);
            a.progressTextView.setText(percent + "%");
            a.downloadSpeedTextView.setText(a.formatDownloadProgress(progress.downloaded, progress.total));
        }
    }
}
