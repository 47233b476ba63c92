/*
 * Grid cell click handler: it looks up the cell's image name, then lets the sticker screen either
 * decode a cached copy or start a download.
 */
package unnamed;

import android.view.View;

import com.torrabex.apps.invitation_card_maker_with_photo.activity.AddStickerActivity;

/** Opens a sticker already in the cache folder at once, and downloads any other first. */
public class StickerItemClickListener implements View.OnClickListener {
    public final AddStickerActivity.StickerGridAdapter adapter;
    public final int position;

    public StickerItemClickListener(AddStickerActivity.StickerGridAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        AddStickerActivity activity = (AddStickerActivity) adapter.activity;
        String image = adapter.imageNames.get(position);
        // The branch below reads activity.fileExists right after this call, so these two steps
        // must stay in this order.
        activity.prepareSticker(image);
        if (activity.fileExists) {
            activity.decodeDownloadedSticker();
        } else {
            activity.startStickerDownload(image);
        }
    }
}
