/*
 * Each click builds a new SaveImageTask, an inner class tied to this activity, and executes it
 * with no arguments. Repeated clicks start separate tasks.
 */
package unnamed;

import android.view.View;

import com.torrabex.apps.invitation_card_maker_with_photo.activity.ScrapbookActivity;

/** Saves the picture, then opens the share screen. */
public class ScrapbookDoneListener implements View.OnClickListener {
    public final ScrapbookActivity activity;

    public ScrapbookDoneListener(ScrapbookActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.new SaveImageTask().execute();
    }
}
