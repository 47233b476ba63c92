/*
 * Browses and downloads stickers. Two AsyncTasks load the category list and one page of sticker
 * names from a server; categories show in a horizontal RecyclerView and stickers in a GridView,
 * both through Glide. Tapping a category sets selectedMenu and pageId and reloads the grid.
 * Download state lives in shared fields that startStickerDownload or prepareSticker fill:
 * downloadUrl, downloadDir, fileName, stickerFilePath and downloadId. showDownloadDialog then
 * starts, pauses or resumes a DownloadManager request, with listener objects that each receive
 * this activity. decodeDownloadedSticker reads the file at stickerFilePath into showStickerDialog,
 * where a seek bar sets opacity through applyOpacity and the result is kept in stickerBitmap for
 * StickerDoneClickListener.
 */
package com.torrabex.apps.invitation_card_maker_with_photo.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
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
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;
import com.torrabex.apps.invitation_card_maker_with_photo.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.ApiClient;
import unnamed.DownloadCancelListener;
import unnamed.DownloadCompleteListener;
import unnamed.DownloadPauseListener;
import unnamed.DownloadProgressListener;
import unnamed.DownloadStartListener;
import com.bumptech.glide.Glide;
import androidx.appcompat.widget.PopupMenu;
import unnamed.NetworkUtils;
import com.bumptech.glide.RequestBuilder;
import unnamed.OptionMenuClickListener;
import unnamed.StickerCategory;
import unnamed.StickerDoneClickListener;
import unnamed.StickerItemClickListener;
import unnamed.StringPair;
import unnamed.DownloadRequest;
import unnamed.DownloadManager;
import com.google.android.gms.ads.AdRequest;
import unnamed.DownloadState;
import com.bumptech.glide.request.RequestOptions;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

public class AddStickerActivity extends AppCompatActivity {

