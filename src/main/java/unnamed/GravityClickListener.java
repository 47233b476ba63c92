/*
 * Each click moves the owning editor's stored gravity one step on and applies it to the preview.
 * The field and the view therefore always match.
 */
package unnamed;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;

import com.torrabex.apps.invitation_card_maker_with_photo.activity.AddTextActivity;
import com.torrabex.apps.invitation_card_maker_with_photo.activity.NewAddTextActivity;

/** Aligns a text editor's preview: centre, then left, then right, then centre again. */
public class GravityClickListener implements View.OnClickListener {
    /**
     * A horizontal edge combined with vertical centring, so the text stays vertically centred at
     * the sides too.
     */
    public static final int LEFT = Gravity.LEFT | Gravity.CENTER_VERTICAL;
    public static final int RIGHT = Gravity.RIGHT | Gravity.CENTER_VERTICAL;

    public final Activity activity;

    public GravityClickListener(Activity activity) {
        this.activity = activity;
    }

    /**
     * Any value other than CENTER or LEFT maps to CENTER, including RIGHT and unexpected values.
     * For example, LEFT gives RIGHT, and TOP gives CENTER.
     */
    public static int next(int gravity) {
        return gravity == Gravity.CENTER ? LEFT : gravity == LEFT ? RIGHT : Gravity.CENTER;
    }

    @Override
    public void onClick(View v) {
        if (activity instanceof AddTextActivity) {
            AddTextActivity a = (AddTextActivity) activity;
            a.gravity = next(a.gravity);
            a.outlinedText.setGravity(a.gravity);
        } else {
            NewAddTextActivity a = (NewAddTextActivity) activity;
            a.gravity = next(a.gravity);
            a.enteredText.setGravity(a.gravity);
        }
    }
}
