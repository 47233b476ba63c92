package unnamed;

import android.view.View;

import com.torrabex.apps.invitation_card_maker_with_photo.activity.AddImageActivity;

public class BackClickListener implements android.view.View.OnClickListener {

    public final AddImageActivity activity;

    public BackClickListener(AddImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Runs the activity's own back handling, so any override of onBackPressed applies to this
        // button too.
        activity.onBackPressed();
    }
}
