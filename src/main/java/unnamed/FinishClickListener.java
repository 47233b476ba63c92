/*
 * Closes the given activity when any dialog button is pressed, since onClick ignores which button
 * was chosen.
 */
package unnamed;

import android.app.Activity;
import android.content.DialogInterface;

public class FinishClickListener implements android.content.DialogInterface.OnClickListener {

    public final Activity activity;

    public FinishClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
