/*
 * Runs on every scroll of a staggered grid. It shows or hides the activity's floatingActionButton
 * depending on the first visible position, so the button matches the list after each movement.
 */
package unnamed;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.torrabex.apps.invitation_card_maker_with_photo.R;

/** Shows a list screen's back-to-top button once the list is scrolled down, and hides it at the top. */
public class RecyclerScrollListener extends RecyclerView.OnScrollListener {
    public final Activity activity;
    public final StaggeredGridLayoutManager layoutManager;

    public RecyclerScrollListener(Activity activity, StaggeredGridLayoutManager layoutManager) {
        this.activity = activity;
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // Looked up again on every scroll event. The activity's layout must contain this id, or
        // the result is null.
        FloatingActionButton fab = activity.findViewById(R.id.floatingActionButton);
        // Passing null makes the manager build a new array with one entry per span, and index 0 is
        // the first span. When position 0 is visible the list is at the top, so the button hides.
        if (layoutManager.findFirstVisibleItemPositions(null)[0] > 0) {
            fab.show();
        } else {
            fab.hide();
        }
    }
}
