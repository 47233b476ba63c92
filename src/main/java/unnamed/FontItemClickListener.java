/*
 * Loads the tapped font asset into a Typeface and hands it to the text editor that owns this
 * listener. The editor keeps it in its own fields and also shows it on its preview view.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.View;
import android.widget.AdapterView;

import com.torrabex.apps.invitation_card_maker_with_photo.activity.AddTextActivity;
import com.torrabex.apps.invitation_card_maker_with_photo.activity.NewAddTextActivity;

/** Sets the picked font on a text editor's preview. */
public class FontItemClickListener implements AdapterView.OnItemClickListener {
    public final Activity activity;

    public FontItemClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The list item must be a String asset path, or this cast fails. A new Typeface is read
        // from assets on every tap.
        Typeface typeface = Typeface.createFromAsset(activity.getAssets(), (String) parent.getItemAtPosition(position));
        if (activity instanceof AddTextActivity) {
            AddTextActivity a = (AddTextActivity) activity;
            a.textTypeface = typeface;
            a.outlinedText.setTypeface(typeface);
        } else {
            // Any activity that is not an AddTextActivity must be a NewAddTextActivity, or this
            // cast throws.
            NewAddTextActivity a = (NewAddTextActivity) activity;
            a.fontTypeface = typeface;
            // Only this editor also keeps the tapped position.
            a.fontIndex = position;
            a.enteredText.setTypeface(typeface);
        }
    }
}
