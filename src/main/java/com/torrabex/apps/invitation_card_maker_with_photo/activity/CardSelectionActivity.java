/*
 * Lists the card background images of one category, loaded from a server, in a two-column grid; it
 * then downloads a chosen image into a cache folder and opens AddImageActivity with its local
 * path, with interstitial ads shown between some of these steps. onCreate reads the CardData
 * extra, checks the network and runs LoadCardsTask, which fills imageNames and then sets
 * BackgroundAdapter on the grid. The separate listener classes reach the activity's members
 * through the static accessors and drive the download dialog, the ad dialogs and the move to the
 * next screen. fileName and downloadUrl must be set before refreshFileState and showDownloadDialog
 * run, since both build paths and requests from them.
 */
package com.torrabex.apps.invitation_card_maker_with_photo.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.facebook.ads.InterstitialAd;
import com.google.android.gms.ads.AdView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.torrabex.apps.invitation_card_maker_with_photo.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

import com.bumptech.glide.Glide;
import unnamed.ProgressDialogHelper;
import androidx.appcompat.widget.PopupMenu;
import unnamed.ApiClient;
import com.bumptech.glide.RequestBuilder;
import unnamed.NetworkUtils;
import unnamed.DownloadPauseListener;
import unnamed.ProgressHideListener;
import unnamed.StringPair;
import unnamed.AdMobInterstitialListener;
import unnamed.FbInterstitialShowListener;
import unnamed.OptionMenuItemClickListener;
import unnamed.SpacingItemDecoration;
import unnamed.AdMobDialogRunnable;
import unnamed.FbInterstitialLoadListener;
import unnamed.DownloadRequest;
import unnamed.FbAdDialogRunnable;
import unnamed.BannerAdListener;
import unnamed.FinishClickListener;
import unnamed.RecyclerScrollListener;
import unnamed.FloatingButtonClickListener;
import unnamed.OptionClickListener;
import unnamed.BackClickListener;
import unnamed.AdapterWrapper;
import unnamed.DownloadCompleteListener;
import unnamed.DownloadProgressListener;
import unnamed.DownloadCancelListener;
import unnamed.CardData;
import unnamed.CardClickListener;
import unnamed.DownloadManager;
import com.google.android.gms.ads.AdRequest;
import unnamed.DownloadState;
import com.bumptech.glide.request.RequestOptions;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

public class CardSelectionActivity extends AppCompatActivity {
    public FloatingActionButton fab;
    public boolean dirty = false;
    /**
     * The same list object is handed to BackgroundAdapter, so the activity and the adapter share
     * it; LoadCardsTask fills it on its background thread.
     */
    public ArrayList<String> imageNames = new ArrayList<>();
    public StaggeredGridLayoutManager layoutManager;
    public RecyclerView recyclerView;
    /**
     * Ends with a slash, so appending fileName gives the full file path, for example
     * ".../Android/data/<package>/cache/Card/" plus "a.jpg".
     */
    public String cacheDir;
    public TextView titleView;
    public String folderPath, fileName, bgPath, downloadUrl;
    public boolean fileExists;
    public BackgroundAdapter adapter;
    public int position = 0;
    public AdView bannerAdView;
    public LinearLayout adLayout;
    public com.google.android.gms.ads.InterstitialAd adMobInterstitial;
    public InterstitialAd fbInterstitialAd;
    /**
     * Counts calls to showInterstitialOrNext and is never reset, so the ad rhythm carries over for
     * as long as this activity lives.
     */
    public int adShowCounter = 0;
    /**
     * Holds the id returned by the last DownloadRequest.start; it stays 0 until the first download
     * is started.
     */
    public int downloadId = 0;
    public TextView progressTextView;
    public TextView titleTextView;
    public TextView downloadSpeedView;
    public ProgressBar progressBar;
    public AlertDialog progressDialog;
    public AlertDialog adDialog;
    public AlertDialog fbAdDialog;
    public CardData cardData;

    // Accessors used by the listener classes.
    public static void runRefreshFileState(CardSelectionActivity activity) {
        activity.refreshFileState();
    }

    public static AlertDialog getAdDialog(CardSelectionActivity activity) {
        return activity.adDialog;
    }

    public static com.google.android.gms.ads.InterstitialAd getAdMobInterstitial(CardSelectionActivity activity) {
        return activity.adMobInterstitial;
    }

