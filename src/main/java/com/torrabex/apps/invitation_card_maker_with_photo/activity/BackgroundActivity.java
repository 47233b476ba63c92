/*
 * onCreate reads the CardData extra, sets up a two-column staggered grid and, when online, starts
 * LoadImagesTask. That task posts the card's type and id to the API, collects and shuffles the
 * image names, and only then builds the adapter. Item clicks and download events go to listener
 * classes constructed with this activity, and the static access methods hand them the dialog views
 * and actions. The methods here never assign downloadUrl or fileName, so both must be set before
 * startDownload and updateFileExists. returnSelectedImage decodes the filePath that
 * updateFileExists builds from cacheDirectory and fileName.
 */
package com.torrabex.apps.invitation_card_maker_with_photo.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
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

import com.google.android.gms.ads.AdView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.torrabex.apps.invitation_card_maker_with_photo.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.BannerAdListener;
import com.google.android.gms.ads.AdRequest;
import unnamed.AdapterItemClickListener;
import unnamed.AdapterWrapper;
import unnamed.ApiClient;
import androidx.appcompat.app.AlertDialog;
import unnamed.BackClickListener;
import unnamed.BackgroundProgressListener;
import androidx.appcompat.app.AppCompatActivity;
import unnamed.CardData;
import unnamed.DownloadCancelListener;
import unnamed.DownloadCompleteListener;
import unnamed.DownloadErrorListener;
import unnamed.DownloadManager;
import unnamed.DownloadPauseListener;
import unnamed.DownloadStartListener;
import unnamed.DownloadState;
import unnamed.DownloadRequest;
import unnamed.FloatingButtonClickListener;
import unnamed.SpacingItemDecoration;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import unnamed.FinishClickListener;
import unnamed.NetworkUtils;
import unnamed.OptionClickListener;
import unnamed.PopupItemClickListener;
import androidx.appcompat.widget.PopupMenu;
import unnamed.ProgressDialogHelper;
import unnamed.RecyclerScrollListener;
import com.bumptech.glide.request.RequestOptions;
import unnamed.SharedState;
import unnamed.StringPair;

/**
 * Lists the background images of one card from the server and downloads the chosen one into the
 * cache folder. The decoded image goes back through SharedState.backgroundBitmap with RESULT_OK.
 */
public class BackgroundActivity extends AppCompatActivity {
    public String downloadUrl;
    public String cacheDirectory;
    public String filePath;
    /**
     * Filled on LoadImagesTask's background thread, then handed as the same list to
     * BackgroundAdapter. onCreate clears it before the task starts.
     */
    public ArrayList<String> imageNames = new ArrayList<>();
    public CardData cardData;

    public FloatingActionButton floatingButton;
    public TextView titleText;

    public RecyclerView recyclerView;
    public BackgroundAdapter adapter;
    public StaggeredGridLayoutManager layoutManager;
    public boolean downloading = false;

    public ProgressBar progressBar;
    public TextView dialogTitle;
    public TextView progressText;
    public int progress = 0;
    public TextView speedText;
    public AlertDialog downloadDialog;
    public String fileName;
    public String saveFolder;
    /**
     * Stays 0 until the first download starts. After that it holds the id returned by task.start,
     * which showDownloadDialog uses to look up the transfer's state.
     */
    public int downloadId = 0;
    public boolean fileExists = false;
    public LinearLayout adLayout;
    public AdView adView;

    // Static access points used by the listener classes
    public static void accessUpdateFileExists(BackgroundActivity activity) {
        activity.updateFileExists();
    }

    public static void accessReturnSelectedImage(BackgroundActivity activity) {
        activity.returnSelectedImage();
    }

    public static TextView accessSpeedText(BackgroundActivity activity) {
        return activity.speedText;
    }

    public static ProgressBar accessProgressBar(BackgroundActivity activity) {
        return activity.progressBar;
    }

    public static TextView accessProgressText(BackgroundActivity activity) {
        return activity.progressText;
    }

    public static void accessOpenPlayStore(BackgroundActivity activity, Context context) {
        activity.openPlayStore(context);
    }

