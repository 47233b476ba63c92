/*
 * Shows a one-column list of ready-made message texts for the card category passed in the
 * launching intent, with a banner ad when online. onCreate builds the views and, if connected,
 * starts LoadQuotesTask. That task fetches titles for the card's id through ApiClient into the
 * shared texts list, shuffles them and binds them through QuotesAdapter on the UI thread. When
 * offline at start, an error dialog is shown instead and no load runs. Clicks on rows, the option
 * and back areas and the floating button go to listener classes that receive this activity or the
 * adapter.
 */
package com.torrabex.apps.invitation_card_maker_with_photo.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.google.android.gms.ads.AdView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.torrabex.apps.invitation_card_maker_with_photo.R;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.ProgressDialogHelper;
import androidx.appcompat.widget.PopupMenu;
import unnamed.ApiClient;
import unnamed.NetworkUtils;
import unnamed.StringPair;
import unnamed.SpacingItemDecoration;
import unnamed.AdapterWrapper;
import unnamed.CardData;
import unnamed.FinishClickListener;
import unnamed.RecyclerScrollListener;
import unnamed.FloatingButtonClickListener;
import com.google.android.gms.ads.AdRequest;
import unnamed.ReadyTextOptionClickListener;
import unnamed.BackClickListener;
import androidx.appcompat.app.AlertDialog;
import unnamed.ReadyTextMenuClickListener;
import androidx.appcompat.app.AppCompatActivity;
import unnamed.BannerAdListener;
import unnamed.ReadyTextItemClickListener;

public class ReadyTextActivity extends AppCompatActivity {

    public TextView titleView;
    public FloatingActionButton floatingButton;

    public QuotesAdapter adapter;
    public RecyclerView recyclerView;
    public StaggeredGridLayoutManager layoutManager;

    /**
     * Filled by LoadQuotesTask and handed by reference to QuotesAdapter, so the adapter shows
     * exactly the items this list holds.
     */
    public ArrayList<String> texts = new ArrayList<>();

    public CardData cardData;

    public AdView adView;
    public LinearLayout adLayout;

    public boolean ready = false;

    public ReadyTextActivity() {
    }

    /**
     * Static forwarder so code holding only the activity and a context can call openPlayStore.
     */
    public static void launchPlayStore(ReadyTextActivity readyTextActivity, Context context) {
        readyTextActivity.openPlayStore(context);
    }

