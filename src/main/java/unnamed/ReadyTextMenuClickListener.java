/*
 * Any menu item leads to the same static store call, because the item is never checked. Returning
 * true consumes the click.
 */
package unnamed;

import android.view.MenuItem;

import androidx.appcompat.widget.PopupMenu;

import com.torrabex.apps.invitation_card_maker_with_photo.activity.ReadyTextActivity;

/** The option menu's item opens the app's store page. */
public class ReadyTextMenuClickListener implements PopupMenu.OnMenuItemClickListener {
    public final ReadyTextActivity activity;

    public ReadyTextMenuClickListener(ReadyTextActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // The activity fills both arguments.
        ReadyTextActivity.launchPlayStore(activity, activity);
        return true;
    }
}
