/*
 * Shows the image files found in a folder named after the app on external storage as a grid, and
 * lets the user delete them all at once. onCreate reads the folder's absolute file paths into
 * imagePaths and hands that same list object to MyPhotoAdapter. So clearing imagePaths and calling
 * notifyDataSetChanged empties the grid. updateViewsForCount switches between the grid with its
 * delete control and the no-data text. A banner ad and two interstitial ads are loaded in
 * onCreate, and the banner follows the activity's pause, resume and destroy calls. deleteAllImages
 * removes each file, then calls scanFileAndRefresh, which needs the adapter and views that
 * onCreate creates.
 */
package com.torrabex.apps.invitation_card_maker_with_photo.activity;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.InterstitialAd;
import com.google.android.gms.ads.AdView;
import com.torrabex.apps.invitation_card_maker_with_photo.R;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import unnamed.NetworkUtils;
import com.google.android.gms.ads.AdRequest;
import unnamed.BackClickListener;
import unnamed.BannerAdListener;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AlertDialog;
import unnamed.DeleteAllClickListener;
import unnamed.DeleteConfirmListener;
import unnamed.DeleteImageClickListener;
import unnamed.FbInterstitialLoadListener;
import unnamed.FinishClickListener;
import unnamed.ImageClickListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import unnamed.InterstitialDialogRunnable;
import unnamed.LoadingDialogRunnable;
import unnamed.ScanCompletedListener;
import unnamed.ShareClickListener;

public class MyCreationActivity extends AppCompatActivity {

    public RelativeLayout deleteLayout;
    public TextView noDataText;
    public GridView gridView;
    public MyPhotoAdapter adapter;
    /**
     * Held as an Activity so dialogs and the adapter can take it as their context.
     */
    public Activity activity = this;
    /**
     * Absolute paths of the folder's entries, in the order File.listFiles returned them, which
     * that API does not guarantee. The adapter holds this same list, not a copy.
     */
    public ArrayList<String> imagePaths = new ArrayList();
    public LinearLayout adLayout;
    public AdView adView;
    public InterstitialAd fbInterstitialAd;
    public com.google.android.gms.ads.InterstitialAd interstitialAd;
    /**
     * Set by showInterstitialDialog each time it runs; a later call replaces the previous
     * reference.
     */
    public AlertDialog interstitialDialog;
    /**
     * Set by showLoadingDialog in the same way as interstitialDialog.
     */
    public AlertDialog loadingDialog;

