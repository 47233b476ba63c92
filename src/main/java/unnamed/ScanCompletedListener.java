/*
 * Handed to the media scanner as the completion callback. Its method does nothing, so both the
 * path and the uri are ignored and no state changes.
 */
package unnamed;

import android.media.MediaScannerConnection;
import android.net.Uri;

import com.torrabex.apps.invitation_card_maker_with_photo.activity.MyCreationActivity;

/** Hears that the media scanner took a deleted file in; the grid was refreshed already. */
public class ScanCompletedListener implements MediaScannerConnection.OnScanCompletedListener {
    public final MyCreationActivity activity;

    public ScanCompletedListener(MyCreationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
    }
}