    public RecyclerView menuRecyclerView;
    public LinearLayout adLayout;
    /**
     * Ends with a separator, so stickerCacheDir + fileName is already a full path.
     */
    public String stickerCacheDir;
    /**
     * Backs the grid. Each LoadStickerListTask replaces it with its own list when it finishes.
     */
    public ArrayList<String> stickerImageNames = new ArrayList<>();
    /**
     * Filled by LoadStickerMenuTask and shared by reference with the StickerMenuAdapter that task
     * creates.
     */
    public ArrayList<StickerCategory> menuItems = new ArrayList<>();
    public GridView stickerGridView;
    public StickerGridAdapter stickerAdapter;
    /**
     * Download state read by showDownloadDialog. downloadUrl is a name relative to the sticker
     * image base URL, serverPath holds the same value, and stickerFilePath is where the file
     * lands.
     */
    public String downloadUrl, downloadDir, serverPath, fileName, stickerFilePath;
    /**
     * Sent as the id parameter of the list request; a category tap resets it to 1.
     */
    public int pageId = 1;
    public TextView progressTextView;
    public ProgressBar downloadProgressBar;
    public AlertDialog downloadDialog;
    /**
     * Category id sent as menu_id; 0 until a category is tapped.
     */
    public int selectedMenu = 0;
    /**
     * Id returned by request.start, and 0 before the first download. The status checks in
     * showDownloadDialog use it.
     */
    public int downloadId = 0;
    /**
     * Set by prepareSticker to whether a file already exists at stickerFilePath.
     */
    public boolean fileExists = false;
    /**
     * The preview bitmap, as last changed by the opacity seek bar.
     */
    public Bitmap stickerBitmap;
    public TextView titleTextView, downloadSpeedTextView;
    public AdView adView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_sticker);

         /* * * * * * * * * * * * * * * * * * * * * *
         *     ADMOB BANNER AD
         * * * * * * * * * * * * * * * * * * * * * */
        loadBannerAd();

        // Same external cache layout as saved card images, under a Sticker folder.
        stickerCacheDir = Environment.getExternalStorageDirectory().toString() + "/Android/data/" + getPackageName() + "/cache/" + "Sticker" + "/";
        stickerGridView = findViewById(R.id.gridView);
        menuRecyclerView = findViewById(R.id.recyclerView);
        LinearLayoutManager menuLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        menuRecyclerView.setLayoutManager(menuLayoutManager);

        // When offline, neither task runs, both lists stay empty, and the dialog's OK finishes the
        // activity.
        if (!NetworkUtils.isConnected(getApplicationContext())) {
            AlertDialog.Builder builder = new AlertDialog.Builder(AddStickerActivity.this);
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
            // Both tasks go to AsyncTask's default serial executor, so the menu request completes
            // before the list request begins.
            new LoadStickerMenuTask().execute();
            new LoadStickerListTask().execute();
        }

        findViewById(R.id.layOption).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onPopupButtonClick(v);
            }
        });

        findViewById(R.id.layBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /* *************** || LOAD ADS || *************** */
    public final void loadBannerAd() {

        // The banner is shown only when connected. adView stays null otherwise, which is why
        // onPause, onResume and onDestroy check it.
        adLayout = findViewById(R.id.adLayout);

        if (NetworkUtils.isConnected(getApplicationContext())) {

            adLayout.setVisibility(View.VISIBLE);
            adView = findViewById(R.id.adView);
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);

            // A failed load hides the whole banner area.
            adView.setAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(int i) {
                    adLayout.setVisibility(View.GONE);
                }
            });

        } else
            adLayout.setVisibility(View.GONE);
    }

    /* *************** ^ LOAD ADS ^ *************** */

    @Override
    public void onPause() {
        super.onPause();
        if (adView != null) adView.pause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adView != null) adView.resume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (adView != null) adView.destroy();
    }

    public void onPopupButtonClick(View button) {
        PopupMenu popup = new PopupMenu(this, button);

        popup.getMenuInflater().inflate(R.menu.menu_option, popup.getMenu());

        popup.setOnMenuItemClickListener(new OptionMenuClickListener(this));

        popup.show();
    }

    /**
     * Opens this app's Play Store page through the market: scheme. NEW_TASK is set because the
     * context passed in need not be an activity. A device with no handler for the link gets a
     * toast instead.
     */
    public final void openMarketPage(Context context) {
        if (isNetworkAvailable(context)) {
            Uri uri = Uri.parse("market://details?id=" + context.getPackageName());
            Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);

            try {
                goToMarket.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(goToMarket);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(context, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
            }
        } else {
            Toast.makeText(context, "Please Turn on Internet Connection.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * True only when an active network exists and reports itself connected; with no active network
     * the info is null, giving false.
     */
    public boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Opens the non-cancelable progress dialog, then pauses, resumes or starts the download for
     * downloadId. Its only button is labeled Cancel but pauses a running download, so the same id
     * can be resumed later.
     */
    public final void showDownloadDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View v = getLayoutInflater().inflate(R.layout.dialog_downloading, null);
        float scale = getResources().getDisplayMetrics().density;
        int dpAsPixels = (int) (5 * scale);
        // Padding is given in dp and scaled by screen density. At density 2.0 it is 38 px left, 10
        // px top and bottom, and 28 px right.
        builder.setView(v, (int) (19 * scale), dpAsPixels, (int) (14 * scale), dpAsPixels);
        builder.setTitle("Downloading");
        builder.setCancelable(false);
        builder.setPositiveButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                if (DownloadState.RUNNING == DownloadManager.getStatus(downloadId)) {
                    DownloadManager.getInstance().pause(downloadId);
                }
            }
        });
        downloadDialog = builder.create();
        downloadDialog.show();

        progressTextView = v.findViewById(R.id.progressTextView);
        downloadProgressBar = v.findViewById(R.id.progressBar);
        titleTextView = v.findViewById(R.id.titleTextView);
        downloadSpeedTextView = v.findViewById(R.id.downloadSpeedTextView);
        titleTextView.setVisibility(View.GONE);

        // If the current download is RUNNING, opening the dialog takes the same path as Cancel. A
        // PAUSED download is resumed, and any other state starts a new request.
        if (DownloadState.RUNNING == DownloadManager.getStatus(downloadId)) {
            DownloadManager.getInstance().pause(downloadId);
        } else {
            downloadProgressBar.setIndeterminate(true);
            downloadProgressBar.getIndeterminateDrawable().setColorFilter(Color.BLUE, PorterDuff.Mode.SRC_IN);
            if (DownloadState.PAUSED == DownloadManager.getStatus(downloadId)) {
                DownloadManager.resume(downloadId);
            } else {
                // fileName is the text after the last '/'. A downloadUrl of packs/heart.png gives
                // heart.png, and a url with no '/' is used whole because lastIndexOf returns -1.
                fileName = downloadUrl.substring(downloadUrl.lastIndexOf("/") + 1, downloadUrl.length());
                stickerFilePath = downloadDir + File.separator + fileName;
                // The request URL is the sticker image base plus serverPath, and the file is saved
                // as fileName inside downloadDir.
                DownloadRequest request = DownloadManager.download(ApiClient.STICKER_IMAGE_URL + serverPath, downloadDir, fileName).build();
                request.setOnStartListener(new DownloadStartListener(this));
                request.setOnPauseListener(new DownloadPauseListener(this));
                request.setOnCancelListener(new DownloadCancelListener(this));
                request.setOnProgressListener(new DownloadProgressListener(this));
                // Listeners are attached before start, and the returned id replaces downloadId for
                // later status checks.
                downloadId = request.start(new DownloadCompleteListener(this));
            }
        }
    }

    /**
     * Default options decode the file at full size. decodeFile gives null if the file is missing
     * or unreadable.
     */
    public final void decodeDownloadedSticker() {
        BitmapFactory.Options options = new BitmapFactory.Options();
        Bitmap decodedBitmap = BitmapFactory.decodeFile(stickerFilePath, options);

        showStickerDialog(decodedBitmap);
    }

    /**
     * Records the chosen sticker, makes sure the cache folder exists, then opens the download
     * dialog. For a url of packs/heart.png, stickerFilePath becomes stickerCacheDir plus
     * heart.png.
     */
    public void startStickerDownload(String url) {
        downloadUrl = url;
        fileName = downloadUrl.substring(downloadUrl.lastIndexOf("/") + 1, downloadUrl.length());
        serverPath = downloadUrl;
        File file = new File(stickerCacheDir);
        if (!file.exists()) {
            file.mkdirs();
        }

        downloadDir = stickerCacheDir;
        stickerFilePath = stickerCacheDir + fileName;
        showDownloadDialog();
    }

    /**
     * Shows a borderless preview dialog for the decoded sticker. The seek bar changes its opacity,
     * and the OK button hands off to StickerDoneClickListener with this activity.
     */
    public void showStickerDialog(Bitmap decodedBitmap) {
        final Dialog dialog = new Dialog(this);
        // The feature must be requested before setContentView.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A transparent window background leaves only the layout's own drawing visible.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_sticker);
        SeekBar seekbar_color = dialog.findViewById(R.id.seekbar_color);
        TextView btn_ok = dialog.findViewById(R.id.btn_ok);
        ImageView img_sticker = dialog.findViewById(R.id.img_sticker);
        stickerBitmap = decodedBitmap;
        img_sticker.setImageBitmap(stickerBitmap);
        seekbar_color.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            // Each change starts from decodedBitmap, not from the last result. BitmapFactory
            // returns immutable bitmaps by default, so applyOpacity works on a copy and opacity
            // does not build up over successive steps.
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                Bitmap filter = applyOpacity(decodedBitmap, progress);
                img_sticker.setImageBitmap(filter);
                stickerBitmap = filter;
            }
        });

        btn_ok.setOnClickListener(new StickerDoneClickListener(this));
        dialog.show();
    }

    /**
     * Scales each pixel's alpha by i/255: drawColor with DST_IN keeps the destination only as far
     * as the color's alpha, which comes from the low 8 bits of i. For example, 128 keeps about
     * half, 255 changes nothing, 0 clears the image and 300 acts as 44. Mutable input is changed
     * in place; immutable input is first copied as ARGB_8888.
     */
    public final Bitmap applyOpacity(Bitmap bitmap, int i) {
        Bitmap copy;
        if (bitmap.isMutable()) {
            copy = bitmap;
        } else {
            copy = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        }

        new Canvas(copy).drawColor((i & 0xff) << 24, PorterDuff.Mode.DST_IN);
        return copy;
    }

    /**
     * Fills the same download fields as startStickerDownload, without creating the folder or
     * opening a dialog. It then sets fileExists from whether stickerFilePath already exists.
     */
    public final void prepareSticker(String imageUrl) {
        downloadUrl = imageUrl;
        fileName = downloadUrl.substring(downloadUrl.lastIndexOf("/") + 1, downloadUrl.length());
        serverPath = downloadUrl;
        downloadDir = stickerCacheDir;
        stickerFilePath = downloadDir + fileName;
        File f = new File(stickerFilePath);
        if (f.exists()) {
            fileExists = true;
        } else {
            fileExists = false;
        }
    }

    /**
     * Formats progress as done/total in megabytes. For example, 1572864 and 3145728 bytes give
     * 1.50MB/3.00MB.
     */
    public String formatDownloadProgress(long downloadProgress, long totalProgress) {
        return formatMegabytes(downloadProgress) + "/" + formatMegabytes(totalProgress);
    }

    /**
     * Divides by 1,048,576 (2^20) and formats with two decimals in the English locale, so the
     * decimal mark is always a point.
     */
    public String formatMegabytes(long bytes) {
        return String.format(Locale.ENGLISH, "%.2fMB", bytes / 1.048576E06);
    }

    /**
     * Fetches the category list with no parameters and adds each entry to menuItems in the
     * background. onPostExecute ignores the returned string and builds the adapter over whatever
     * was added.
     */
    private class LoadStickerMenuTask extends AsyncTask<Void, Void, String> {
        public LoadStickerMenuTask() {
        }

        @Override
        public String doInBackground(Void... params) {
            try {
                String res = new ApiClient().postRequest(ApiClient.STICKER_MENU_URL, new ArrayList<>());
                JSONObject jsonObject = new JSONObject(res);

                String resultCode = jsonObject.getString("result");

                // Only a result of 1 is read. Any other result leaves the list empty but still
                // counts as success.
                if (resultCode.equals("1")) {
                    if (jsonObject.getString("data") != null) {

                        // data is read as text and parsed again, so it can arrive either as an
                        // array or as a string holding one.
                        JSONArray jsonArray = new JSONArray(jsonObject.getString("data"));
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject obj = jsonArray.getJSONObject(i);
                            StickerCategory menuItem = new StickerCategory();
                            menuItem.setId(obj.getInt("id"));
                            menuItem.setTitle(obj.getString("title"));
                            menuItem.setImage(obj.getString("image"));
                            menuItems.add(menuItem);
                        }
                    }
                }
                // The text "null" marks success; a failure returns the exception's message
                // instead.
                return "null";

            } catch (Exception e) {
                e.printStackTrace();
                return e.getMessage();
            }

        }

        @Override
        public void onPreExecute() {

            // Cleared on the UI thread before the background step fills it.
            menuItems.clear();

            super.onPreExecute();
        }

        @Override
        public void onPostExecute(String jsonString) {

            StickerMenuAdapter menuAdapter = new StickerMenuAdapter(AddStickerActivity.this, menuItems);
            menuRecyclerView.setAdapter(menuAdapter);

            super.onPostExecute(jsonString);
        }
    }

    /**
     * Binds category icons from imageBaseUrl plus each entry's image name. Its list is the
     * activity's menuItems itself, not a copy.
     */
    public class StickerMenuAdapter extends RecyclerView.Adapter<StickerMenuAdapter.StickerMenuViewHolder> {


        public Activity activity;
        public List<StickerCategory> menuItems;

        public String imageBaseUrl = "";

        public StickerMenuAdapter(Activity activity, List<StickerCategory> menuItems) {
            this.activity = activity;
            this.menuItems = menuItems;
            imageBaseUrl = ApiClient.STICKER_MENU_IMAGE_URL;
        }


        @Override
        public StickerMenuAdapter.StickerMenuViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            View v = LayoutInflater.from(activity).inflate(R.layout.adapter_sticker_menu, parent, false);

            return new StickerMenuViewHolder(v);
        }

        @Override
        public void onBindViewHolder(StickerMenuAdapter.StickerMenuViewHolder holder, final int position) {

            RequestBuilder<Drawable> builder;
            builder = Glide.with(activity).load(imageBaseUrl + menuItems.get(position).getImage());
            builder.apply(new RequestOptions().fitCenter());
            builder.into(holder.imageView);

            // Tapping a category switches selectedMenu to its id, goes back to page 1, scrolls the
            // grid to the top and reloads it. notifyDataSetChanged then rebinds every row.
            holder.mainLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectedMenu = menuItems.get(position).getId();
                    pageId = 1;

                    stickerGridView.setSelection(0);
                    new LoadStickerListTask().execute();

                    notifyDataSetChanged();
                }
            });


        }

        @Override
        public int getItemCount() {
            return menuItems.size();
        }

        public class StickerMenuViewHolder extends RecyclerView.ViewHolder {

            public ImageView imageView;
            public LinearLayout mainLayout;

            public StickerMenuViewHolder(View view) {
                super(view);
                imageView = view.findViewById(R.id.imageView);
                mainLayout = view.findViewById(R.id.mainLayout);
            }
        }

    }

    /**
     * Fetches one page of sticker image names. pageId and selectedMenu are read when the
     * background step runs, not when execute is called.
     */
    public class LoadStickerListTask extends AsyncTask<Void, Void, String> {
        /** Filled in the background; the grid is given it on the UI thread once it is complete. */
        public final ArrayList<String> imageNames = new ArrayList<>();

        public LoadStickerListTask() {
        }

        @Override
        public String doInBackground(Void... params) {
            try {
                List<StringPair> nameValuePairs = new ArrayList();
                nameValuePairs.add(new StringPair("id", "" + pageId));
                nameValuePairs.add(new StringPair("menu_id", "" + selectedMenu));

                String res = new ApiClient().postRequest(ApiClient.STICKER_LIST_URL, nameValuePairs);
                JSONObject jsonObject = new JSONObject(res);

                String resultCode = jsonObject.getString("result");
                if (resultCode.equals("1")) {
                    if (jsonObject.getString("data") != null) {

                        JSONArray jsonArray = new JSONArray(jsonObject.getString("data"));
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject obj = jsonArray.getJSONObject(i);

                            imageNames.add(obj.getString("image"));
                        }
                    }
                }
                // Same result convention as the menu task: "null" for success, otherwise the
                // exception message.
                return "null";

            } catch (Exception e) {
                e.printStackTrace();
                return e.getMessage();
            }

        }

        @Override
        public void onPreExecute() {

            // The grid's list is cleared here, and this task's own list is filled in the
            // background. onPostExecute then builds a new adapter over that list.
            stickerImageNames.clear();

            super.onPreExecute();
        }

        @Override
        public void onPostExecute(String jsonString) {

            // The grid always gets a new adapter, even after a failure, when imageNames may be
            // empty or partly filled. Any result other than "null", including a null message, also
            // shows the network toast.
            stickerImageNames = imageNames;
            stickerAdapter = new StickerGridAdapter(AddStickerActivity.this, stickerImageNames);
            stickerGridView.setAdapter(stickerAdapter);
            if (!"null".equals(jsonString)) {
                Toast.makeText(AddStickerActivity.this, getString(R.string.network_error_message), Toast.LENGTH_SHORT).show();
            }

            super.onPostExecute(jsonString);
        }
    }


    /**
     * Loads each sticker image from baseUrl plus its name. getItem and getItemId both return the
     * position.
     */
    public class StickerGridAdapter extends BaseAdapter {

        public Activity activity;
        public ArrayList<String> imageNames = new ArrayList<>();

        public String baseUrl = "";


        public StickerGridAdapter(Activity activity, ArrayList<String> imageNames) {
            this.activity = activity;
            this.imageNames = imageNames;
            baseUrl = ApiClient.STICKER_IMAGE_URL;
        }

        public int getCount() {
            return imageNames.size();
        }

        public Object getItem(int position) {
            return position;
        }

        public long getItemId(int position) {
            return position;
        }

        /**
         * Each call inflates a new row and holder and starts a Glide load; the view passed in for
         * reuse is ignored.
         */
        public View getView(final int position, View view, ViewGroup parent) {
            View rowView;
            final StickerGridViewHolder holder;

            LayoutInflater inflater = LayoutInflater.from(activity);
            rowView = inflater.inflate(R.layout.adapter_sticker, parent, false);
            holder = new StickerGridViewHolder();
            holder.imageView = rowView.findViewById(R.id.imageView);

            RequestBuilder<Drawable> builder;
            builder = Glide.with(activity).load(baseUrl + imageNames.get(position));
            builder.apply(new RequestOptions().fitCenter());
            builder.into(holder.imageView);

            // The click listener is given this adapter and the row's position.
            holder.imageView.setOnClickListener(new StickerItemClickListener(this, position));


            return rowView;
        }

        public class StickerGridViewHolder {
            public ImageView imageView;
        }

    }
}