    public static AlertDialog getFbAdDialog(CardSelectionActivity activity) {
        return activity.fbAdDialog;
    }

    public static InterstitialAd getFbInterstitialAd(CardSelectionActivity activity) {
        return activity.fbInterstitialAd;
    }

    public static void runShowInterstitialOrNext(CardSelectionActivity activity) {
        activity.showInterstitialOrNext();
    }

    public static TextView getDownloadSpeedView(CardSelectionActivity activity) {
        return activity.downloadSpeedView;
    }

    public static ProgressBar getProgressBar(CardSelectionActivity activity) {
        return activity.progressBar;
    }

    public static TextView getProgressTextView(CardSelectionActivity activity) {
        return activity.progressTextView;
    }

    public static void runInitAdMobInterstitial(CardSelectionActivity activity) {
        activity.initAdMobInterstitial();
    }

    public static void runStartAddImage(CardSelectionActivity activity) {
        activity.startAddImage();
    }

    public static void runInitFbInterstitial(CardSelectionActivity activity) {
        activity.initFbInterstitial();
    }

    public static void runOpenPlayStore(CardSelectionActivity activity, Context context) {
        activity.openPlayStore(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_selection);
        // The ads are set up before the extras and views are read, so their loading starts as
        // early as possible.
        initAdBanner();
        initAdMobInterstitial();
        initFbInterstitial();

        cacheDir = Environment.getExternalStorageDirectory().toString() + "/Android/data/" + this.getPackageName() + "/cache/" + "Card" + "/";
        // The caller must pass a CardData under "cardData"; it is dereferenced a few lines below
        // for the title and later for the request id and image URLs.
        cardData = (CardData) getIntent().getSerializableExtra("cardData");
        fab = (FloatingActionButton) findViewById(R.id.floatingActionButton);
        fab.hide();

        titleView = (TextView) findViewById(R.id.txtTitle);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        SpacingItemDecoration itemDecoration = new SpacingItemDecoration(3);
        recyclerView.addItemDecoration(itemDecoration);
        titleView.setText(cardData.getCategoryName());
        // When offline, only a dialog is shown, and its OK button gets FinishClickListener; no
        // load task runs, so the grid never receives an adapter.
        if(!NetworkUtils.isConnected(this)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(getString(R.string.network_error));
            builder.setMessage(getString(R.string.network_error_message));
            builder.setPositiveButton(getString(R.string.ok), new FinishClickListener(this));
            AlertDialog alertDialog = builder.create();
            alertDialog.show();
        } else {
            // Clearing first keeps a reload from appending to names that are already in the list.
            imageNames.clear();
            new LoadCardsTask().execute();
        }

        recyclerView.addOnScrollListener(new RecyclerScrollListener(this, layoutManager));

        fab.setOnClickListener(new FloatingButtonClickListener(this));

        findViewById(R.id.layOption).setOnClickListener(new OptionClickListener(this));

        findViewById(R.id.layBack).setOnClickListener(new BackClickListener(this));
    }

