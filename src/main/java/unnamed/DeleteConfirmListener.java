/*
 * Answers the delete-all dialog: only BUTTON_POSITIVE calls deleteAllImages, and any other button
 * only closes the dialog.
 */
package unnamed;

import android.content.DialogInterface;

import com.torrabex.apps.invitation_card_maker_with_photo.activity.MyCreationActivity;

/** Yes deletes every picture; No keeps them. */
public class DeleteConfirmListener implements DialogInterface.OnClickListener {
    public final MyCreationActivity activity;

    public DeleteConfirmListener(MyCreationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            activity.deleteAllImages();
        }
        // Dismisses after every button, so the dialog also closes after deleting.
        dialog.dismiss();
    }
}
