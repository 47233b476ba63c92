package unnamed;

import android.view.View;

import com.torrabex.apps.invitation_card_maker_with_photo.activity.ShareActivity;

public class InstagramShareListener implements View.OnClickListener {

    public final ShareActivity activity;

    public InstagramShareListener(ShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The clicked view is ignored, so every click shares through the same app.
        ShareActivity.shareWithApp(activity,"com.instagram.android","Instagram");
    }
}
