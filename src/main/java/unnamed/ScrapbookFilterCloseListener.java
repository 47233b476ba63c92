/*
 * A click handler that only calls the activity's hideFilterPanel. The panel's state lives in the
 * activity, not here.
 */
package unnamed;

import android.view.View;

import com.torrabex.apps.invitation_card_maker_with_photo.activity.ScrapbookActivity;

public class ScrapbookFilterCloseListener implements View.OnClickListener {
    public final ScrapbookActivity activity;

    public ScrapbookFilterCloseListener(ScrapbookActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.hideFilterPanel();
    }
}
