/*
 * Every menu item leads to the same static call, because the item is never checked. Returning true
 * tells the popup the click was handled.
 */
package unnamed;

import android.view.MenuItem;

import androidx.appcompat.widget.PopupMenu;

import com.torrabex.apps.invitation_card_maker_with_photo.activity.CardSelectionActivity;

/** The option menu's item opens the app's store page. */
public class OptionMenuItemClickListener implements PopupMenu.OnMenuItemClickListener {
    public final CardSelectionActivity activity;

    public OptionMenuItemClickListener(CardSelectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // The same activity fills both parameters.
        CardSelectionActivity.runOpenPlayStore(activity, activity);
        return true;
    }
}
