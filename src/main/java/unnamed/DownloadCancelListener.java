/*
 * Serves the three download screens, CardSelectionActivity, BackgroundActivity and
 * AddStickerActivity, and finds each one's dialog and download id by its type. The button only
 * asks DownloadManager to pause. The dialog is closed by DownloadPauseListener on a pause, or by
 * onCancel here when the worker reports a cancel.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;

import com.torrabex.apps.invitation_card_maker_with_photo.activity.AddStickerActivity;
import com.torrabex.apps.invitation_card_maker_with_photo.activity.BackgroundActivity;
import com.torrabex.apps.invitation_card_maker_with_photo.activity.CardSelectionActivity;

/**
 * The download dialog's Cancel button, which pauses a running download, and the downloader's
 * cancel listener, which closes the dialog.
 */
public class DownloadCancelListener implements OnCancelListener, DialogInterface.OnClickListener {
    public final Activity activity;

    public DownloadCancelListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Reads the id at click time, so it follows the download the screen started last.
        int downloadId = downloadIdOf(activity);
        // A queued, paused, finished or unknown download is left alone.
        if (DownloadState.RUNNING == DownloadManager.getStatus(downloadId)) {
            DownloadManager.getInstance().pause(downloadId);
        }
    }

    @Override
    public void onCancel() {
        dialogOf(activity).dismiss();
    }

    /** The download dialog of the screen that downloads. */
    public static Dialog dialogOf(Activity activity) {
        // Any other activity falls through to the AddStickerActivity cast, so only these three
        // screens may be passed.
        if (activity instanceof CardSelectionActivity) return ((CardSelectionActivity) activity).progressDialog;
        if (activity instanceof BackgroundActivity) return ((BackgroundActivity) activity).downloadDialog;
        return ((AddStickerActivity) activity).downloadDialog;
    }

    public static int downloadIdOf(Activity activity) {
        if (activity instanceof CardSelectionActivity) return ((CardSelectionActivity) activity).downloadId;
        if (activity instanceof BackgroundActivity) return ((BackgroundActivity) activity).downloadId;
        return ((AddStickerActivity) activity).downloadId;
    }
}