    @Override
    public void onDestroy() {
        // bannerAdView stays null when initAdBanner found no network, hence the null check before
        // releasing each ad.
        if (bannerAdView != null) {
            bannerAdView.destroy();
        }
        if (fbInterstitialAd != null) {
            fbInterstitialAd.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing and resuming the banner follows the activity lifecycle; the null check covers
        // the offline case where no banner was created.
        if (bannerAdView != null) {
            bannerAdView.pause();
        }
    }

    /**
     * Anchors a popup of menu_option at the view that was tapped; the chosen item is handled by
     * OptionMenuItemClickListener.
     */
    public void onPopupButtonClick(View view) {
        PopupMenu popup = new PopupMenu(CardSelectionActivity.this, view);
        popup.getMenuInflater().inflate(R.menu.menu_option, popup.getMenu());
        popup.setOnMenuItemClickListener(new OptionMenuItemClickListener(this));
        popup.show();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (bannerAdView != null) {
            bannerAdView.resume();
        }
    }

    public final void startAddImage() {
        // Passes on bgPath as refreshFileState last computed it; if that never ran, the extra is
        // null.
        Intent intent = new Intent(getApplicationContext(), AddImageActivity.class);
        intent.putExtra("cardData", cardData);
        intent.putExtra("bgPath", bgPath);
        startActivity(intent);
    }

    public class BackgroundAdapter extends RecyclerView.Adapter<BackgroundAdapter.ThumbnailViewHolder> {

        public ArrayList<String> imageNames;
        public Activity activity;
        public String imagePrefix = "";

        public BackgroundAdapter(Activity activity, ArrayList<String> imageNames) {
            this.imageNames = imageNames;
            this.activity = activity;
            this.imagePrefix = ApiClient.IMAGE_BASE_URL;
        }

        @Override
        public ThumbnailViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater layoutInflater = LayoutInflater.from(activity);
            View view = layoutInflater.inflate(R.layout.adapter_background, parent, false);
            ThumbnailViewHolder viewHolder = new ThumbnailViewHolder(view);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(final ThumbnailViewHolder holder, final int position) {

            // The URL is built as IMAGE_BASE_URL + card id + separator + image name, so a card
            // "12" with image "a.jpg" loads base + "12/a.jpg"; a loading GIF is requested as the
            // thumbnail while the full image arrives.
            RequestBuilder<Drawable> thumbnail = Glide.with(activity).load(imagePrefix + cardData.getId() + File.separator + imageNames.get(position));
            thumbnail.apply(new RequestOptions().centerCrop());
            thumbnail.thumbnail(Glide.with(activity).load(R.drawable.loading_gif));
            thumbnail.into(holder.thumbnailView);

            // A new listener is attached on each bind, so a recycled row reports the position it
            // is now showing, not the one it was created for.
            holder.itemLayout.setOnClickListener(new CardClickListener(this, position));
        }

        @Override
        public int getItemCount() {
            return imageNames.size();
        }

        public class ThumbnailViewHolder extends RecyclerView.ViewHolder {
            public ImageView thumbnailView;
            public RelativeLayout itemLayout;

            public ThumbnailViewHolder(View itemView) {
                super(itemView);
                    // The row's views are looked up once when it is created, not on every bind.
                    itemLayout = (RelativeLayout) itemView.findViewById(R.id.mainLayout);
                    thumbnailView = (ImageView) itemView.findViewById(R.id.imgCategory);
            }
        }
    }

    private class LoadCardsTask extends AsyncTask<Void, Void, String> {

        @Override
        public void onPreExecute() {
            // Shows the shared progress dialog on the UI thread before the request starts;
            // onPostExecute dismisses it on both the success and the failure path.
            ProgressDialogHelper.show(CardSelectionActivity.this, true);
            super.onPreExecute();
        }

        @Override
        public String doInBackground(Void... strings) {
            try {

                ArrayList<StringPair> nameValuePairs = new ArrayList<>();
                // The request is a form post of two pairs: type set to the card type constant and
                // id set to the category's id.
                nameValuePairs.add(new StringPair("type", ApiClient.TYPE_CARD));
                nameValuePairs.add(new StringPair("id", cardData.getId()));
                String content = new ApiClient().postRequest(ApiClient.API_URL, nameValuePairs);

                JSONObject obj = new JSONObject(content);

                // Only a result of "1" adds names; any other result leaves the list empty and
                // still returns "null", so the grid ends up empty with no toast.
                if (obj.getString("result").equals("1")) {
                    if (obj.getString("data") != null) {

                        // data is read as a string and then parsed as an array, so it is accepted
                        // both as a JSON array and as a string holding one, for example
                        // [{"image":"a.jpg"}] adds "a.jpg".
                        JSONArray data = new JSONArray(obj.getString("data"));
                        for (int j = 0; j < data.length(); j++) {
                            JSONObject objCards = data.getJSONObject(j);
                            imageNames.add(objCards.getString("image"));
                        }
                        //shuffle the order of cards
                        Collections.shuffle(imageNames);
                    }
                }
                // The string "null" marks success and an exception message marks failure.
                // onPostExecute tells of a failure and always builds the adapter, which is empty
                // if nothing was added.
                return "null";
            } catch (Exception e) {
                e.printStackTrace();
                return e.getMessage();
            }
        }

        @Override
        public void onPostExecute(String s) {
            ProgressDialogHelper.dismiss();
            // The adapter is built from the list that was filled in the background, then wrapped
            // by AdapterWrapper before it reaches the RecyclerView.
            adapter = new BackgroundAdapter(CardSelectionActivity.this, imageNames);
            AdapterWrapper backgroundAdapter = AdapterWrapper.Builder
                    .setAdapter(adapter)
                    .build();
            recyclerView.setAdapter(backgroundAdapter);
            if (!"null".equals(s)) {
                Toast.makeText(CardSelectionActivity.this, getString(R.string.network_error_message), Toast.LENGTH_SHORT).show();
            }
            super.onPostExecute(s);
        }
    }

    public final void refreshFileState() {
        // bgPath is cacheDir + fileName, and fileExists records whether that file is already on
        // disk, which lets the caller skip a new download.
        folderPath = cacheDir;
        bgPath = folderPath + fileName;
        File file = new File(bgPath);
        if (file.exists()) {
            fileExists = true;
        } else {
            fileExists = false;
        }
    }

    public void prepareCacheDir() {
        // Creates the whole cache folder chain if it is missing before the download dialog starts
        // writing into it.
        File file = new File(cacheDir);
        if (!file.exists())
            file.mkdirs();
        folderPath = cacheDir;
        showDownloadDialog();
    }

    public final void showDownloadDialog() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(CardSelectionActivity.this);
        LayoutInflater inflater = getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.dialog_downloading, null);
        float density = getResources().getDisplayMetrics().density;
        // The padding values are scaled by screen density to pixels; at density 2 this gives 38,
        // 10, 28 and 10.
        alertDialog.setView(dialogView, (int) (density * 19), (int) (density * 5), (int) (density * 14), (int) (density * 5));
        alertDialog.setTitle("Downloading");
        // Not cancelable, so the dialog closes only through its Cancel button, which
        // DownloadCancelListener handles, or through the download listeners.
        alertDialog.setCancelable(false);
        alertDialog.setPositiveButton("Cancel", new DownloadCancelListener(this));
        progressDialog = alertDialog.create();
        progressDialog.show();

