/*
 * Finishes a text-entry screen. It renders the text view to a bitmap, trims it and stores it in
 * EditorData.textBitmap, then returns RESULT_OK to the screen that started it. AddTextActivity and
 * NewAddTextActivity take the same steps under different method names, and any activity other than
 * AddTextActivity is cast to NewAddTextActivity.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;

import com.torrabex.apps.invitation_card_maker_with_photo.activity.AddTextActivity;
import com.torrabex.apps.invitation_card_maker_with_photo.activity.NewAddTextActivity;

/**
 * Draws a text editor's preview to a bitmap cropped to its visible pixels and hands it back; an
 * empty text hands back no bitmap.
 */
public class DoneClickListener implements View.OnClickListener {
    public final Activity activity;

    public DoneClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Bitmap bitmap;
        if (activity instanceof AddTextActivity) {
            AddTextActivity a = (AddTextActivity) activity;
            bitmap = a.cropToContent(a.viewToBitmap(a.outlinedText));
            // The dialog is closed before finish, so it does not outlive its activity's window.
            a.dialog.dismiss();
        } else {
            NewAddTextActivity a = (NewAddTextActivity) activity;
            bitmap = a.trimTransparent(a.captureView(a.enteredText));
            a.dialog.dismiss();
        }
        // Written before setResult and finish, so it is in place when the calling screen handles
        // the result.
        EditorData.textBitmap = bitmap;
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }
}
