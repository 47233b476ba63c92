/*
 * Shares from the image preview screen to Instagram on click, passing the app's package name and
 * display label to ImagePreviewActivity.runShareToApp.
 */
package unnamed;

import android.view.View;

import com.torrabex.apps.invitation_card_maker_with_photo.activity.ImagePreviewActivity;

public class InstagramShareListener implements View.OnClickListener {

    public final ImagePreviewActivity activity;

    public InstagramShareListener(ImagePreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ImagePreviewActivity.runShareToApp(activity,"com.instagram.android","Instagram");
    }
}
