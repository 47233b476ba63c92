/*
 * Runs the sticker picker against the local test server under Robolectric and checks what it
 * loads, shows and hands back. Before each test, setUp starts the server and resets its delays.
 * openStickers builds AddStickerActivity and drives the main looper until both the category menu
 * and the sticker grid have laid-out children. chooseSticker clicks a grid cell and waits for the
 * sticker dialog. The tests cover switching category, reusing a sticker already fetched, and the
 * error dialog when there is no network.
 */
package com.torrabex.apps.invitation_card_maker_with_photo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.torrabex.apps.invitation_card_maker_with_photo.activity.AddStickerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import unnamed.DownloadManager;
import unnamed.EditorData;

@RunWith(RobolectricTestRunner.class)
public class StickerTest {
    @Before
    public void setUp() throws Exception {
        // start resets both reply delays to 0 on every call, so a delay set by one test does not
        // slow the next.
        TestServer.start();
    }

    /**
     * Waits on child views rather than adapter counts, because the tests click through getChildAt,
     * which only sees views that have been laid out.
     */
    public static AddStickerActivity openStickers() {
        AddStickerActivity activity = Robolectric.buildActivity(AddStickerActivity.class).setup().get();
        RecyclerView menu = activity.findViewById(R.id.recyclerView);
        GridView grid = activity.findViewById(R.id.gridView);
        TestServer.idleUntil(() -> menu.getChildCount() > 0 && grid.getChildCount() > 0);
        return activity;
    }

    public static Dialog chooseSticker(AddStickerActivity activity, int position) {
        GridView grid = activity.findViewById(R.id.gridView);
        // position is a child index of the grid, so it must be one of the cells already laid out.
        grid.getChildAt(position).findViewById(R.id.imageView).performClick();
        // Only a dialog that holds img_sticker ends the wait, so any other dialog shown on the way
        // does not count.
        TestServer.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.img_sticker) != null);
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void chosenCategorysStickerIsDownloadedAndHandedBackWithItsOpacity() {
        AddStickerActivity activity = openStickers();
        // The first load gives 2 categories and 4 stickers; choosing the second category below
        // narrows the grid to its 2 stickers.
        assertEquals(2, ((RecyclerView) activity.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        assertEquals(4, ((GridView) activity.findViewById(R.id.gridView)).getAdapter().getCount());

        RecyclerView menu = activity.findViewById(R.id.recyclerView);
        GridView grid = activity.findViewById(R.id.gridView);
        // Holds only the /stickers/list reply for 300 ms, so the reload is still running when the
        // grid is checked.
        TestServer.listDelayMillis = 300;
        menu.getChildAt(1).findViewById(R.id.mainLayout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Once the loaded list waits for the main thread, the grid's list has not changed behind it.
        for (long end = System.currentTimeMillis() + 5000; shadowOf(Looper.getMainLooper()).isIdle() && System.currentTimeMillis() < end; ) {
            // The loop ends once the server's reply has posted work to the main looper, or after 5
            // seconds.
            TestServer.sleep(10);
        }
        // This is checked before that posted work runs, so it shows the click itself emptied the
        // grid; the new list has not replaced the old one yet.
        assertEquals(0, grid.getAdapter().getCount());
        TestServer.idleUntil(() -> grid.getChildCount() == 2);
        // Each name keeps its category folder, as CardServer lists them as category + "/" + file.
        assertEquals(Arrays.asList("2-Love/heart.png", "2-Love/ring.png"), activity.stickerImageNames);

        Dialog dialog = chooseSticker(activity, 0);
        BitmapDrawable shown = (BitmapDrawable) ((ImageView) dialog.findViewById(R.id.img_sticker)).getDrawable();
        // The sticker is 64 px wide, so (32, 32) below is its centre.
        assertEquals(64, shown.getBitmap().getWidth());
        ((SeekBar) dialog.findViewById(R.id.seekbar_color)).setProgress(128);
        dialog.findViewById(R.id.btn_ok).performClick();

        // Seekbar progress 128 should come back as alpha 128, within 1, in the bitmap handed to
        // EditorData.
        int centre = EditorData.stickerBitmap.getPixel(32, 32);
        assertEquals(128, Color.alpha(centre), 1);
        // Compares against the server's own file; the tolerance of 2 allows for rounding when
        // colour is stored at half alpha.
        int heart = BitmapFactory.decodeFile("stubs/server-data/stickers/2-Love/heart.png").getPixel(32, 32);
        assertEquals(Color.red(heart), Color.red(centre), 2);
        assertEquals(Color.green(heart), Color.green(centre), 2);
        assertEquals(Color.blue(heart), Color.blue(centre), 2);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void cachedStickerIsNotDownloadedAgain() {
        AddStickerActivity activity = openStickers();
        // The first pick downloads the sticker; the count is read only after that download.
        chooseSticker(activity, 1).dismiss();
        // idGenerator's value serves as the number of downloads started so far.
        int downloads = DownloadManager.getInstance().idGenerator.get();
        Dialog again = chooseSticker(activity, 1);
        assertTrue(again.isShowing());
        // An unchanged count on the second pick means the file came from the cache, yet the dialog
        // still opened.
        assertEquals(downloads, DownloadManager.getInstance().idGenerator.get());
    }

    @Test
    public void offlineTheErrorDialogShowsAndOkCloses() {
        // Network info is cleared before the activity is built, so its setup already sees no
        // connection.
        TestServer.goOffline();
        AddStickerActivity activity = Robolectric.buildActivity(AddStickerActivity.class).setup().get();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs the work posted by the click, which finishes the activity.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }
}
