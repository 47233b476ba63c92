/*
 * Seek bar listener for two text editors; each change stores the size on the screen, prints it in
 * the label and resizes the preview.
 */
package unnamed;

import android.app.Activity;
import android.widget.SeekBar;

import com.torrabex.apps.invitation_card_maker_with_photo.activity.AddTextActivity;
import com.torrabex.apps.invitation_card_maker_with_photo.activity.NewAddTextActivity;

/** Sets the text size of a text editor's preview, and shows it in its label. */
public class TextSizeChangeListener implements SeekBar.OnSeekBarChangeListener {
    public final Activity activity;

    public TextSizeChangeListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // fromUser is not checked, so a progress value set from code runs this too.
        if (activity instanceof AddTextActivity) {
            AddTextActivity a = (AddTextActivity) activity;
            a.fontSize = progress;
            a.textSizeLabel.setText(String.valueOf(progress));
            // TextView.setTextSize(float) takes scaled pixels, so progress 24 shows "24" in the
            // label and 24sp text.
            a.outlinedText.setTextSize(progress);
        } else {
            NewAddTextActivity a = (NewAddTextActivity) activity;
            a.textSize = progress;
            a.textSizeLabel.setText(String.valueOf(progress));
            a.enteredText.setTextSize(progress);
        }
    }

    /**
     * Only changes during the drag matter; touch start and end do nothing.
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
