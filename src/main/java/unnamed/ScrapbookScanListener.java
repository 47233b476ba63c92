/*
 * Holds the save task that started the scan. The completion method does nothing, so the path and
 * the uri are ignored and neither the task nor the screen changes.
 */
package unnamed;

import android.media.MediaScannerConnection;
import android.net.Uri;

import com.torrabex.apps.invitation_card_maker_with_photo.activity.ScrapbookActivity;

/** Hears that the saved picture is in the media store; the share screen opens without waiting. */
public class ScrapbookScanListener implements MediaScannerConnection.OnScanCompletedListener {
    public final ScrapbookActivity.SaveImageTask task;

    public ScrapbookScanListener(ScrapbookActivity.SaveImageTask task) {
        this.task = task;
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
    }
}
