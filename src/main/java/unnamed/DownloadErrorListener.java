/*
 * Lets BackgroundActivity give start a listener that acts only on errors.
 */
package unnamed;

import com.torrabex.apps.invitation_card_maker_with_photo.activity.BackgroundActivity;

/** The background screen's failure listener; its DownloadCompleteListener takes completion. */
public class DownloadErrorListener implements OnDownloadListener {
    public final DownloadCompleteListener failure;

    public DownloadErrorListener(BackgroundActivity activity) {
        // The wrapped listener is used only for onError, which closes the dialog and shows the
        // toast.
        this.failure = new DownloadCompleteListener(activity);
    }

    /**
     * Left empty because DownloadWorker tells both onCompleteListener and the start listener of
     * completion; acting here too would repeat the completion steps.
     */
    @Override
    public void onDownloadComplete() {
    }

    @Override
    public void onError(String error) {
        failure.onError(error);
    }
}