    /**
     * One DeleteConfirmListener instance is attached to both the Yes and No buttons.
     */
    public final void showDeleteDialog() {
        DeleteConfirmListener l = new DeleteConfirmListener(this);
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);
        alertDialogBuilder.setMessage("Are you sure to delete all images?");
        alertDialogBuilder.setPositiveButton("Yes", l);
        alertDialogBuilder.setNegativeButton("No", l);
        alertDialogBuilder.show();
    }

    /**
     * Builds the folder path from the external storage root, the platform separator and the
     * app_name string. It then deletes each direct entry by name. If the path is not a directory,
     * nothing happens. File.delete returns false without throwing for an entry that cannot be
     * removed, such as a non-empty subdirectory, and that result is ignored.
     */
    public void deleteAllImages() {
        File f = new File(Environment.getExternalStorageDirectory().toString() + File.separator + getResources().getString(R.string.app_name));
        if (f.isDirectory()) {
            String[] files = f.list();
            for (int i = 0; i < files.length; i++) {
                new File(f, files[i]).delete();
                // Each entry triggers its own scan. Each call also clears imagePaths and switches
                // the screen to the empty state.
                scanFileAndRefresh(new File(f, files[i]));
            }
        }
    }

    /**
     * Shows the dialog_ad layout and posts LoadingDialogRunnable 1500 ms later on a Handler bound
     * to the calling thread's looper.
     */
    public final void showLoadingDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LayoutInflater inflater = getLayoutInflater();
        builder.setView(inflater.inflate(R.layout.dialog_ad, null));
        loadingDialog = builder.create();
        loadingDialog.show();
        new Handler().postDelayed(new LoadingDialogRunnable(this), 1500);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_my_creation);
        // The ad setup runs before the grid views are looked up; setupBannerAd finds its own
        // layout and AdView.
        setupBannerAd();
        loadInterstitial();
        loadFbInterstitial();
        gridView = (GridView) findViewById(R.id.gridView);
        noDataText = (TextView) findViewById(R.id.no_data);
        deleteLayout = (RelativeLayout) findViewById(R.id.layDelete);
        // Without storage the Ok button finishes the activity and the dialog can't be cancelled;
        // imagePaths stays empty, so the grid below is set up in its empty state.
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            AlertDialog.Builder alert = new AlertDialog.Builder(activity);
            alert.setMessage(getResources().getString(R.string.sdcard_error));
            alert.setPositiveButton("Ok", new FinishClickListener(this));
            alert.setCancelable(false);
            alert.show();
        } else {
            imagePaths.clear();
            // Same folder as deleteAllImages, written with "/" rather than File.separator, which
            // is "/" on Android.
            File file = new File(Environment.getExternalStorageDirectory().getPath() + "/" + getResources().getString(R.string.app_name));
            if (file.isDirectory()) {
                File[] listFile = file.listFiles();
                for (int i = 0; i < listFile.length; i++) {
                    imagePaths.add(listFile[i].getAbsolutePath());
                }
            }
        }
        // Adapter, empty view and updateViewsForCount must all be set after imagePaths is filled,
        // so the first layout already shows the right state.
        adapter = new MyPhotoAdapter(activity, imagePaths);
        gridView.setAdapter(adapter);
        gridView.setEmptyView(noDataText);
        updateViewsForCount(imagePaths.size());
        findViewById(R.id.layBack).setOnClickListener(new BackClickListener(this));
        findViewById(R.id.layDelete).setOnClickListener(new DeleteAllClickListener(this));

    }

    @Override
    public void onDestroy() {
        // adView stays null when setupBannerAd found no connection, hence the null checks here and
        // in onPause and onResume.
        if (adView != null) adView.destroy();
        if (fbInterstitialAd != null) fbInterstitialAd.destroy();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (adView != null) adView.pause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
    }

    /**
     * If NetworkUtils.isConnected returns true, shows the ad container, loads one banner request
     * and attaches BannerAdListener. Otherwise it hides the container and leaves adView null.
     */
    public final void setupBannerAd() {
        adLayout = findViewById(R.id.adLayout);
        if (NetworkUtils.isConnected(getApplicationContext())) {
            adLayout.setVisibility(View.VISIBLE);
            adView = findViewById(R.id.adView);
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
            adView.setAdListener(new BannerAdListener(this));
        } else adLayout.setVisibility(View.GONE);
    }

    /**
     * Same pattern as showLoadingDialog, but it stores the dialog in interstitialDialog and posts
     * InterstitialDialogRunnable after 1500 ms.
     */
    public final void showInterstitialDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LayoutInflater inflater = getLayoutInflater();
        builder.setView(inflater.inflate(R.layout.dialog_ad, null));
        interstitialDialog = builder.create();
        interstitialDialog.show();
        new Handler().postDelayed(new InterstitialDialogRunnable(this), 1500);
    }

    /**
     * Creates and starts loading the Facebook interstitial with the placement id from resources.
     * FbInterstitialLoadListener receives its callbacks, and onDestroy releases it.
     */
    public final void loadFbInterstitial() {
        fbInterstitialAd = new InterstitialAd(this, getResources().getString(R.string.fb_interstitial_id));
        fbInterstitialAd.setAdListener(new FbInterstitialLoadListener(this));
        fbInterstitialAd.loadAd();
    }

    /**
     * Starts loading the Google interstitial with the unit id from resources; no listener is set
     * on it here.
     */
    public final void loadInterstitial() {
        interstitialAd = new com.google.android.gms.ads.InterstitialAd(this);
        interstitialAd.setAdUnitId(getResources().getString(R.string.interstitial_id));
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);
    }

    /**
     * Below KitKat, broadcasts ACTION_MEDIA_MOUNTED for the whole storage root. From KitKat on,
     * scans only this file's path and reports to ScanCompletedListener. Either way it then empties
     * imagePaths and shows the empty state, whichever file was passed in.
     */
    public void scanFileAndRefresh(File file) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file://" + Environment.getExternalStorageDirectory())));
        } else {
            MediaScannerConnection.scanFile(getApplicationContext(), new String[]{file.toString()}, null, new ScanCompletedListener(this));
        }
        imagePaths.clear();
        adapter.notifyDataSetChanged();
        updateViewsForCount(0);
    }

    /**
     * A count of zero hides the delete control and the grid and shows the no-data text. Any other
     * count, such as 3 files, does the reverse. Callers pass either imagePaths.size() or 0.
     */
    public void updateViewsForCount(int count) {
        if (count == 0) {
            deleteLayout.setVisibility(View.GONE);
            noDataText.setVisibility(View.VISIBLE);
            gridView.setVisibility(View.GONE);
        } else {
            deleteLayout.setVisibility(View.VISIBLE);
            noDataText.setVisibility(View.GONE);
            gridView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Non-static inner class, so each instance also keeps a reference to the enclosing activity.
     */
    public class MyPhotoAdapter extends BaseAdapter {

        public ArrayList<String> imagePaths;
        public Activity context;
        public LayoutInflater inflater = null;

        public MyPhotoAdapter(Activity activity, ArrayList<String> files) {
            context = activity;
            imagePaths = files;
            inflater = LayoutInflater.from(activity);
        }

        // Removes the file's media store entry, retrying with the absolute path if the canonical one matched nothing
        public void deleteFromMediaStore(ContentResolver resolver, File file) {
            // The canonical path resolves symbolic links and "..". If resolving fails with
            // IOException, the absolute path is used instead.
            String canonPath;
            try {
                canonPath = file.getCanonicalPath();
            } catch (IOException e) {
                canonPath = file.getAbsolutePath();
            }
            Uri uri = MediaStore.Files.getContentUri("external");
            // Deletes media store rows in the external volume whose DATA column equals the path
            // exactly. The count of removed rows decides whether the retry runs.
            final int deletedRows = resolver.delete(uri, MediaStore.Files.FileColumns.DATA + "=?", new String[]{canonPath});
            if (deletedRows == 0) {
                final String absolutePath = file.getAbsolutePath();
                // The retry is skipped when both paths are the same string, because it would match
                // the same rows again.
                if (!absolutePath.equals(canonPath))
                    resolver.delete(uri, MediaStore.Files.FileColumns.DATA + "=?", new String[]{absolutePath});
            }
        }

        @Override
        public int getCount() {
            return imagePaths.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the boxed position, not the path string.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            // A new row view is inflated for every call; convertView is not used.
            View v = inflater.inflate(R.layout.adapter_myphoto, null, false);
            ViewHolder holder = new ViewHolder();
            holder.imageView = (ImageView) v.findViewById(R.id.imageView);
            holder.deleteButton = (ImageView) v.findViewById(R.id.imgDelete);
            holder.shareButton = (ImageView) v.findViewById(R.id.imgShare);

            // Glide loads from the path string and shows R.drawable.placeholder until the image is
            // ready.
            RequestBuilder<Drawable> requestBuilder = Glide.with(context).load(imagePaths.get(position));
            requestBuilder.apply(new RequestOptions().placeholder(R.drawable.placeholder));
            requestBuilder.into(holder.imageView);

            // Each listener gets the adapter and the row's position, which indexes imagePaths.
            holder.imageView.setOnClickListener(new ImageClickListener(this, position));
            holder.shareButton.setOnClickListener(new ShareClickListener(this, position));
            holder.deleteButton.setOnClickListener(new DeleteImageClickListener(this, position));
            return v;
        }

        @Override
        public long getItemId(int position) {
            // The id equals the position, so ids are not stable across changes to the list.
            return position;
        }

        /**
         * Only groups the row's three views inside one getView call; it is not stored on the view
         * as a tag.
         */
        public class ViewHolder {
            public ImageView shareButton, deleteButton, imageView;
        }
    }
}
