package com.torrabex.apps.invitation_card_maker_with_photo;

import android.app.Application;

import com.facebook.ads.AudienceNetworkAds;

import unnamed.nq;
import unnamed.pq;

public class YourApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();

        // The Audience Network SDK is initialized once here, before any activity creates a
        // Facebook interstitial.
        AudienceNetworkAds.initialize(this);

        pq.a builder = pq.f();
        builder.a(true);
        nq.a(this, builder.a());
    }
}
