/*
 * Editor screen for building a card: a filtered background image with text and sticker bitmaps
 * layered on it as stickers, then saved as a PNG. Section requests go through showAdBeforeAction,
 * which counts actions in actionCount and on some counts puts an AdMob or Facebook interstitial
 * before openSection, the method that starts child screens. Child screens hand their output back
 * through static EditorData fields, which onActivityResult reads by request code 2, 3 or 4 and
 * turns into stickers. SaveImageTask captures captureLayout to a file whose path reaches the
 * preview screen through savedImagePath and section 7.
 */
package com.torrabex.apps.invitation_card_maker_with_photo.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaScannerConnection;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdView;
import com.torrabex.apps.invitation_card_maker_with_photo.R;
import com.torrabex.apps.invitation_card_maker_with_photo.slidingmenu.SlidingMenu;
import com.torrabex.apps.invitation_card_maker_with_photo.sticker.StickerView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import unnamed.ScrapbookFacebookAdShowListener;
import unnamed.BitmapSticker;
import unnamed.ScrapbookAdMobDialogRunnable;
import unnamed.BlendFilter;
import unnamed.FbInterstitialLoadListener;
import unnamed.ScrapbookFacebookDialogRunnable;
import unnamed.BannerAdListener;
import unnamed.ScrapbookOverlayClickListener;
import unnamed.StickerActionListener;
import unnamed.ScrapbookFilterCloseListener;
import unnamed.ScrapbookDoneListener;
import unnamed.BackClickListener;
import unnamed.EditorData;
import unnamed.ScrapbookReadyTextListener;
import unnamed.ScrapbookStickerListener;
import unnamed.FilterCatalog;
import com.afollestad.materialdialogs.MaterialDialog;
import unnamed.ScrapbookTextListener;
import unnamed.ScrapbookFilterListener;
import unnamed.ScrapbookScanListener;
import unnamed.NetworkUtils;
import unnamed.FilterAdapter;
import unnamed.CardData;
import unnamed.ImageFilterProcessor;
import unnamed.DefaultFilter;
import unnamed.BlackBlendFilter;
import com.google.android.gms.ads.AdRequest;
import unnamed.SlidingMenuBaseActivity;
import androidx.appcompat.app.AlertDialog;
import com.google.android.gms.ads.InterstitialAd;
import unnamed.FinishClickListener;
import unnamed.ScrapbookAdMobAdListener;
import unnamed.CurveFilter;

public class ScrapbookActivity extends SlidingMenuBaseActivity {

    public SlidingMenu slidingMenu;
    public RecyclerView filterRecycler;
    public RelativeLayout filterLayout, filterCloseLayout;
    public ImageView bgImage;
    public RelativeLayout captureLayout;
    public StickerView stickerView;

    /**
     * Empty until SaveImageTask succeeds; openSection passes it to the preview screen as
     * "imgPath".
     */
    public String savedImagePath = "";

    /**
     * baseBitmap is the background after the default filter and is never replaced here;
     * currentBitmap is what bgImage shows after the latest filter choice.
     */
    public Bitmap baseBitmap, currentBitmap;

    public Animation slideDownAnim, slideUpAnim;

    public CardData cardData;

    /**
     * Starts at 1 and rises by one on every openSection call; showAdBeforeAction reads it to
     * decide when an interstitial goes first.
     */
    public int actionCount = 1;

    public InterstitialAd interstitialAd;

    public com.facebook.ads.InterstitialAd fbInterstitial;

    public AdView adView;
    public LinearLayout adLayout;

    public AlertDialog shareWaitDialog, readyWaitDialog;

    /**
     * The activity itself, kept in a field so inner classes such as SaveImageTask can pass it as a
     * Context.
     */
    public Activity hostActivity = this;

    /**
     * This and the static methods after it expose the ad objects, the wait dialogs and the section
     * and ad-loading methods to outside classes that are given only the activity.
     */
    public static void runShowAdBeforeAction(ScrapbookActivity activity, int whichSection) {
        activity.showAdBeforeAction(whichSection);
    }

    public static void runOpenSection(ScrapbookActivity activity, int whichSection) {
        activity.openSection(whichSection);
    }

    public static AlertDialog getShareWaitDialog(ScrapbookActivity activity) {
        return activity.shareWaitDialog;
    }

