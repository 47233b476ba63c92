/*
 * Wraps every layout in a lazily created SlidingMenu: setContentView fills its content pane and
 * setBehindContentView fills its menu pane.
 */
package unnamed;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.torrabex.apps.invitation_card_maker_with_photo.slidingmenu.SlidingMenu;

/** An activity whose content lies over a sliding menu. */
public class SlidingMenuBaseActivity extends AppCompatActivity {
    public SlidingMenu menu;

    public SlidingMenu getSlidingMenu() {
        if (menu == null) {
            menu = new SlidingMenu(this);
            // Calls the superclass so the menu itself becomes the window content without recursing
            // into the override.
            super.setContentView(menu);
        }
        return menu;
    }

    @Override
    public void setContentView(int layoutResID) {
        getSlidingMenu().setContent(inflate(layoutResID));
    }

    public void setBehindContentView(int layoutResID) {
        getSlidingMenu().setMenu(inflate(layoutResID));
    }

    public View inflate(int layoutResID) {
        // Inflates against the menu to get layout params, but without attaching, since setContent
        // and setMenu place the view.
        return getLayoutInflater().inflate(layoutResID, getSlidingMenu(), false);
    }
}
