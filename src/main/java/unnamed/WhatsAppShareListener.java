/*
 * Same as TwitterShareListener with another package name and label; the preview screen's static
 * helper does all the work.
 */
package unnamed;

import android.view.View;

import com.torrabex.apps.invitation_card_maker_with_photo.activity.ImagePreviewActivity;

public class WhatsAppShareListener implements View.OnClickListener {

    public final ImagePreviewActivity activity;

    public WhatsAppShareListener(ImagePreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ImagePreviewActivity.runShareToApp(activity, "com.whatsapp", "WhatsApp");
    }
}
