/*
 * Runs once at app start. It initializes the Audience Network ad SDK, then sets up DownloadManager
 * with a config built with its database option enabled, before any activity is created.
 */
package com.torrabex.apps.invitation_card_maker_with_photo;

import android.app.Application;

import com.facebook.ads.AudienceNetworkAds;

import unnamed.DownloadConfig;
import unnamed.DownloadManager;

public class YourApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();

        AudienceNetworkAds.initialize(this);

        DownloadConfig.Builder builder = DownloadConfig.newBuilder();
        builder.setDatabaseEnabled(true);
        DownloadManager.initialize(this, builder.build());
    }
}
