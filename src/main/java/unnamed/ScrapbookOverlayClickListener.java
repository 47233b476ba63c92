/*
 * A click dismisses the dialog given at construction. Nothing is recorded here about the hint
 * having been seen.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import com.torrabex.apps.invitation_card_maker_with_photo.activity.ScrapbookActivity;

/** Closes the one-time hint. */
public class ScrapbookOverlayClickListener implements View.OnClickListener {
    public final ScrapbookActivity activity;
    public final Dialog dialog;

    public ScrapbookOverlayClickListener(ScrapbookActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
