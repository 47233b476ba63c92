/*
 * Every item of the sticker screen's popup menu does the same thing, because the item is never
 * checked. Returning true marks the click as handled.
 */
package unnamed;

import android.view.MenuItem;

import androidx.appcompat.widget.PopupMenu;

import com.torrabex.apps.invitation_card_maker_with_photo.activity.AddStickerActivity;

/** The sticker screen's option menu item opens the app's store page. */
public class OptionMenuClickListener implements PopupMenu.OnMenuItemClickListener {
    public final AddStickerActivity activity;

    public OptionMenuClickListener(AddStickerActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // The activity is passed again as the argument.
        activity.openMarketPage(activity);
        return true;
    }
}
