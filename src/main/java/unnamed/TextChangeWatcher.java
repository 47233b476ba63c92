/*
 * Watcher shared by two text editor screens; only onTextChanged acts, copying the new text into
 * the preview of whichever screen it was built with.
 */
package unnamed;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;

import com.torrabex.apps.invitation_card_maker_with_photo.activity.AddTextActivity;
import com.torrabex.apps.invitation_card_maker_with_photo.activity.NewAddTextActivity;

/** Keeps a text editor's preview showing what is typed. */
public class TextChangeWatcher implements TextWatcher {
    public final Activity activity;

    public TextChangeWatcher(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Any activity that is not an AddTextActivity is cast to NewAddTextActivity, so passing
        // another type throws ClassCastException on the first keystroke.
        if (activity instanceof AddTextActivity) {
            ((AddTextActivity) activity).outlinedText.setText(s);
        } else {
            NewAddTextActivity a = (NewAddTextActivity) activity;
            // This screen also keeps the text as a String field.
            a.text = s.toString();
            a.enteredText.setText(s);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
