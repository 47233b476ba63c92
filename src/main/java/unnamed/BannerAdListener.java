/*
 * When a banner fails to load, hides the activity's adLayout row with GONE so it takes no space; a
 * successful load leaves it as it is.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.torrabex.apps.invitation_card_maker_with_photo.R;

/** Hides a screen's ad row when its banner has no ad. */
public class BannerAdListener extends AdListener {
    public final Activity activity;

    public BannerAdListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        activity.findViewById(R.id.adLayout).setVisibility(View.GONE);
    }
}
