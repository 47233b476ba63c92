/*
 * Two constructors pick the mode: one holds a preview screen, the other a creations list adapter
 * and a row position. onClick checks which was given and either delegates to the preview screen or
 * builds the share intent itself.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.torrabex.apps.invitation_card_maker_with_photo.activity.ImagePreviewActivity;
import com.torrabex.apps.invitation_card_maker_with_photo.activity.MyCreationActivity;

/** Shares a picture through the system chooser: the share screen's, or one of My Creation's. */
public class ShareClickListener implements View.OnClickListener {

    public final ImagePreviewActivity activity;
    public final MyCreationActivity.MyPhotoAdapter adapter;
    public final int position;

    public ShareClickListener(ImagePreviewActivity activity) {
        this.activity = activity;
        this.adapter = null;
        this.position = 0;
    }

    public ShareClickListener(MyCreationActivity.MyPhotoAdapter adapter, int position) {
        this.activity = null;
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // A null activity means the adapter constructor was used, so adapter and position are set.
        if (activity != null) {
            ImagePreviewActivity.runOpenShareChooser(activity);
            return;
        }
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("image/*");
        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // The stored path string is parsed as a URI, position must lie inside imagePaths, and read
        // permission is granted so the receiving app can open it.
        share.putExtra(Intent.EXTRA_STREAM, Uri.parse(adapter.imagePaths.get(position)));
        adapter.context.startActivity(Intent.createChooser(share, "Share via"));
    }
}
