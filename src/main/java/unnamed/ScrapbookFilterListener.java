/*
 * Works directly on the activity's public fields: it closes the sliding menu with animation, then
 * shows and animates the filter panel.
 */
package unnamed;

import android.view.View;

import com.torrabex.apps.invitation_card_maker_with_photo.activity.ScrapbookActivity;

/** Closes the menu and slides the filter panel up. */
public class ScrapbookFilterListener implements View.OnClickListener {
    public final ScrapbookActivity activity;

    public ScrapbookFilterListener(ScrapbookActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.slidingMenu.showContent(true);
        // The panel is made visible before the animation starts, because an animation on a gone
        // view is not drawn.
        activity.filterLayout.setVisibility(View.VISIBLE);
        activity.filterLayout.startAnimation(activity.slideUpAnim);
    }
}
