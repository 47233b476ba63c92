/*
 * Responds to hideProgress by taking the card selection screen's progress bar out of indeterminate
 * mode, rather than hiding the view.
 */
package unnamed;

import com.torrabex.apps.invitation_card_maker_with_photo.activity.CardSelectionActivity;

public class ProgressHideListener implements ProgressCallback {
    public final CardSelectionActivity activity;

    public ProgressHideListener(CardSelectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void hideProgress() {
        CardSelectionActivity.getProgressBar(activity).setIndeterminate(false);
    }
}
