// Stand-in for Facebook Audience Network's set-up call: there is nothing to set up.
package com.facebook.ads;

import android.content.Context;

public class AudienceNetworkAds {
    public static boolean initialized;

    /**
     * Only sets a flag; the real call starts the SDK.
     */
    public static void initialize(Context context) {
        initialized = true;
    }
}