    /**
     * 背景選択画面に使用するAdapterです
     * RecyclerViewを使用しています
     */
    public class BackgroundAdapter extends RecyclerView.Adapter<BackgroundAdapter.BackgroundViewHolder> {
        public ArrayList<String> items;
        public Activity activity;

        /**
         * Set from ApiClient.IMAGE_BASE_URL in the constructor. Each item URL is this base, then
         * the card id, a path separator and the image name.
         */
        public String baseUrl = "";

        public BackgroundAdapter(Activity activity, ArrayList<String> items) {
            this.items = items;
            this.activity = activity;

            baseUrl = ApiClient.IMAGE_BASE_URL;
        }

        @Override
        public BackgroundViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(activity).inflate(R.layout.adapter_background, parent, false);
            return new BackgroundViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(BackgroundViewHolder holder, final int position) {
            // Example: with card id "12" and item "a.jpg", the request loads baseUrl + "12/a.jpg",
            // since File.separator is "/" on Android.
            RequestBuilder<Drawable> request = Glide.with(activity).load(baseUrl + cardData.getId() + File.separator + items.get(position));
            RequestOptions options = new RequestOptions().centerCrop();
            request.apply(options);
            request.thumbnail(Glide.with(activity).load(R.drawable.loading_gif));
            request.into(holder.itemImage);

            // Each bind creates a new listener that captures this adapter and the bound position,
            // so a recycled holder reports its latest position.
            holder.itemLayout.setOnClickListener(new AdapterItemClickListener(this, position));
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        /**
         * 背景画像を表示するViewHolder
         */
        public class BackgroundViewHolder extends RecyclerView.ViewHolder {

            public RelativeLayout itemLayout;
            public ImageView itemImage;

            public BackgroundViewHolder(View itemView) {
                super(itemView);

                itemLayout = (RelativeLayout) itemView.findViewById(R.id.mainLayout);
                itemImage = (ImageView) itemView.findViewById(R.id.imgCategory);
            }
        }
    }

    /**
     * Example: formatProgress(1572864, 5242880) gives "1.50MB/5.00MB".
     */
    public String formatProgress(long current, long total) {
        return formatMegabytes(current) + "/" + formatMegabytes(total);
    }

    public String formatMegabytes(long bytes) {
        // Dividing by 1048576 (2^20) makes MB here mean mebibytes. Locale.ENGLISH keeps the
        // decimal separator a dot whatever the device locale.
        return String.format(Locale.ENGLISH, "%.2fMB", bytes / 1048576d);
    }

    public void startDownload() {
        File destinationDirectory = new File(cacheDirectory);
        // mkdirs also creates any missing parent folders of the cache path.
        if (!destinationDirectory.exists()) {
            destinationDirectory.mkdirs();
        }

        saveFolder = cacheDirectory;
        showDownloadDialog();
    }

    public final void showDownloadDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        View view = getLayoutInflater().inflate(R.layout.dialog_downloading, null);

        // Padding is given in dp, converted to pixels and truncated. At density 2.0 that is 38 on
        // the left, 28 on the right and 10 above and below.
        float density = getResources().getDisplayMetrics().density;
        int vertical = (int) (density * 5);
        int left = (int) (density * 19);
        int right = (int) (density * 14);
        builder.setView(view, left, vertical, right, vertical);

        builder.setTitle("Downloading");

        // Back presses and outside touches do not close the dialog. Its Cancel button goes to
        // DownloadCancelListener.
        builder.setCancelable(false);

        builder.setPositiveButton("Cancel", new DownloadCancelListener(this));

        // ダイアログの作成
        downloadDialog = builder.create();

        downloadDialog.show();

        // These lookups run after show() and fill the fields exposed by accessSpeedText,
        // accessProgressBar and accessProgressText.
        progressText = (TextView) view.findViewById(R.id.progressTextView);
        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);

        dialogTitle = (TextView) view.findViewById(R.id.titleTextView);
        speedText = (TextView) view.findViewById(R.id.downloadSpeedTextView);

