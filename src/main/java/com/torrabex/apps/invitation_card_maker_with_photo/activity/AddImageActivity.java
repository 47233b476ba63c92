/*
 * Lets the user compose a card over a background image whose file path comes in the intent. The
 * user can add picked photos as stickers or choose a new background, then the layout is saved as a
 * PNG and the next screen opens with it. Each of the three actions goes through checkAdAndProceed.
 * It uses the shared counter to decide whether an AdMob or Facebook interstitial comes first, then
 * calls openNextScreen once the ad closes or at once when no ad is due. Results return to
 * onActivityResult: request code 1 adds the picked image as a sticker, and 8 applies the
 * background BackgroundActivity left in SharedState. SaveImageTask captures captureLayout's
 * drawing cache on the UI thread, writes it in the background and hands the path to action 7.
 */
package com.torrabex.apps.invitation_card_maker_with_photo.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.torrabex.apps.invitation_card_maker_with_photo.R;
import com.torrabex.apps.invitation_card_maker_with_photo.sticker.StickerView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import unnamed.BitmapLoader;
import unnamed.CardData;
import unnamed.BitmapSticker;
import com.afollestad.materialdialogs.MaterialDialog;
import unnamed.NetworkUtils;
import unnamed.SharedState;
import unnamed.StickerActionListener;
import com.google.android.gms.ads.AdRequest;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

public class AddImageActivity extends AppCompatActivity {

    public ImageView bgImageView;

    public RelativeLayout captureLayout;
    /**
     * Absolute path of the last PNG written by SaveImageTask. It is empty until a save succeeds,
     * and action 7 reads it as the next screen's bgPath.
     */
    public String savedImagePath = "";
    public InterstitialAd fbInterstitialAd;
    /**
     * Counts actions passed through openNextScreen, starting at 1. checkAdAndProceed shows an ad
     * only when the count is a multiple of 3, so the first ad can come no earlier than the third
     * action.
     */
    public int counter = 1;
    /**
     * Reference to this instance, used as the Context for the real-path lookup, the media scan and
     * the ScrapbookActivity intent.
     */
    public Activity activity = AddImageActivity.this;
    public StickerView stickerView;
    /**
     * Each is rebuilt on every show and covers the short wait before an interstitial appears.
     */
    public AlertDialog adLoadingDialog, adWaitDialog;
    public com.google.android.gms.ads.InterstitialAd adMobInterstitial;

