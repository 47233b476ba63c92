/*
 * Callback object that holds any activity; only a scrapbook screen reacts to a sticker selection,
 * by hiding its filter panel.
 */
package unnamed;

import android.app.Activity;

import com.torrabex.apps.invitation_card_maker_with_photo.activity.ScrapbookActivity;

/** Hears that a sticker was touched; on the decorating screen that closes an open filter panel. */
public class StickerActionListener {
    public final Activity activity;

    public StickerActionListener(Activity activity) {
        this.activity = activity;
    }

    public void onStickerSelected(BitmapSticker sticker) {
        // For any other activity the call does nothing.
        if (activity instanceof ScrapbookActivity) {
            ((ScrapbookActivity) activity).hideFilterPanel();
        }
    }
}
