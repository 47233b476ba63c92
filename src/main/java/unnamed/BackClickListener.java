/*
 * Routes a view click to the activity's back handling, so the view behaves like the system back
 * button.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

public class BackClickListener implements android.view.View.OnClickListener {

    public final Activity activity;

    public BackClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
