/*
 * Holds the section that was requested, because the ad callback itself carries no section. When
 * the ad closes, it calls the activity's static load first and then opens that section.
 */
package unnamed;

import com.google.android.gms.ads.AdListener;
import com.torrabex.apps.invitation_card_maker_with_photo.activity.ScrapbookActivity;

/** After the AdMob interstitial, loads the next one and opens the section. */
public class ScrapbookAdMobAdListener extends AdListener {
    public final ScrapbookActivity activity;
    public final int section;

    public ScrapbookAdMobAdListener(ScrapbookActivity activity, int section) {
        this.activity = activity;
        this.section = section;
    }

    @Override
    public void onAdClosed() {
        ScrapbookActivity.runLoadAdMobInterstitial(activity);
        ScrapbookActivity.runOpenSection(activity, section);
    }
}
