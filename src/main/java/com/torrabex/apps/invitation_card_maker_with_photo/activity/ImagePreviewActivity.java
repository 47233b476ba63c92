/*
 * Shows a zoomable preview of an image whose URI string arrives as the "imgPath" extra, with a
 * banner ad and a row of share buttons. Each share button's listener calls back through the static
 * accessors, either into shareToApp with one app's package and display name or into
 * openShareChooser. Both build the same ACTION_SEND intent, which carries the image as a stream,
 * the store link as text and a read grant for the URI.
 */
package com.torrabex.apps.invitation_card_maker_with_photo.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdView;
import com.torrabex.apps.invitation_card_maker_with_photo.R;
import com.torrabex.apps.invitation_card_maker_with_photo.util.TouchImageView;

import unnamed.NetworkUtils;
import unnamed.BackClickListener;
import unnamed.ShareClickListener;
import unnamed.InstagramShareListener;
import unnamed.FacebookShareListener;
import unnamed.WhatsAppShareListener;
import unnamed.TwitterShareListener;
import unnamed.MoreShareListener;
import unnamed.BannerAdListener;
import com.google.android.gms.ads.AdRequest;
import androidx.appcompat.app.AppCompatActivity;

public class ImagePreviewActivity extends AppCompatActivity {
    public String imagePath;
    public TouchImageView touchImageView;
    public AdView adView;
    public LinearLayout adLayout;

    // Accessors used by the listener classes.
    public static void runOpenShareChooser(ImagePreviewActivity activity) {
        activity.openShareChooser();
    }

    public static void runShareToApp(ImagePreviewActivity activity, String packageName, String appName) {
        activity.shareToApp(packageName, appName);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_preview);
        initAdBanner();

        // Requires extras with "imgPath"; the string is later parsed as a URI for both the preview
        // and the shared stream.
        imagePath = getIntent().getExtras().getString("imgPath");

        bindShareButtons();

        touchImageView = (TouchImageView) findViewById(R.id.imageView);
        touchImageView.setImageURI(Uri.parse(imagePath));

        findViewById(R.id.layBack).setOnClickListener(new BackClickListener(this));
        findViewById(R.id.layShare).setOnClickListener(new ShareClickListener(this));
    }

    public final void bindShareButtons() {
        findViewById(R.id.btnInstagram).setOnClickListener(new InstagramShareListener(this));
        findViewById(R.id.btnFacebook).setOnClickListener(new FacebookShareListener(this));
        findViewById(R.id.btnWhatsApp).setOnClickListener(new WhatsAppShareListener(this));
        findViewById(R.id.btnTwitter).setOnClickListener(new TwitterShareListener(this));
        findViewById(R.id.btnMore).setOnClickListener(new MoreShareListener(this));
    }

    @Override
    public void onDestroy() {
        // adView is null when initAdBanner found no network, so each lifecycle method checks for
        // it before using it.
        super.onDestroy();
        if (adView != null) {
            adView.destroy();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (adView != null) {
            adView.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
    }

    public final void openShareChooser() {
        Uri imageUri = Uri.parse(imagePath);
        Intent share = new Intent(Intent.ACTION_SEND);
        // The wildcard type lets any app that takes a send intent appear, and the read grant lets
        // the receiver open the image URI.
        share.setType("*/*");
        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        share.putExtra(Intent.EXTRA_TEXT, "Checkout this application using below link\nhttps://play.google.com/store/apps/details?id=" + this.getPackageName() + "&hl=en");
        share.putExtra(Intent.EXTRA_STREAM, imageUri);
        startActivity(Intent.createChooser(share, "Share via"));
    }

    public final void shareToApp(String packageName, String appName) {
        // Checks the package first, so a missing app gets a toast naming appName instead of an
        // intent launch.
        if (isAppInstalled(packageName))  {
            Uri imageUri = Uri.parse(imagePath);
            Intent share = new Intent(Intent.ACTION_SEND);
            share.setType("*/*");
            share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // Restricting the intent to packageName sends it straight to that app, with no
            // chooser.
            share.setPackage(packageName);
            share.putExtra(Intent.EXTRA_TEXT, "Checkout this application using below link\nhttps://play.google.com/store/apps/details?id=" + this.getPackageName() + "&hl=en");
            share.putExtra(Intent.EXTRA_STREAM, imageUri);

            startActivity(share);
        } else {
            Toast.makeText(getApplicationContext(), appName + " is not installed.", Toast.LENGTH_LONG).show();
        }
    }

    public final boolean isAppInstalled(String packageName) {
        try {
            // Any installed package resolves here; NameNotFoundException means it is absent, which
            // gives false.
            getPackageManager().getApplicationInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
    public final void initAdBanner() {
        adLayout = (LinearLayout) findViewById(R.id.adLayout);
        // Same banner setup as in the card screen: offline, the ad area is hidden and adView stays
        // null.
        if (NetworkUtils.isConnected(getApplicationContext())) {
            adLayout.setVisibility(LinearLayout.VISIBLE);
            adView = (AdView) findViewById(R.id.adView);
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
            adView.setAdListener(new BannerAdListener(this));
        } else {
            adLayout.setVisibility(LinearLayout.GONE);
        }
    }

}
