/*
 * Handles a colour pick for either text editor. It stores the colour on AddTextActivity, or on any
 * other activity cast to NewAddTextActivity, and reapplies the outline at that editor's current
 * width so the preview updates.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;

import com.torrabex.apps.invitation_card_maker_with_photo.activity.AddTextActivity;
import com.torrabex.apps.invitation_card_maker_with_photo.activity.NewAddTextActivity;

/** Sets the picked outline colour on a text editor's preview. */
public class BorderColorItemClickListener implements AdapterView.OnItemClickListener {
    public final Activity activity;

    public BorderColorItemClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The list's items must be Integer colours, or this cast throws.
        int color = (Integer) parent.getItemAtPosition(position);
        if (activity instanceof AddTextActivity) {
            AddTextActivity a = (AddTextActivity) activity;
            a.borderColor = color;
            a.outlinedText.setOutline(color, a.borderSize);
        } else {
            // Any activity that is not an AddTextActivity is treated as a NewAddTextActivity, and
            // a different type would throw ClassCastException.
            NewAddTextActivity a = (NewAddTextActivity) activity;
            a.borderColor = color;
            a.enteredText.setOutline(color, a.borderWidth);
        }
    }
}
