/*
 * Hands a tap on the delete-all control to MyCreationActivity.showDeleteDialog; the dialog's
 * DeleteConfirmListener does the deleting.
 */
package unnamed;

import android.view.View;

import com.torrabex.apps.invitation_card_maker_with_photo.activity.MyCreationActivity;

/** Asks before deleting every picture. */
public class DeleteAllClickListener implements View.OnClickListener {
    public final MyCreationActivity activity;

    public DeleteAllClickListener(MyCreationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showDeleteDialog();
    }
}
