/*
 * Click handler bound to one scrapbook screen; it does no work of its own beyond showing the
 * content pane and handing the rest to the activity's static helper.
 */
package unnamed;

import android.view.View;

import com.torrabex.apps.invitation_card_maker_with_photo.activity.ScrapbookActivity;

public class ScrapbookStickerListener implements View.OnClickListener {
    public final ScrapbookActivity activity;

    public ScrapbookStickerListener(ScrapbookActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // This menu call is made first, before the ad-then-open step runs with option 5.
        activity.slidingMenu.showContent(true);
        ScrapbookActivity.runShowAdBeforeAction(activity, 5);
    }
}
