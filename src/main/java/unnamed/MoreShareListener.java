/*
 * A click handler that only calls ImagePreviewActivity's static runOpenShareChooser with the
 * activity it was built with. The clicked view is ignored.
 */
package unnamed;

import android.view.View;

import com.torrabex.apps.invitation_card_maker_with_photo.activity.ImagePreviewActivity;

/** Shares the picture through the system chooser. */
public class MoreShareListener implements View.OnClickListener {

    public final ImagePreviewActivity activity;

    public MoreShareListener(ImagePreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ImagePreviewActivity.runOpenShareChooser(activity);
    }
}
