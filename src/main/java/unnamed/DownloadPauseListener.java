/*
 * Runs on the main thread when DownloadWorker's stop check finds the request PAUSED.
 */
package unnamed;

import android.app.Activity;

/** Closes the download dialog when the download pauses; choosing the item again resumes it. */
public class DownloadPauseListener implements OnPauseListener {
    public final Activity activity;

    public DownloadPauseListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onPause() {
        DownloadCancelListener.dialogOf(activity).dismiss();
    }
}
