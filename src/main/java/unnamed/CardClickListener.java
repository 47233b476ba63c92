/*
 * Fills in the chosen card's file name and download URL on CardSelectionActivity, then either goes
 * on at once or leaves the work to prepareCacheDir. One listener is made per adapter position, so
 * the position is fixed when the listener is built.
 */
package unnamed;

import android.view.View;

import com.torrabex.apps.invitation_card_maker_with_photo.activity.CardSelectionActivity;

/** Remembers the chosen card's file and URL; a card already in the cache folder goes on at once. */
public class CardClickListener implements View.OnClickListener {
    public final CardSelectionActivity.BackgroundAdapter adapter;
    public final int position;

    public CardClickListener(CardSelectionActivity.BackgroundAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        CardSelectionActivity activity = (CardSelectionActivity) adapter.activity;
        activity.fileName = adapter.imageNames.get(position);
        // The prefix, the category id, a slash and the file name: prefix P, id 7 and name a.jpg
        // give P7/a.jpg.
        activity.downloadUrl = adapter.imagePrefix + activity.cardData.getId() + "/" + activity.fileName;
        // Refreshes fileExists for the new fileName first, so the check below does not read a flag
        // left over from an earlier card.
        CardSelectionActivity.runRefreshFileState(activity);
        if (activity.fileExists) {
            CardSelectionActivity.runShowInterstitialOrNext(activity);
        } else {
            activity.prepareCacheDir();
        }
    }
}
