/*
 * Handles the outline-width seek bar for either text editor. It stores the progress as the width,
 * shows it in the label and reapplies the outline with the stored colour, so the preview follows
 * the bar.
 */
package unnamed;

import android.app.Activity;
import android.widget.SeekBar;

import com.torrabex.apps.invitation_card_maker_with_photo.activity.AddTextActivity;
import com.torrabex.apps.invitation_card_maker_with_photo.activity.NewAddTextActivity;

/** Sets the outline width of a text editor's preview, and shows it in its label. */
public class BorderSizeChangeListener implements SeekBar.OnSeekBarChangeListener {
    public final Activity activity;

    public BorderSizeChangeListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress is used directly as the width in pixels; 0 removes the padding and skips the
        // outline pass in OutlinedTextView.onDraw.
        if (activity instanceof AddTextActivity) {
            AddTextActivity a = (AddTextActivity) activity;
            a.borderSize = progress;
            a.borderSizeLabel.setText(String.valueOf(progress));
            a.outlinedText.setOutline(a.borderColor, progress);
        } else {
            // As in the colour listener, any non-AddTextActivity is cast to NewAddTextActivity.
            NewAddTextActivity a = (NewAddTextActivity) activity;
            a.borderWidth = progress;
            a.borderSizeLabel.setText(String.valueOf(progress));
            a.enteredText.setOutline(a.borderColor, progress);
        }
    }

    /**
     * Only the progress value matters, so the start and stop of a drag need no handling.
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