    /**
     * Opens the store page for the package name of the given context; without a connection only a
     * short toast is shown.
     */
    public final void openPlayStore(Context context) {
        if (isNetworkAvailable(context)) {
            Uri uri = Uri.parse("market://details?id=" + context.getPackageName());
            Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
            try {
                // NEW_TASK lets the start succeed even when the given context is not an Activity.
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
     * Hiding the ad layout when offline keeps its space from showing empty; adView stays null in
     * that case, which the lifecycle methods check.
     */
    public final void setupAdBanner() {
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

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // setContentView must come before setupAdBanner and every findViewById below, since they
        // look up views in this layout.
        setContentView(R.layout.activity_image_selection);

        setupAdBanner();

        // The launching intent must carry a CardData under "cardData"; its category name titles
        // the screen and its id selects the texts fetched.
        cardData = (CardData) getIntent().getSerializableExtra("cardData");
        floatingButton = (FloatingActionButton) findViewById(R.id.floatingActionButton);
        // The button starts hidden; showing it is left to the listeners wired below.
        floatingButton.hide();

        titleView = (TextView) findViewById(R.id.txtTitle);

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);

        // One span, so the staggered grid lays items out as a single vertical list.
        layoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        SpacingItemDecoration itemDecoration = new SpacingItemDecoration(3);
        recyclerView.addItemDecoration(itemDecoration);

        titleView.setText(cardData.getCategoryName() + " Messages");

        // Offline at start: no load is attempted, and the dialog's OK button is handled by
        // FinishClickListener.
        if (!NetworkUtils.isConnected(this)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(getString(R.string.network_error));
            builder.setMessage(getString(R.string.network_error_message));
            builder.setPositiveButton(getString(R.string.ok), new FinishClickListener(this));
            builder.create().show();
        } else {
            // Emptied before the load so the task only ever adds to an empty list.
            texts.clear();
            new LoadQuotesTask().execute();
        }

        recyclerView.addOnScrollListener(new RecyclerScrollListener(this, layoutManager));

        floatingButton.setOnClickListener(new FloatingButtonClickListener(this));

        findViewById(R.id.layOption).setOnClickListener(new ReadyTextOptionClickListener(this));
        findViewById(R.id.layBack).setOnClickListener(new BackClickListener(this));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // adView is null when setupAdBanner found no connection, hence the checks here and in
        // onPause and onResume.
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

    /**
     * Shows menu_option anchored to the tapped view; item choices go to
     * ReadyTextMenuClickListener.
     */
    public void onPopupButtonClick(View view) {
        PopupMenu popup = new PopupMenu(this, view);
        popup.getMenuInflater().inflate(R.menu.menu_option, popup.getMenu());

        popup.setOnMenuItemClickListener(new ReadyTextMenuClickListener(this));

        popup.show();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
    }

    /**
     * Loads the texts off the UI thread; a progress dialog covers the request from onPreExecute
     * until onPostExecute.
     */
    private class LoadQuotesTask extends AsyncTask<Void, Void, String> {

        @Override
        public void onPreExecute() {
            ProgressDialogHelper.show(ReadyTextActivity.this, true);
            super.onPreExecute();
        }

        @Override
        public String doInBackground(Void... voidArr) {
            try {
                ArrayList<StringPair> params = new ArrayList<>();
                params.add(new StringPair("type", ApiClient.READY_TEXT_TYPE));
                params.add(new StringPair("id", cardData.getId()));
                String response = new ApiClient().postRequest(ApiClient.READY_TEXT_URL, params);
                JSONObject jsonObject = new JSONObject(response);
                String result = jsonObject.getString("result");

                // Only result "1" adds items; any other result still returns "null", so the list
                // stays empty and no toast appears.
                if (result.equals("1") && jsonObject.getString("data") != null) {
                    JSONArray jsonArray = new JSONArray(jsonObject.getString("data"));
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject object = jsonArray.getJSONObject(i);
                        // Each element contributes its "title" string, so a data array of three
                        // objects adds three texts; they are then shuffled, so the order differs
                        // on each load.
                        texts.add(object.getString("title"));
                    }
                    Collections.shuffle(texts);
                }
                return "null";
            } catch (Exception e) {
                e.printStackTrace();
                return e.getMessage();
            }
        }

        @Override
        public void onPostExecute(String str) {
            ProgressDialogHelper.dismiss();
            // The adapter is set even after a failure, so the screen shows whatever texts were
            // added before the error, possibly none.
            adapter = new QuotesAdapter(ReadyTextActivity.this, texts);
            recyclerView.setAdapter(AdapterWrapper.Builder.setAdapter(adapter).build());
            // Any return other than "null" shows the network error toast, including an exception
            // whose message is null.
            if (!"null".equals(str)) {
                Toast.makeText(ReadyTextActivity.this, getString(R.string.network_error_message), Toast.LENGTH_SHORT).show();
            }
            super.onPostExecute(str);
        }
    }

    /**
     * Binds each string of the given list into adapter_ready_text rows; it keeps the list it was
     * given, not a copy.
     */
    public class QuotesAdapter extends RecyclerView.Adapter<QuotesAdapter.QuoteViewHolder> {

        public ArrayList<String> texts;
        public Activity activity;

        public QuotesAdapter(Activity activity, ArrayList<String> arrayList) {
            this.texts = arrayList;
            this.activity = activity;
        }

        @Override
        public QuoteViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            return new QuoteViewHolder(LayoutInflater.from(this.activity).inflate(R.layout.adapter_ready_text, viewGroup, false));
        }

        @Override
        public void onBindViewHolder(QuoteViewHolder quoteViewHolder, int i) {
            quoteViewHolder.quoteText.setText(this.texts.get(i));
            // A new listener per bind carries the current position, so a tap reports the row's
            // index into texts.
            quoteViewHolder.mainLayout.setOnClickListener(new ReadyTextItemClickListener(this, i));
        }

        @Override
        public int getItemCount() {
            return this.texts.size();
        }

        public class QuoteViewHolder extends RecyclerView.ViewHolder {

            public RelativeLayout mainLayout;
            public TextView quoteText;

            public QuoteViewHolder(View view) {
                super(view);
                mainLayout = (RelativeLayout) view.findViewById(R.id.mainLayout);
                quoteText = (TextView) view.findViewById(R.id.tvQuotesText);
            }
        }
    }

    /**
     * True only when there is an active network that reports itself connected; a null active
     * network gives false.
     */
    public boolean isNetworkAvailable(Context context) {
        NetworkInfo activeNetworkInfo = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }
}
