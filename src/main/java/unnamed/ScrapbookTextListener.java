/*
 * Same shape as ScrapbookStickerListener but passes code 6, so both buttons share the one ad-gated
 * helper and differ only in that number.
 */
package unnamed;

import android.view.View;

import com.torrabex.apps.invitation_card_maker_with_photo.activity.ScrapbookActivity;

/** Closes the menu and opens the text editor. */
public class ScrapbookTextListener implements View.OnClickListener {
    public final ScrapbookActivity activity;

    public ScrapbookTextListener(ScrapbookActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.slidingMenu.showContent(true);
        ScrapbookActivity.runShowAdBeforeAction(activity, 6);
    }
}
