/*
 * Covers the start of the app under Robolectric: MainActivity's category list, the card list in
 * CardSelectionActivity with its download through DownloadManager, and the offline error. setUp
 * starts TestServer before every test. openCards builds the card screen for a category id and
 * waits until its RecyclerView has rows. The download tests read activity.downloadId, bgPath,
 * fileName and progressDialog to follow a download from start to pause, resume and completion.
 */
package com.torrabex.apps.invitation_card_maker_with_photo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.torrabex.apps.invitation_card_maker_with_photo.activity.AddImageActivity;
import com.torrabex.apps.invitation_card_maker_with_photo.activity.CardSelectionActivity;
import com.torrabex.apps.invitation_card_maker_with_photo.activity.MainActivity;
import com.torrabex.apps.invitation_card_maker_with_photo.activity.MyCreationActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

import unnamed.CardData;
import unnamed.DownloadManager;
import unnamed.DownloadState;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Before
    public void setUp() throws Exception {
        TestServer.start();
    }

    @Test
    public void mainScreenOpensCategoriesAndMyCreationAndAsksBeforeLeaving() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.categoryList);
        assertEquals(3, list.getAdapter().getCount());
        // The second row sends CardData with id "2" and the name "Wedding" to the card screen.
        list.performItemClick(list.getChildAt(1), 1, 1);
        Intent card = shadowOf(activity).getNextStartedActivity();
        assertEquals(CardSelectionActivity.class.getName(), card.getComponent().getClassName());
        CardData data = (CardData) card.getSerializableExtra("cardData");
        assertEquals("2", data.getId());
        assertEquals("Wedding", data.getCategoryName());

        activity.findViewById(R.id.btnMyCreation).performClick();
        assertEquals(MyCreationActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // Back asks for confirmation first; only the positive button finishes the activity.
        activity.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    /**
     * The category name is always "Birthday" whatever the id; the list fills asynchronously, hence
     * the wait for a row.
     */
    public static CardSelectionActivity openCards(String id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CardSelectionActivity.class);
        intent.putExtra("cardData", new CardData(id, "Birthday"));
        CardSelectionActivity activity = Robolectric.buildActivity(CardSelectionActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        TestServer.idleUntil(() -> list.getAdapter() != null && list.getChildCount() > 0);
        return activity;
    }

    @Test
    public void chosenCardIsDownloadedAndOpensThePhotoScreen() throws Exception {
        CardSelectionActivity activity = openCards("3");
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        assertEquals(3, list.getAdapter().getItemCount());
        // The banner stand-in has no ad, so the ad row is hidden.
        assertEquals(android.view.View.GONE, activity.findViewById(R.id.adLayout).getVisibility());
        assertEquals("Birthday", ((android.widget.TextView) activity.findViewById(R.id.txtTitle)).getText().toString());

        // Tapping the first card starts its download; AddImageActivity is started only once the
        // file is complete.
        list.getChildAt(0).findViewById(R.id.mainLayout).performClick();
        TestServer.idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(AddImageActivity.class.getName(), next.getComponent().getClassName());
        File card = new File(next.getStringExtra("bgPath"));
        // The downloaded file must match the served card file byte for byte; fileName selects
        // which file that is.
        assertArrayEquals(Files.readAllBytes(new File("stubs/server-data/cards/3/" + activity.fileName).toPath()), Files.readAllBytes(card.toPath()));
        assertTrue(!((AlertDialog) activity.progressDialog).isShowing());
    }

    @Test
    public void cancelPausesTheDownloadAndChoosingTheCardAgainResumesIt() {
        CardSelectionActivity activity = openCards("2");
        // A 1 s delay per file keeps the download running long enough to be paused.
        TestServer.fileDelayMillis = 1000;
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        list.getChildAt(0).findViewById(R.id.mainLayout).performClick();
        // Waits for RUNNING so the dialog button has a live download to pause.
        TestServer.idleUntil(() -> DownloadManager.getStatus(activity.downloadId) == DownloadState.RUNNING);
        // The dialog's positive button pauses the download rather than removing it, so its id
        // stays known to DownloadManager.
        activity.progressDialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(DownloadState.PAUSED, DownloadManager.getStatus(activity.downloadId));
        int paused = activity.downloadId;
        // Waits for the background task to end so a late write cannot create the file after the
        // check.
        TestServer.idleUntil(() -> DownloadManager.getInstance().downloads.get(paused).future.isDone());
        assertTrue(!new File(activity.bgPath).exists());

        TestServer.fileDelayMillis = 0;
        // With the delay off, choosing the same card reuses the paused id, so the download resumes
        // and completes.
        list.getChildAt(0).findViewById(R.id.mainLayout).performClick();
        assertEquals(paused, activity.downloadId);
        TestServer.idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertTrue(new File(activity.bgPath).exists());
    }

    @Test
    public void offlineTheCardListShowsTheNetworkError() {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Activity.CONNECTIVITY_SERVICE);
        // A null active network makes the card screen treat the device as offline and show the
        // error dialog during setup.
        shadowOf(manager).setActiveNetworkInfo(null);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CardSelectionActivity.class);
        intent.putExtra("cardData", new CardData("1", "Birthday"));
        CardSelectionActivity activity = Robolectric.buildActivity(CardSelectionActivity.class, intent).setup().get();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }
}