        dialogTitle.setVisibility(View.GONE);

        // The state of downloadId decides the action. A running transfer is paused and the method
        // returns, a paused one is resumed, and any other state starts a new request.
        if (DownloadState.RUNNING == DownloadManager.getStatus(downloadId)) {
            DownloadManager.getInstance().pause(downloadId);
            return;
        }

        // The blue indeterminate bar is set up for the resume and new-download paths only, not for
        // the pause path above.
        progressBar.setIndeterminate(true);
        progressBar.getIndeterminateDrawable().setColorFilter(Color.BLUE,
                PorterDuff.Mode.SRC_IN);

        if (DownloadState.PAUSED == DownloadManager.getStatus(downloadId)) {
            DownloadManager.resume(downloadId);
            return;
        }

        DownloadRequest task = DownloadManager.download(downloadUrl, saveFolder, fileName)
                .build();
        task.setOnStartListener(new DownloadStartListener(this));

        task.setOnPauseListener(new DownloadPauseListener(this));

        task.setOnCompleteListener(new DownloadCompleteListener(this));

        task.setOnProgressListener(new BackgroundProgressListener(this));

        // All four listeners are attached before start. start takes the error listener and returns
        // the id kept for later pause and resume.
        downloadId = task.start(new DownloadErrorListener(this));
    }

    private class LoadImagesTask extends AsyncTask<Void, Void, String> {

        @Override
        public void onPreExecute() {
            // The progress dialog shown here is dismissed in onPostExecute whether loading
            // succeeded or not.
            ProgressDialogHelper.show(BackgroundActivity.this, true);
            super.onPreExecute();
        }

        public String doInBackground(Void... params) {
            try {
                ArrayList<StringPair> param = new ArrayList<StringPair>();
                param.add(new StringPair("type", ApiClient.TYPE_CARD));
                param.add(new StringPair("id", cardData.getId()));
                String response = new ApiClient().postRequest(ApiClient.API_URL, param);
                JSONObject parser = new JSONObject(response);
                // A result other than "1" leaves imageNames empty and still returns "null" below,
                // so the grid stays empty and no toast appears.
                if (parser.getString("result").equals("1") && parser.getString("data") != null) {
                    JSONArray array = new JSONArray(parser.getString("data"));
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject object = array.getJSONObject(i);
                        imageNames.add(object.getString("image"));
                    }
                    // The list is shuffled here, so each visit lists the images in a new random
                    // order.
                    Collections.shuffle(imageNames);
                }
                // onPostExecute builds the adapter after both success and failure, and tells of a
                // failure.
                return "null";
            } catch (Exception exception) {
                exception.printStackTrace();
                // getMessage can return null. onPostExecute tests with "null".equals, so a null
                // result still counts as a failure and shows the toast.
                return exception.getMessage();
            }
        }

        public void onPostExecute(String result) {
            ProgressDialogHelper.dismiss();
            // The adapter is only built here, so on the offline path in onCreate no adapter is
            // ever set on the grid.
            adapter = new BackgroundAdapter(BackgroundActivity.this, imageNames);
            AdapterWrapper adapterWrapper = AdapterWrapper.Builder.setAdapter(adapter).build();
            recyclerView.setAdapter(adapterWrapper);
            if (!"null".equals(result)) {
                Toast.makeText(BackgroundActivity.this, getString(R.string.network_error_message), Toast.LENGTH_SHORT).show();
            }
            super.onPostExecute(result);
        }

    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_selection);

        setupAd();

        // The path ends with a slash, so updateFileExists can append fileName directly.
        cacheDirectory = Environment.getExternalStorageDirectory().toString() + "/Android/data/" + getPackageName() + "/cache/Card/";

        // get the card data
        cardData = (CardData) getIntent().getSerializableExtra("cardData");

        floatingButton = (FloatingActionButton) findViewById(R.id.floatingActionButton);
        floatingButton.hide();

        titleText = (TextView) findViewById(R.id.txtTitle);


        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);

        // Sets a vertical staggered grid of two columns, with SpacingItemDecoration(3) adding the
        // space between items.
        layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        SpacingItemDecoration dividerDecoration = new SpacingItemDecoration(3);
        recyclerView.addItemDecoration(dividerDecoration);

        titleText.setText(cardData.getCategoryName());

        // When offline, a dialog offers only OK, wired to FinishClickListener, and the image list
        // is never requested.
        if (!NetworkUtils.isConnected(this)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(getString(R.string.network_error));
            builder.setMessage(getString(R.string.network_error_message));
            builder.setPositiveButton(getString(R.string.ok), new FinishClickListener(this));
            builder.create().show();
        } else {
            imageNames.clear();
            LoadImagesTask task = new LoadImagesTask();
            task.execute();
        }

        // RecyclerViewがスクロールしたときの処理
        recyclerView.addOnScrollListener(new RecyclerScrollListener(this, layoutManager));

        // フローティングボタンにクリックリスナを登録
        floatingButton.setOnClickListener(new FloatingButtonClickListener(this));

        findViewById(R.id.layOption).setOnClickListener(new OptionClickListener(this));

        // 前画面に戻るボタン
        findViewById(R.id.layBack).setOnClickListener(new BackClickListener(this));
    }

    public void onPopupButtonClick(View button){
        // Inflates menu_option into a popup anchored at the pressed view. Item choices go to
        // PopupItemClickListener.
        PopupMenu popup = new PopupMenu(this, button);
        popup.getMenuInflater().inflate(R.menu.menu_option, popup.getMenu());

        popup.setOnMenuItemClickListener(new PopupItemClickListener(this));

        popup.show();
    }

    public final void returnSelectedImage() {
        // Decodes the whole file at full size with default options. decodeFile returns null for a
        // missing or undecodable file, and that null is still stored and reported with RESULT_OK.
        BitmapFactory.Options options = new BitmapFactory.Options();
        SharedState.backgroundBitmap = BitmapFactory.decodeFile(filePath, options);
        setResult(RESULT_OK);
        finish();
    }

    /**
     * Recomputes filePath from cacheDirectory and fileName and records whether that file is
     * already on disk. returnSelectedImage reads the same filePath.
     */
    public final void updateFileExists() {
        saveFolder = cacheDirectory;
        filePath = saveFolder + fileName;
        File file = new File(filePath);
        if (file.exists()) {
            fileExists = true;
        } else {
            fileExists = false;
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // adView is only assigned when setupAd finds a connection, so each lifecycle method checks
        // it for null.
        if (null != adView) {
            adView.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        if (null != adView) {
            adView.resume();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (null != adView) {
            adView.destroy();
        }
    }

    public final void setupAd() {
        adLayout = (LinearLayout) findViewById(R.id.adLayout);
        // Connectivity is checked only once, here, so coming online later does not load the banner
        // in this activity.
        if (NetworkUtils.isConnected(getApplicationContext())) {
            adLayout.setVisibility(View.VISIBLE);

            adView = (AdView) findViewById(R.id.adView);
            AdRequest request = new AdRequest.Builder().build();
            adView.loadAd(request);
            adView.setAdListener(new BannerAdListener(this));
        } else {
            adLayout.setVisibility(View.GONE);
        }
    }

    public final void openPlayStore(Context context) {
        if (isNetworkAvailable(context)) {
            // The market scheme points at the store page for this app's own package.
            Uri uri = Uri.parse("market://details?id=" + context.getPackageName());
            Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
            try {
                // FLAG_ACTIVITY_NEW_TASK allows the intent to be started from a context that is
                // not an activity.
                goToMarket.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(goToMarket);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(context,
                        "You don't have Google Play installed",
                        Toast.LENGTH_LONG).show();
            }
        } else {
            Toast.makeText(context, "Please Turn on Internet Connection.", Toast.LENGTH_SHORT).show();
        }
    }

    public boolean isNetworkAvailable(Context context) {
        // getActiveNetworkInfo returns null when there is no active network, hence the null check
        // before isConnected.
        NetworkInfo networkInfo = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

}
