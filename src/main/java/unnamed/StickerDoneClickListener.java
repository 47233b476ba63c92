/*
 * Done button of the sticker picker: it publishes the picker's bitmap and closes the screen with
 * success.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

import com.torrabex.apps.invitation_card_maker_with_photo.activity.AddStickerActivity;

/** Hands the sticker, with its opacity, back to the decorating screen. */
public class StickerDoneClickListener implements View.OnClickListener {
    public final AddStickerActivity activity;

    public StickerDoneClickListener(AddStickerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The bitmap travels in the static EditorData slot, so it must be set before finish; the
        // result carries no intent data.
        EditorData.stickerBitmap = activity.stickerBitmap;
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }
}
