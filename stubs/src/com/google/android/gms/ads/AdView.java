// Stand-in for Google Mobile Ads' banner view: it shows nothing, and a load reports to its
// listener that no ad came, so the screens hide the ad row.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
    /** The error code a banner reports when no ad is there. */
    public static final int ERROR_CODE_NO_FILL = 3;

    public AdListener listener;

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /** Loads an ad: none is there, which the listener hears once it is set. */
    public void loadAd(AdRequest request) {
        // Always reports no fill on a later main-thread turn; the real banner requests an ad over
        // the network.
        post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onAdFailedToLoad(ERROR_CODE_NO_FILL);
            }
        });
    }

    /** Destroys the banner. */
    public void destroy() {
        listener = null;
    }

    /** Pauses the banner. */
    public void pause() {
    }

    /** Resumes the banner. */
    public void resume() {
    }
}