        // These views are looked up after show and are kept in fields so the download listeners
        // can update them through the accessors.
        progressTextView = (TextView) dialogView.findViewById(R.id.progressTextView);
        progressBar = (ProgressBar) dialogView.findViewById(R.id.progressBar);
        titleTextView = (TextView) dialogView.findViewById(R.id.titleTextView);
        downloadSpeedView = (TextView) dialogView.findViewById(R.id.downloadSpeedTextView);

        titleTextView.setVisibility(View.GONE);

        // downloadId keeps the id of the last request, starting at 0. Reopening the dialog first
        // checks that request's state: a running one is paused, a paused one is resumed,
        // and only otherwise is a new request built.
        if (DownloadState.RUNNING == DownloadManager.getStatus(downloadId)) {
            DownloadManager.getInstance().pause(downloadId);
        } else {
            progressBar.setIndeterminate(true);
            progressBar.getIndeterminateDrawable().setColorFilter(Color.BLUE,
                    android.graphics.PorterDuff.Mode.SRC_IN);

            if (DownloadState.PAUSED == DownloadManager.getStatus(downloadId)) {
                DownloadManager.resume(downloadId);

            } else {
                DownloadRequest request = DownloadManager.download(downloadUrl, folderPath, fileName)
                        .build();

                request.setOnStartListener(new ProgressHideListener(this));
                request.setOnPauseListener(new DownloadPauseListener(this));
                request.setOnCancelListener(new DownloadCancelListener(this));
                request.setOnProgressListener(new DownloadProgressListener(this));

                // The id of the new request is stored so the next call can find its state;
                // DownloadCompleteListener receives the finished download.
                downloadId = request.start(new DownloadCompleteListener(this));
            }
        }
    }

    public String formatSizeRatio(long current, long total) {
        // Joins two sizes, for example 524288 and 1572864 bytes give "0.50MB/1.50MB".
        return formatMegabytes(current) + "/" + formatMegabytes(total);
    }

    public String formatMegabytes(long bytes) {
        // Divides by 1 << 20, which is 1048576, so 1572864 bytes become "1.50MB"; Locale.ENGLISH
        // keeps a dot as the decimal mark on every device locale.
        return String.format(Locale.ENGLISH, "%.2fMB", (double) bytes / (1 << 20));
    }

    public final void showAdDialog() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(CardSelectionActivity.this);
        LayoutInflater inflater = getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.dialog_ad, null);
        alertDialog.setView(dialogView);
        adDialog = alertDialog.create();
        // The dialog is kept in adDialog so the listeners can reach it through getAdDialog;
        // AdMobDialogRunnable runs 1500 ms later on the handler of the calling thread.
        adDialog.show();

        final Handler handler = new Handler();
        final Runnable runnable = new AdMobDialogRunnable(this);
        handler.postDelayed(runnable, 1500);
    }

    public final void initAdBanner() {
        adLayout = (LinearLayout) findViewById(R.id.adLayout);
        // Offline, the ad area is hidden and bannerAdView is left null, which the lifecycle
        // methods check for.
        if (NetworkUtils.isConnected(getApplicationContext())) {
            adLayout.setVisibility(LinearLayout.VISIBLE);
            bannerAdView = (AdView) findViewById(R.id.adView);
            AdRequest adRequest = new AdRequest.Builder().build();
            bannerAdView.loadAd(adRequest);
            bannerAdView.setAdListener(new BannerAdListener(this));
        } else {
            adLayout.setVisibility(LinearLayout.GONE);
        }
    }

    public final void showFbAdDialog() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(CardSelectionActivity.this);
        LayoutInflater inflater = getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.dialog_ad, null);
        alertDialog.setView(dialogView);
        fbAdDialog = alertDialog.create();
        // Same pattern as showAdDialog but for the Facebook ad: the dialog is kept in fbAdDialog
        // and FbAdDialogRunnable runs after 1500 ms.
        fbAdDialog.show();
        final Handler handler = new Handler();
        final Runnable runnable = new FbAdDialogRunnable(this);
        handler.postDelayed(runnable, 1500);
    }

    public final void initFbInterstitial() {
        // Creates and starts loading a new Facebook interstitial with the id from resources;
        // runInitFbInterstitial lets a listener call this again to load a fresh ad.
        fbInterstitialAd = new InterstitialAd(this, getResources().getString(R.string.fb_interstitial_id));
        fbInterstitialAd.setAdListener(new FbInterstitialLoadListener(this));
        fbInterstitialAd.loadAd();
    }

    public final void initAdMobInterstitial() {
        // Each call builds a new AdMob interstitial and starts loading it; showInterstitialOrNext
        // checks isLoaded before it uses one.
        adMobInterstitial = new com.google.android.gms.ads.InterstitialAd(this);
        adMobInterstitial.setAdUnitId(getResources().getString(R.string.interstitial_id));
        AdRequest adRequest = new AdRequest.Builder().build();
        adMobInterstitial.loadAd(adRequest);
    }

    // An ad is shown when the counter is a multiple of 3: AdMob on even counts, Facebook on odd ones.
    public final void showInterstitialOrNext() {
        // Traced: counts 1 and 2 go straight on; 3 is odd and uses Facebook, 6 is even and uses
        // AdMob, then 9 Facebook and 12 AdMob; if the chosen ad has not loaded, the screen opens
        // with no ad.
        adShowCounter++;
        if (adShowCounter % 3 != 0) {
            startAddImage();
        } else {
            if ((adShowCounter % 2 == 0)) {
                if (adMobInterstitial.isLoaded()) {
                    showAdDialog();
                    // The listener is set after the dialog is shown, so it replaces any earlier
                    // AdMob listener just before this ad is used.
                    adMobInterstitial.setAdListener(new AdMobInterstitialListener(this));
                } else {
                    startAddImage();
                }
            } else {
                if (fbInterstitialAd.isAdLoaded()) {
                    showFbAdDialog();
                    // Replaces the load listener set in initFbInterstitial with one that handles
                    // the ad being shown.
                    fbInterstitialAd.setAdListener(new FbInterstitialShowListener(this));
                } else {
                    startAddImage();
                }
            }
        }
    }

    public final void openPlayStore(Context context) {
        if (isNetworkAvailable(context)) {
            // Opens the store page for this app's own package; NEW_TASK is needed because context
            // may not be an activity.
            Uri uri = Uri.parse("market://details?id=" + context.getPackageName());
            Intent gotoStore = new Intent(Intent.ACTION_VIEW, uri);
            try {
                gotoStore.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(gotoStore);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(context, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
            }
        } else {
            Toast.makeText(context, "Please Turn on Internet Connection.", Toast.LENGTH_SHORT).show();
        }
    }

    public boolean isNetworkAvailable(Context ctx) {
        ConnectivityManager connectivityManager = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when there is no active network, which counts as
        // offline.
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }
}
