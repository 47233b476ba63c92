package unnamed;

import android.content.DialogInterface;

import com.torrabex.apps.invitation_card_maker_with_photo.activity.MyCreationActivity;

public class FinishClickListener implements android.content.DialogInterface.OnClickListener {

    public final MyCreationActivity activity;

    public FinishClickListener(MyCreationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Closes the activity whichever dialog button was pressed, because the button id is
        // ignored.
        activity.finish();
    }
}
