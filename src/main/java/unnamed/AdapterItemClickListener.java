/*
 * Handles a tap on one background in the list. It records the file name and its URL on the
 * BackgroundActivity, checks whether that file is already in the cache, and then either returns
 * the image or starts a download.
 */
package unnamed;

import android.view.View;

import com.torrabex.apps.invitation_card_maker_with_photo.activity.BackgroundActivity;

/** Returns a background already in the cache folder at once, and downloads any other first. */
public class AdapterItemClickListener implements View.OnClickListener {
    public final BackgroundActivity.BackgroundAdapter adapter;
    public final int position;

    public AdapterItemClickListener(BackgroundActivity.BackgroundAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        BackgroundActivity activity = (BackgroundActivity) adapter.activity;
        activity.fileName = adapter.items.get(position);
        // The URL is the base plus category id and file name: id "3" and "a.jpg" give baseUrl +
        // "3/a.jpg".
        activity.downloadUrl = adapter.baseUrl + activity.cardData.getId() + "/" + activity.fileName;
        // fileExists is read only after this call, which follows the fileName set above.
        BackgroundActivity.accessUpdateFileExists(activity);
        if (activity.fileExists) {
            BackgroundActivity.accessReturnSelectedImage(activity);
        } else {
            activity.startDownload();
        }
    }
}
