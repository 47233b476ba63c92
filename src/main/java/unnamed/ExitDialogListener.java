/*
 * Dialog click handler that dismisses the dialog and finishes the hosting MainActivity; the
 * clicked position is ignored, so every button exits.
 */
package unnamed;

import android.content.DialogInterface;

import com.torrabex.apps.invitation_card_maker_with_photo.activity.MainActivity;

public class ExitDialogListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;

    public ExitDialogListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int position) {
        dialogInterface.cancel();
        activity.finish();
    }
}