    public static InterstitialAd getInterstitialAd(ScrapbookActivity activity) {
        return activity.interstitialAd;
    }

    public static AlertDialog getReadyWaitDialog(ScrapbookActivity activity) {
        return activity.readyWaitDialog;
    }

    public static com.facebook.ads.InterstitialAd getFbInterstitial(ScrapbookActivity activity) {
        return activity.fbInterstitial;
    }

    public static void runLoadAdMobInterstitial(ScrapbookActivity activity) {
        activity.loadAdMobInterstitial();
    }

    public static void runLoadFacebookInterstitial(ScrapbookActivity activity) {
        activity.loadFacebookInterstitial();
    }

    /**
     * Must run after setContentView. It looks up the editor views, fills the horizontal filter
     * strip from FilterCatalog.createFilterGroups and wires each button to a listener that
     * receives this activity.
     */
    public final void setupViews() {
        captureLayout = (RelativeLayout) findViewById(R.id.captureLayout);

        filterLayout = (RelativeLayout) findViewById(R.id.filterLayout);
        filterCloseLayout = (RelativeLayout) findViewById(R.id.filterClose);
        filterRecycler = (RecyclerView) findViewById(R.id.filterRecyclerView);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(hostActivity, LinearLayoutManager.HORIZONTAL,
                false);
        filterRecycler.setLayoutManager(linearLayoutManager);

        FilterAdapter adapter = new FilterAdapter(ScrapbookActivity.this, FilterCatalog.createFilterGroups());
        filterRecycler.setAdapter(adapter);

        bgImage = (ImageView) findViewById(R.id.bgImg);

        stickerView = (StickerView) findViewById(R.id.sticker_view_scrap);
        stickerView.setBackgroundColor(Color.TRANSPARENT);
        // Unlocked for editing; SaveImageTask locks it for the capture and unlocks it afterwards.
        stickerView.setLocked(false);
        stickerView.setConstrained(true);

        // Loaded once so hideFilterPanel can reuse slideDownAnim on every close.
        slideUpAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_up);
        slideDownAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_down);

        stickerView.setOnStickerOperationListener(new StickerActionListener(this));

        filterCloseLayout.setOnClickListener(new ScrapbookFilterCloseListener(this));

        findViewById(R.id.layDone).setOnClickListener(new ScrapbookDoneListener(this));
        findViewById(R.id.layBack).setOnClickListener(new BackClickListener(this));

        findViewById(R.id.btnReadyText).setOnClickListener(new ScrapbookReadyTextListener(this));
        findViewById(R.id.btnSticker).setOnClickListener(new ScrapbookStickerListener(this));
        findViewById(R.id.btnText).setOnClickListener(new ScrapbookTextListener(this));
        findViewById(R.id.btnFilter).setOnClickListener(new ScrapbookFilterListener(this));
    }

    /**
     * Returns true only when it actually closed a visible filter panel, which lets onBackPressed
     * consume that press.
     */
    public boolean hideFilterPanel() {
        if (filterLayout.getVisibility() == View.VISIBLE) {
            filterLayout.startAnimation(slideDownAnim);
            filterLayout.setVisibility(View.GONE);
            return true;
        }
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {

        // Cancelled or failed child screens change nothing, and super is not called for them.
        if (resultCode != RESULT_OK) {
            return;
        }

        switch (requestCode) {
            // Request 2 comes back from ReadyTextActivity; a chosen text (non-empty
            // EditorData.readyText) goes on to NewAddTextActivity, whose result returns as request
            // 3.
            case 2:
                if (!EditorData.readyText.equals("")) {
                    // Cleared so a bitmap left from an earlier round cannot be added again if the
                    // text screen returns without making one.
                    EditorData.textBitmap = null;
                    startActivityForResult(new Intent(getApplicationContext(), NewAddTextActivity.class),
                            3);
                }
                break;
            case 3:
                // Request 3 turns the text bitmap made by a text screen into a new sticker on
                // stickerView.
                if (EditorData.textBitmap != null) {

                    BitmapDrawable drawable = new BitmapDrawable(getResources(),
                            EditorData.textBitmap);
                    BitmapSticker stickerItem = new BitmapSticker(drawable);
                    stickerView.addSticker(stickerItem);
                }

                break;
            case 4:
                // Request 4 does the same for a sticker chosen in AddStickerActivity; a null
                // bitmap adds nothing.
                if (EditorData.stickerBitmap != null) {
                    BitmapDrawable drawable = new BitmapDrawable(getResources(),
                            EditorData.stickerBitmap);
                    BitmapSticker stickerItem = new BitmapSticker(drawable);
                    stickerView.addSticker(stickerItem);
                }
                break;
        }

        super.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public void onBackPressed() {
        // The first back press closes an open filter panel; only a press with the panel closed
        // leaves the screen.
        if (!hideFilterPanel()) {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_scrapbook);

        // The banner and both interstitials start loading at creation, so an interstitial may
        // already be loaded when showAdBeforeAction checks.
        setupBannerAd();

        loadAdMobInterstitial();
        loadFacebookInterstitial();

        // Sliding menu: shadow on the left edge, opened by touches in the margin, with layout_menu
        // as the content behind.
        slidingMenu = getSlidingMenu();
        slidingMenu.setShadowWidthRes(R.dimen.shadow_width);
        slidingMenu.setShadowDrawable(R.drawable.shadowleft);
        slidingMenu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
        slidingMenu.setFadeDegree(0.35f);
        slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);
        setBehindContentView(R.layout.layout_menu);
        getSlidingMenu().setMode(SlidingMenu.LEFT);

        // setupViews must run before the bitmap code below, which needs bgImage.
        setupViews();

        cardData = (CardData) getIntent().getSerializableExtra("cardData");

        // The intent must carry a "bgPath" file path; BitmapFactory.decodeFile gives null for a
        // file it cannot decode.
        String bgPath = getIntent().getExtras().getString("bgPath");
        Bitmap bitmap = BitmapFactory.decodeFile(bgPath);

        ImageFilterProcessor mainFilterBuilder = new ImageFilterProcessor(this);
        mainFilterBuilder.setImage(bitmap);
        mainFilterBuilder.setFilter(new DefaultFilter());

        // Passing the image through DefaultFilter once gives the base that every later filter
        // starts from.
        baseBitmap = mainFilterBuilder.getFilteredBitmap();
        bgImage.setImageBitmap(baseBitmap);

        currentBitmap = baseBitmap;

        SharedPreferences mPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // The "firstTime" flag is false until the hint has been shown once, so the overlay appears
        // only the first time this screen opens while the app's preferences are kept.
        boolean previouslyStarted = mPreferences.getBoolean("firstTime", false);
        if (!previouslyStarted) {
            showOverlayHint();
            SharedPreferences.Editor edit = mPreferences.edit();
            edit.putBoolean("firstTime", true);
            // commit writes synchronously, so the flag is stored before onCreate returns.
            edit.commit();
        }
    }

    @Override
    public void onDestroy() {
        // Ad objects are released before super.onDestroy; adView is null when the banner was
        // skipped offline.
        if (adView != null) {
            adView.destroy();
        }

        if (fbInterstitial != null) {
            fbInterstitial.destroy();
        }
        super.onDestroy();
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

    /**
     * Wait dialog shown before the AdMob interstitial and kept in shareWaitDialog, where
     * getShareWaitDialog exposes it; ScrapbookAdMobDialogRunnable runs on this thread's looper
     * 1500 ms later.
     */
    public final void showShareWaitDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View layoutView = getLayoutInflater().inflate(R.layout.dialog_ad, null);
        builder.setView(layoutView);

        shareWaitDialog = builder.create();
        shareWaitDialog.show();

        new Handler().postDelayed(new ScrapbookAdMobDialogRunnable(this), 1500L);
    }

    public final void setupBannerAd() {
        adLayout = (LinearLayout) findViewById(R.id.adLayout);
        if (NetworkUtils.isConnected(getApplicationContext())) {
            adLayout.setVisibility(View.VISIBLE);
            adView = (AdView) findViewById(R.id.adView);

            // Create an ad request.
            AdRequest adRequest = new AdRequest.Builder().build();

            // Start loading the ad in the background.
            adView.loadAd(adRequest);

            // Set the AdListener.
            adView.setAdListener(new BannerAdListener(this));
        } else {
            adLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Same pattern for the Facebook interstitial: the dialog goes in readyWaitDialog and
     * ScrapbookFacebookDialogRunnable runs 1500 ms later.
     */
    public final void showReadyWaitDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View layoutView = getLayoutInflater().inflate(R.layout.dialog_ad, null);
        builder.setView(layoutView);

        readyWaitDialog = builder.create();
        readyWaitDialog.show();

        new Handler().postDelayed(new ScrapbookFacebookDialogRunnable(this), 1500L);
    }

    /**
     * Each call creates a new Facebook interstitial in fbInterstitial, replacing the earlier
     * reference; FbInterstitialLoadListener receives its load events.
     */
    public final void loadFacebookInterstitial() {
        fbInterstitial = new com.facebook.ads.InterstitialAd(this, getResources().getString(R.string.fb_interstitial_id));

        // Set listeners for the Interstitial Ad
        fbInterstitial.setAdListener(new FbInterstitialLoadListener(this));

        // Load a new interstitial ad
        fbInterstitial.loadAd();
    }

    /**
     * Each call creates and starts loading a fresh AdMob interstitial; no listener is set here,
     * and showAdBeforeAction sets one when it shows the ad.
     */
    public final void loadAdMobInterstitial() {
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getResources().getString(R.string.interstitial_id));
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);
    }

    public final void showOverlayHint() {
        // Translucent fullscreen dialog showing layout_overlay; a tap on its overlay layout is
        // handled by ScrapbookOverlayClickListener, which is given the dialog.
        final Dialog dialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar);
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager
                .LayoutParams.FLAG_FULLSCREEN);
        dialog.setContentView(R.layout.layout_overlay);

        LinearLayout overlayLayout = (LinearLayout) dialog.findViewById(R.id.overlayLayout);
        overlayLayout.setOnClickListener(new ScrapbookOverlayClickListener(this, dialog));

        dialog.show();
    }

    /**
     * Saves captureLayout as a PNG under a folder named after the app on external storage, then
     * opens the share screen. A failed write shows a toast and goes no further.
     */
    public class SaveImageTask extends AsyncTask<File, String, File> {

        public MaterialDialog progressDialog;

        @Override
        public void onPreExecute() {
            MaterialDialog.Builder builder = new MaterialDialog.Builder(ScrapbookActivity.this);
            builder.title("Saving Image");
            builder.content("Please wait...");
            builder.progress(true, 0);
            progressDialog = builder.show();

            // Locked while the drawing cache is built and read, then unlocked in onPostExecute
            // whether or not the save worked.
            stickerView.setLocked(true);

            // The cache is built on the UI thread here; doInBackground only reads the finished
            // bitmap.
            captureLayout.setDrawingCacheEnabled(true);
            captureLayout.buildDrawingCache();
            captureLayout.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        }

        @Override
        public File doInBackground(File... fileArr) {
            Bitmap drawingCache = captureLayout.getDrawingCache();
            String file_path = Environment.getExternalStorageDirectory().toString() + File.separator + getResources
                    ().getString(R.string.app_name) + File.separator;
            File dir = new File(file_path);
            // Named from the current time to the second, in yyyyMMdd_HHmmss form plus .png.
            File file = new File(dir, new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()) + ".png");
            if (!dir.exists()) {
                dir.mkdir();
            }
            try (FileOutputStream fileOutputStream = new FileOutputStream(file)) {
                if (!drawingCache.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream)) throw new IOException("PNG not written");
                fileOutputStream.flush();
            } catch (Exception e) {
                // A part-written picture would show in My Creation, so it goes, and nothing is shared.
                file.delete();
                return null;
            }
            return file;
        }

        @Override
        public void onPostExecute(File file) {
            // Cache and lock are released before the null check, so the editor is back to normal
            // after a failed save as well.
            progressDialog.dismiss();
            captureLayout.setDrawingCacheEnabled(false);
            captureLayout.destroyDrawingCache();

            stickerView.setLocked(false);
            if (file == null) {
                Toast.makeText(getApplicationContext(), "Image could not be saved", Toast.LENGTH_SHORT).show();
                return;
            }

            // Registers the new file with the media scanner so gallery apps can list it.
            MediaScannerConnection.scanFile(hostActivity,
                    new String[]{file.toString()}, null,
                    new ScrapbookScanListener(this));

            // Set before showAdBeforeAction(7), since openSection reads it for the preview screen.
            savedImagePath = file.getAbsolutePath();

            // Open the share screen for the saved image
            showAdBeforeAction(7);
        }
    }

    /**
     * Offline, a non-cancelable error dialog replaces the section and actionCount is unchanged.
     * Online, counts divisible by 3 try an interstitial: 6, 12 and 18 use AdMob, while 3, 9 and 15
     * use Facebook. Other counts, or an ad that is not loaded yet, open the section at once.
     * Example: with actionCount 3, 3 % 3 is 0 and 3 % 2 is 1, so the Facebook branch runs.
     */
    public final void showAdBeforeAction(final int whichSection) {
        if (!NetworkUtils.isConnected(getApplicationContext())) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(getString(R.string.network_error));
            builder.setCancelable(false);
            builder.setMessage(getString(R.string.network_error_message));
            builder.setPositiveButton(getString(R.string.ok), new FinishClickListener(this));
            builder.create().show();
        } else {
            // Every third action shows an interstitial, alternating between AdMob and Facebook
            if (actionCount % 3 == 0) {
                if (actionCount % 2 == 0) {
                    if (interstitialAd.isLoaded()) {
                        showShareWaitDialog();
                        // The listener is given whichSection, the section requested here, and is
                        // set after the wait dialog is shown.
                        interstitialAd.setAdListener(new ScrapbookAdMobAdListener(this, whichSection));
                    } else {
                        openSection(whichSection);
                    }

                } else {

                    if (fbInterstitial.isAdLoaded()) {
                        showReadyWaitDialog();
                        fbInterstitial.setAdListener(new ScrapbookFacebookAdShowListener(this, whichSection));
                    } else {
                        openSection(whichSection);
                    }
                }
            } else {
                openSection(whichSection);
            }
        }
    }

    /**
     * Increments actionCount on every call, even for an unknown section. It then maps sections to
     * screens: 2 is the text list with cardData (request 2), 5 stickers (request 4), 6 the text
     * editor (request 3), and 7 a preview of savedImagePath with no result expected.
     */
    public final void openSection(int whichSection) {
        actionCount++;
        switch (whichSection) {
            case 2:
                Intent intent2 = new Intent(getApplicationContext(), ReadyTextActivity.class);
                intent2.putExtra("cardData", cardData);
                startActivityForResult(intent2, 2);
                break;
            case 5:
                // The result field is cleared first, so onActivityResult adds a sticker only if
                // this launch produced one.
                EditorData.stickerBitmap = null;
                startActivityForResult(new Intent(getApplicationContext(), AddStickerActivity.class),
                        4);
                break;
            case 6:
                EditorData.textBitmap = null;
                startActivityForResult(new Intent(getApplicationContext(), AddTextActivity.class),
                        3);
                break;
            case 7:
                Intent intent = new Intent(hostActivity, ImagePreviewActivity.class);
                intent.putExtra("imgPath", savedImagePath);
                startActivity(intent);
                break;
            default:
        }
    }

    /**
     * Always starts from baseBitmap. "black" blends the drawable resource resId. Otherwise resId == 0
     * means the default filter, and any other resId is a raw curve resource id.
     */
    public void applyBackgroundFilter(int resId, String name) {
        // A fresh processor on baseBitmap each time, so picking filter A then filter B shows B on
        // the original image, not B over A.
        ImageFilterProcessor imageFilterBuilder = new ImageFilterProcessor(this);
        imageFilterBuilder.setImage(baseBitmap);

        if (name.equals("black")) {
            BlendFilter blackFilter = new BlackBlendFilter();
            // For "black", resId must be a drawable that decodes to the blend bitmap; for the
            // curve branch it must be a raw resource.
            Bitmap image = BitmapFactory.decodeResource(getResources(), resId);
            blackFilter.setBlendBitmap(image);
            imageFilterBuilder.setFilter(blackFilter);
        } else if (resId == 0) {
            DefaultFilter defaultFilter = new DefaultFilter();
            imageFilterBuilder.setFilter(defaultFilter);
        } else {
            CurveFilter curveFilter = new CurveFilter();
            curveFilter.loadCurve(getResources().openRawResource(resId));
            imageFilterBuilder.setFilter(curveFilter);
        }

        // Only currentBitmap changes; baseBitmap stays as loaded, so later filter choices can
        // still start from it.
        currentBitmap = imageFilterBuilder.getFilteredBitmap();

        bgImage.setImageBitmap(currentBitmap);
    }
}
