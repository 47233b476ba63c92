/*
 * Forwards download progress to a BackgroundActivity's progress bar, percent label and size text,
 * reaching those views through the activity's static accessors.
 */
package unnamed;

import com.torrabex.apps.invitation_card_maker_with_photo.activity.BackgroundActivity;

public class BackgroundProgressListener implements DownloadListener {
    public final BackgroundActivity activity;

    public  BackgroundProgressListener(BackgroundActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgress(DownloadProgress progress) {
        // Multiplying before dividing keeps integer precision: 512 of 2048 bytes gives 51200 /
        // 2048 = 25.
        long percent = progress.downloaded * 100L / progress.total;
        BackgroundActivity.accessProgressBar(activity).setProgress((int)percent);
        BackgroundActivity.accessProgressText(activity).setText(percent + "%");
        BackgroundActivity.accessSpeedText(activity).setText(activity.formatProgress(progress.downloaded, progress.total));
    }
}
