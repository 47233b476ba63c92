/*
 * Holds the requested section so it can be opened after the Facebook ad. The section opens both
 * when the ad fails and when it is dismissed, so the user always gets there.
 */
package unnamed;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.torrabex.apps.invitation_card_maker_with_photo.activity.ScrapbookActivity;

/** After the Facebook interstitial, or when it fails, loads the next one and opens the section. */
public class ScrapbookFacebookAdShowListener extends FbInterstitialLoadListener {
    public final ScrapbookActivity activity;
    public final int section;

    public ScrapbookFacebookAdShowListener(ScrapbookActivity activity, int section) {
        // The parent is built with the same activity.
        super(activity);
        this.activity = activity;
        this.section = section;
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        // A failed ad still opens the section, but nothing new is loaded here.
        ScrapbookActivity.runOpenSection(activity, section);
    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
        // Loads first, then opens, the same order as the AdMob listener.
        ScrapbookActivity.runLoadFacebookInterstitial(activity);
        ScrapbookActivity.runOpenSection(activity, section);
    }
}
