/*
 * Scrolls, with animation, the RecyclerView with id recyclerView back to its first item. The given
 * activity's layout must contain that view.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.torrabex.apps.invitation_card_maker_with_photo.R;

/** Scrolls a list screen back to its top. */
public class FloatingButtonClickListener implements View.OnClickListener {
    public final Activity activity;

    public FloatingButtonClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ((RecyclerView) activity.findViewById(R.id.recyclerView)).smoothScrollToPosition(0);
    }
}