    /**
     * Arrives as a Serializable extra and is handed on unchanged to BackgroundActivity and
     * ScrapbookActivity.
     */
    public CardData cardData;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_image);

        // Both interstitials start loading here, so one may be ready when checkAdAndProceed first
        // wants it.
        loadAdMobInterstitialAd();
         /* * * * * * * * * * * * * * * * * * * * * *
         *     FACEBOOK INTERSTITIAL AD
         * * * * * * * * * * * * * * * * * * * * * */
        loadFbInterstitialAd();
        captureLayout = findViewById(R.id.captureLayout);
        bgImageView = findViewById(R.id.bgImg);
        stickerView = findViewById(R.id.sticker_view_scrap);

        stickerView.setBackgroundColor(Color.TRANSPARENT);
        stickerView.setLocked(false);
        stickerView.setConstrained(true);

        // Both extras must be present, since getExtras() is null when the intent carries none.
        // decodeFile returns null for a path it cannot decode, which leaves the background empty.
        cardData = (CardData) getIntent().getSerializableExtra("cardData");
        Bitmap myBitmap = BitmapFactory.decodeFile(getIntent().getExtras().getString("bgPath"));
        bgImageView.setImageBitmap(myBitmap);

        stickerView.setOnStickerOperationListener(new StickerActionListener(this));

        findViewById(R.id.layDone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Saving runs off the UI thread; the next screen opens from the task's
                // onPostExecute, not here.
                new SaveImageTask().execute();
            }
        });

        findViewById(R.id.layBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        findViewById(R.id.btnAddImage).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no network the tap does nothing. The offline dialog in checkAdAndProceed is
                // reached from here only if the connection drops between the two checks.
                if (NetworkUtils.isConnected(getApplicationContext())) {
                    try {

                            // The catch only covers an ActivityNotFoundException thrown when
                            // openNextScreen runs at once. When an ad is shown first, the picker
                            // starts later from the ad listener, outside this try.
                            checkAdAndProceed(0);
                    } catch (ActivityNotFoundException anfe) {

                        String errorMessage = "Whoops - your device doesn't support capturing images!";
                        Toast toast = Toast.makeText(getApplicationContext(), errorMessage, Toast.LENGTH_SHORT);
                        toast.show();
                    }
                }
            }
        });

        findViewById(R.id.btnBG).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (NetworkUtils.isConnected(getApplicationContext())) {
                    checkAdAndProceed(1);
                }
            }
        });
    }

    /* *************** || LOAD ADS || *************** */
    public final void loadAdMobInterstitialAd() {

        // Each load builds a new ad object, so a listener set on the previous one does not carry
        // over.
        adMobInterstitial = new com.google.android.gms.ads.InterstitialAd(this);
        adMobInterstitial.setAdUnitId(getResources().getString(R.string.interstitial_id));

        AdRequest adRequest = new AdRequest.Builder().build();
        adMobInterstitial.loadAd(adRequest);
    }

    public final void openImagePicker() {

        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        // Request code 1 is matched by case 1 in onActivityResult.
        startActivityForResult(intent, 1);
    }

    /**
     * When online, the counter picks the path. At 3, 9, 15 and other odd multiples of 3 the
     * Facebook ad is used; at 6, 12 and other even multiples the AdMob ad is used. Any other
     * value, or an ad that is not loaded, goes straight to openNextScreen. When offline, a
     * non-cancelable dialog appears whose OK finishes the activity, and the action is dropped.
     */
    public final void checkAdAndProceed(int action) {
        if (!NetworkUtils.isConnected(getApplicationContext())) {

            AlertDialog.Builder builder = new AlertDialog.Builder(AddImageActivity.this);
            builder.setTitle(getString(R.string.network_error));
            builder.setCancelable(false);
            builder.setMessage(getString(R.string.network_error_message));

            builder.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    finish();
                }
            });

            AlertDialog dialog = builder.create();
            dialog.show();

        } else {
            //this is logic to show admob and fb interstial alternate
            if (counter % 3 == 0) {
                if (counter % 2 == 0) {
                    if (adMobInterstitial.isLoaded()) {
                        // The listener is set right after the dialog opens, which is still before
                        // the delayed show. Closing the ad therefore loads a fresh one and then
                        // continues with the action.
                        showAdLoadingDialog();
                        adMobInterstitial.setAdListener(new AdListener() {
                            @Override
                            public void onAdClosed() {
                                loadAdMobInterstitialAd();
                                openNextScreen(action);
                            }
                        });
                    } else
                        openNextScreen(action);
                } else {
                    if (fbInterstitialAd.isAdLoaded()) {
                        showAdWaitDialog();

                        // Replaces the no-op listener from loadFbInterstitialAd. Both an error and
                        // a dismissal continue with the action, and a dismissal also starts
                        // loading the next ad.
                        fbInterstitialAd.setAdListener(new InterstitialAdListener() {
                            @Override
                            public void onError(Ad ad, AdError adError) {
                                openNextScreen(action);
                            }

                            @Override
                            public void onAdLoaded(Ad ad) {
                            }

                            @Override
                            public void onAdClicked(Ad ad) {
                            }

                            @Override
                            public void onLoggingImpression(Ad ad) {
                            }

                            @Override
                            public void onInterstitialDisplayed(Ad ad) {
                            }

                            @Override
                            public void onInterstitialDismissed(Ad ad) {
                                loadFbInterstitialAd();
                                openNextScreen(action);
                            }
                        });
                    } else
                        openNextScreen(action);
                }
            } else
                openNextScreen(action);
        }
    }

    /**
     * Each call makes a new Facebook ad with no-op callbacks and starts loading it.
     * checkAdAndProceed swaps in a listener that acts before the ad is shown.
     */
    public final void loadFbInterstitialAd() {

        fbInterstitialAd = new InterstitialAd(this, getResources().getString(R.string.fb_interstitial_id));
        fbInterstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
            }

            @Override
            public void onAdLoaded(Ad ad) {
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }

            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
            }
        });
        fbInterstitialAd.loadAd();
    }

    /**
     * Shows the dialog_ad layout. After the posted delay it closes the dialog on the UI thread and
     * shows the AdMob ad if that ad is still loaded.
     */
    public final void showAdLoadingDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View v = getLayoutInflater().inflate(R.layout.dialog_ad, null);
        builder.setView(v);
        adLoadingDialog = builder.create();
        adLoadingDialog.show();

        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                adLoadingDialog.dismiss();
                if (adMobInterstitial.isLoaded()) {
                    adMobInterstitial.show();
                }
            }
        }, 1500);    // 1500 = 1.5 seconds
    }

    /**
     * Same sequence as showAdLoadingDialog, for the Facebook ad and with its own dialog field.
     */
    public final void showAdWaitDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View v = getLayoutInflater().inflate(R.layout.dialog_ad, null);
        builder.setView(v);
        adWaitDialog = builder.create();
        adWaitDialog.show();

        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                adWaitDialog.dismiss();
                if (fbInterstitialAd.isAdLoaded()) {
                    fbInterstitialAd.show();
                }
            }
        }, 1500);    // 1500 = 1.5 seconds
    }

    /* *************** ^ LOAD ADS ^ *************** */

    public final void openNextScreen(int action) {
        // The count rises before the action runs. Starting at 1, the first two calls pass with no
        // ad, and the third call to checkAdAndProceed sees 3 and uses the Facebook ad.
        counter++;
        // Action values other than 0, 1 and 7 only advance the counter.
        switch (action) {
            case 0:
                openImagePicker();
                break;
            case 1:
                // Cleared so that case 8 in onActivityResult only applies a bitmap set during this
                // visit to BackgroundActivity, not one left from an earlier visit.
                SharedState.backgroundBitmap = null;
                Intent backgroundIntent = new Intent(getApplicationContext(), BackgroundActivity.class);
                backgroundIntent.putExtra("cardData", cardData);
                startActivityForResult(backgroundIntent, 8);
                break;
            case 7:
                // Not started for a result. The saved PNG is passed under bgPath, the same key
                // this activity reads for its own background.
                Intent intent = new Intent(activity, ScrapbookActivity.class);
                intent.putExtra("cardData", cardData);
                intent.putExtra("bgPath", savedImagePath);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results skip both the handling and the super call.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    try {
                        // Any failure here ends in the catch and its toast, with no sticker added.
                        // That includes null data, a null path, a cursor with no rows and an
                        // undecodable file.
                        String realPathFromUri = getRealPathFromUri(data.getData(), activity);
                        Bitmap pickedBitmap = BitmapLoader.getInstance(this).loadBitmap(new File(realPathFromUri));
                        BitmapDrawable drawable = new BitmapDrawable(getResources(), pickedBitmap);

                        stickerView.addSticker(new BitmapSticker(drawable), 1f, 1f, 0, 2, pickedBitmap);
                    } catch (Exception e) {

                        Toast.makeText(getApplicationContext(), "Select another image", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case 8:
                    // A RESULT_OK with no bitmap in SharedState leaves the current background as
                    // it is.
                    if (SharedState.backgroundBitmap != null) {
                        bgImageView.setImageBitmap(SharedState.backgroundBitmap);
                    }
                    break;
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Reads the file path from the _data column of the content provider's row. A null Uri gives
     * null, and a null cursor falls back to the Uri's own path. A missing column or an empty
     * result throws, and try-with-resources closes the cursor either way.
     */
    public String getRealPathFromUri(Uri uri, Context context) {
        if (uri == null) return null;
        String[] projection = new String[]{"_data"};
        ContentResolver contentResolver = context.getContentResolver();
        try (Cursor query = contentResolver.query(uri, projection, null, null, null)) {
            if (query == null) return uri.getPath();
            int columnIndexOrThrow = query.getColumnIndexOrThrow("_data");
            query.moveToFirst();
            return query.getString(columnIndexOrThrow);
        }
    }

    @Override
    public void onDestroy() {
        // Releases the current Facebook ad object before the activity goes away.
        if (fbInterstitialAd != null)
            fbInterstitialAd.destroy();

        super.onDestroy();
    }

    /**
     * Writes captureLayout to a PNG, adds it to the media scan and then continues with action 7.
     * A failed write shows a toast and goes no further.
     */
    public class SaveImageTask extends AsyncTask<File, String, File> {

        /**
         * Open from onPreExecute until onPostExecute.
         */
        public MaterialDialog progressDialog;

        @Override
        public void onPreExecute() {
            MaterialDialog.Builder b = new MaterialDialog.Builder(AddImageActivity.this);
            b.title("Processing Image");
            b.content("Please wait...");
            b.progress(true, 0);
            progressDialog = b.show();
            // The sticker view stays locked while the capture is made and is unlocked in
            // onPostExecute, on success and failure alike.
            stickerView.setLocked(true);
            // The drawing cache is built here on the UI thread, so doInBackground only reads the
            // finished bitmap.
            captureLayout.setDrawingCacheEnabled(true);
            captureLayout.buildDrawingCache();
            captureLayout.setDrawingCacheQuality(RelativeLayout.DRAWING_CACHE_QUALITY_HIGH);
        }

        @Override
        public void onPostExecute(File file) {
            // Cleanup comes before the null check, so the layout and stickers are restored even
            // when the save failed.
            progressDialog.dismiss();
            captureLayout.setDrawingCacheEnabled(false);
            captureLayout.destroyDrawingCache();
            stickerView.setLocked(false);
            if (file == null) {
                Toast.makeText(getApplicationContext(), "Image could not be saved", Toast.LENGTH_SHORT).show();
                return;
            }
            // Passes null MIME types, and the completion callback does nothing.
            MediaScannerConnection.scanFile(activity, new String[]{file.toString()}, null, new MediaScannerConnection.OnScanCompletedListener() {
                @Override
                public void onScanCompleted(String str, Uri uri) {
                }
            });

            // Stored before checkAdAndProceed because action 7 may run later, after an ad closes,
            // and it reads this field then.
            savedImagePath = file.getAbsolutePath();

            // Goes through the same ad cadence as the buttons. When offline, the dialog that
            // finishes the activity is shown instead and the saved file is not opened.
            checkAdAndProceed(7);
        }

        @Override
        public File doInBackground(File... files) {
            // The files argument is unused; execute() is called with none.
            Bitmap drawingCache = captureLayout.getDrawingCache();
            File outputMediaFile;
            // Saves under Android/data/<package>/cache/Image on external storage.
            File mediaStorageDir = new File(Environment.getExternalStorageDirectory().toString() + "/Android/data/" + getPackageName() + "/cache/" + "Image" + "/");
            // Names follow yyyyMMdd_HHmmss, so two saves within the same second target the same
            // file and the later save overwrites the earlier one.
            String format = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
            outputMediaFile = new File(mediaStorageDir.getPath() + "/" + format + ".png");

            // The result of mkdirs is not checked. If the folder is missing, FileOutputStream
            // throws and the catch returns null.
            if (!mediaStorageDir.exists()) {
                mediaStorageDir.mkdirs();
            }

            try (FileOutputStream outputStream = new FileOutputStream(outputMediaFile)) {
                int quality = 100;
                // compress reports failure by returning false, which is turned into an exception
                // so one catch handles every failure; a null drawing cache fails the same way. PNG
                // is lossless, so the quality value has no effect.
                if (!drawingCache.compress(Bitmap.CompressFormat.PNG, quality, outputStream)) throw new IOException("PNG not written");
                outputStream.flush();
            } catch (Exception e) {
                // Nothing, or only part of the picture, was written: no path is handed on.
                return null;
            }
            return outputMediaFile;
        }
    }

}
