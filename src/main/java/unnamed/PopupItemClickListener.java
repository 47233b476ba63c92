/*
 * Any menu item leads to the same static call, because the item is never checked. Returning true
 * consumes the click.
 */
package unnamed;

import android.view.MenuItem;

import androidx.appcompat.widget.PopupMenu;

import com.torrabex.apps.invitation_card_maker_with_photo.activity.BackgroundActivity;

/** The option menu's item opens the app's store page. */
public class PopupItemClickListener implements PopupMenu.OnMenuItemClickListener {
    public final BackgroundActivity activity;

    public PopupItemClickListener(BackgroundActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // The activity fills both arguments.
        BackgroundActivity.accessOpenPlayStore(activity, activity);
        return true;
    }
}
