/*
 * Follows a download for one of the three download screens, on the main thread where
 * DownloadWorker posts it. Each branch repeats the step the screen takes when the file is already
 * there. CardSelectionActivity refreshes fileExists and then goes to the ad or the next screen,
 * BackgroundActivity updates its flag and returns the image, and AddStickerActivity decodes the
 * sticker.
 */
package unnamed;

import android.app.Activity;
import android.widget.Toast;

import com.torrabex.apps.invitation_card_maker_with_photo.activity.AddStickerActivity;
import com.torrabex.apps.invitation_card_maker_with_photo.activity.BackgroundActivity;
import com.torrabex.apps.invitation_card_maker_with_photo.activity.CardSelectionActivity;

/** Closes the download dialog and goes on with the downloaded file; an error closes it with a toast. */
public class DownloadCompleteListener implements OnDownloadListener {
    public final Activity activity;

    public DownloadCompleteListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onDownloadComplete() {
        DownloadCancelListener.dialogOf(activity).dismiss();
        if (activity instanceof CardSelectionActivity) {
            // The refresh must come first, so the next step sees the file that just arrived.
            CardSelectionActivity.runRefreshFileState((CardSelectionActivity) activity);
            CardSelectionActivity.runShowInterstitialOrNext((CardSelectionActivity) activity);
        } else if (activity instanceof BackgroundActivity) {
            BackgroundActivity.accessUpdateFileExists((BackgroundActivity) activity);
            BackgroundActivity.accessReturnSelectedImage((BackgroundActivity) activity);
        } else {
            ((AddStickerActivity) activity).decodeDownloadedSticker();
        }
    }

    @Override
    public void onError(String error) {
        DownloadCancelListener.dialogOf(activity).dismiss();
        // error is the worker's exception message, for example the HTTP code with the URL, and it
        // may be null.
        Toast.makeText(activity, "Download failed: " + error, Toast.LENGTH_SHORT).show();
    }
}
