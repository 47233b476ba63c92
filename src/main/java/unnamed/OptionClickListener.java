/*
 * A click handler shared by two list screens. It forwards the clicked view to onPopupButtonClick
 * on whichever of the two activities owns it.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

import com.torrabex.apps.invitation_card_maker_with_photo.activity.BackgroundActivity;
import com.torrabex.apps.invitation_card_maker_with_photo.activity.CardSelectionActivity;

/** Opens the option menu of the card or background list. */
public class OptionClickListener implements View.OnClickListener {
    public final Activity activity;

    public OptionClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Any activity that is not a CardSelectionActivity must be a BackgroundActivity, or the
        // cast fails.
        if (activity instanceof CardSelectionActivity) {
            ((CardSelectionActivity) activity).onPopupButtonClick(v);
        } else {
            ((BackgroundActivity) activity).onPopupButtonClick(v);
        }
    }
}
