/*
 * Robolectric tests of the decorating screen, each on a fresh activity opened on a generated
 * background with the local test server running. They drive real views: swipes on the sliding
 * menu, taps on filter rows, section buttons whose results are fed back through receiveResult with
 * bitmaps placed in EditorData, and the Done button, whose saved file is decoded and checked.
 */
package com.torrabex.apps.invitation_card_maker_with_photo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.torrabex.apps.invitation_card_maker_with_photo.slidingmenu.SlidingMenu;

import androidx.recyclerview.widget.RecyclerView;

import com.torrabex.apps.invitation_card_maker_with_photo.activity.AddStickerActivity;
import com.torrabex.apps.invitation_card_maker_with_photo.activity.AddTextActivity;
import com.torrabex.apps.invitation_card_maker_with_photo.activity.ImagePreviewActivity;
import com.torrabex.apps.invitation_card_maker_with_photo.activity.NewAddTextActivity;
import com.torrabex.apps.invitation_card_maker_with_photo.activity.ReadyTextActivity;
import com.torrabex.apps.invitation_card_maker_with_photo.activity.ScrapbookActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

import unnamed.CardData;
import unnamed.EditorData;

@RunWith(RobolectricTestRunner.class)
public class DecorateTest {
    public ScrapbookActivity activity;

    @Before
    public void setUp() throws Exception {
        // The server must be up before the activity is built.
        TestServer.start();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ScrapbookActivity.class);
        intent.putExtra("cardData", new CardData("1", "Birthday"));
        // A 240 by 320 picture is written and its path passed as the background; later checks rely
        // on those sizes.
        intent.putExtra("bgPath", TestServer.picture("saved.png", 240, 320, 0xFF336699, 0xFFCC8844, 0xFF808080).getPath());
        // setup() runs create, start and resume, so the hint dialog is already showing.
        activity = Robolectric.buildActivity(ScrapbookActivity.class, intent).setup().get();
        // The one-time hint comes first; a tap closes it.
        Dialog hint = ShadowDialog.getLatestDialog();
        // Every test starts with the hint gone, so later dialogs are not confused with it.
        hint.findViewById(R.id.overlayLayout).performClick();
        assertFalse(hint.isShowing());
    }

    /**
     * Copies the whole bitmap row by row into one array; pixel (x, y) sits at y * width + x, and a
     * 240 by 320 bitmap gives 76800 entries.
     */
    public int[] pixels(Bitmap bitmap) {
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        return pixels;
    }

    /**
     * Filter rows are bound only once on screen, so the list is scrolled to the row and the looper
     * idled until its holder exists before the click.
     */
    public void tapFilterGroup(int group) {
        RecyclerView filters = activity.findViewById(R.id.filterRecyclerView);
        filters.scrollToPosition(group);
        TestServer.idleUntil(() -> filters.findViewHolderForAdapterPosition(group) != null);
        filters.findViewHolderForAdapterPosition(group).itemView.performClick();
    }

    /**
     * Sends a horizontal drag at y = 200: down at fromX, five evenly spaced moves 10 ms apart,
     * then up at toX. From 5 to 300 the moves land at 64, 123, 182, 241 and 300.
     */
    public static void swipe(View view, float fromX, float toX) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, fromX, 200, 0));
        for (int step = 1; step <= 5; step++) {
            view.dispatchTouchEvent(MotionEvent.obtain(0, step * 10, MotionEvent.ACTION_MOVE, fromX + (toX - fromX) * step / 5, 200, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(0, 60, MotionEvent.ACTION_UP, toX, 200, 0));
    }

    @Test
    public void menuOpensBySwipeFromTheEdgeAndClosesBySwipeBackOrItsButton() {
        SlidingMenu menu = activity.getSlidingMenu();
        // A drag that starts mid-screen must not open the menu; only one from the edge does.
        swipe(menu, 200, 300);
        assertFalse(menu.isMenuShowing());
        swipe(menu, 5, 300);
        assertTrue(menu.isMenuShowing());
        // When open, the menu offset is the view width less the slidingmenu_offset dimension,
        // within half a pixel.
        assertEquals(menu.getWidth() - activity.getResources().getDimensionPixelSize(R.dimen.slidingmenu_offset), menu.offset, 0.5f);
        swipe(menu, 300, 20);
        assertFalse(menu.isMenuShowing());
        swipe(menu, 5, 300);
        activity.findViewById(R.id.btnText).performClick();
        assertFalse(menu.isMenuShowing());
    }

    @Test
    public void filtersChangeTheBackgroundAndTheNoFilterItemGivesItBack() throws Exception {
        // The background keeps the picture's 240-pixel width.
        assertEquals(240, activity.baseBitmap.getWidth());
        activity.findViewById(R.id.btnFilter).performClick();
        assertEquals(View.VISIBLE, activity.filterLayout.getVisibility());
        int[] original = pixels(activity.baseBitmap);

        tapFilterGroup(1);
        assertNotEquals(original[0], pixels(activity.currentBitmap)[0]);
        tapFilterGroup(0);
        // Row 0 gives back every original pixel unchanged.
        assertTrue(java.util.Arrays.equals(original, pixels(activity.currentBitmap)));
        tapFilterGroup(9);
        int[] blended = pixels(activity.currentBitmap);
        // The centre index is row 160, column 120: 160 * 240 + 120 = 38520.
        int centre = 160 * 240 + 120;
        // Row 9 lowers red at the centre but leaves the corner pixel as it was.
        assertTrue(Color.red(blended[centre]) < Color.red(original[centre]));
        assertEquals(original[0], blended[0]);

        // The first back press only closes the filter panel; the second finishes the screen.
        activity.onBackPressed();
        assertEquals(View.GONE, activity.filterLayout.getVisibility());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void textStickerAndReadyTextResultsComeBackThroughTheSectionsAndTheThirdGoesThroughTheAd() {
        // The text editor is started for a result; its bitmap reaches the screen through
        // EditorData, with a null result intent.
        activity.findViewById(R.id.btnText).performClick();
        Intent text = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(AddTextActivity.class.getName(), text.getComponent().getClassName());
        EditorData.textBitmap = Bitmap.createBitmap(60, 20, Bitmap.Config.ARGB_8888);
        shadowOf(activity).receiveResult(text, Activity.RESULT_OK, null);
        assertEquals(1, activity.stickerView.stickers.size());

        activity.findViewById(R.id.btnReadyText).performClick();
        Intent ready = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(ReadyTextActivity.class.getName(), ready.getComponent().getClassName());
        // A ready text result makes the screen start NewAddTextActivity next.
        EditorData.readyText = "You are invited";
        shadowOf(activity).receiveResult(ready, Activity.RESULT_OK, null);
        assertEquals(NewAddTextActivity.class.getName(), shadowOf(activity).getNextStartedActivityForResult().intent.getComponent().getClassName());

        // The third section waits for the interstitial, which the stand-in closes at once.
        activity.findViewById(R.id.btnSticker).performClick();
        // A dialog shows, and no activity starts until the main looper has run for 1.5 seconds.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(null, shadowOf(activity).peekNextStartedActivityForResult());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        Intent sticker = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(AddStickerActivity.class.getName(), sticker.getComponent().getClassName());
        EditorData.stickerBitmap = Bitmap.createBitmap(30, 30, Bitmap.Config.ARGB_8888);
        EditorData.stickerBitmap.eraseColor(Color.RED);
        shadowOf(activity).receiveResult(sticker, Activity.RESULT_OK, null);
        // The sticker result adds a second sticker next to the text one.
        assertEquals(2, activity.stickerView.stickers.size());
    }

    @Test
    public void doneSavesThePictureInTheAppFolderAndOpensTheShareScreen() throws Exception {
        activity.findViewById(R.id.btnSticker).performClick();
        EditorData.stickerBitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        EditorData.stickerBitmap.eraseColor(Color.RED);
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        activity.findViewById(R.id.btnFilter).performClick();
        tapFilterGroup(2);
        shadowOf(Looper.getMainLooper()).idle();
        // Writes a picture of the decorated screen to target/decorated.png; nothing asserts on it.
        TestServer.screenshot(activity.getWindow().getDecorView(), new File("target/decorated.png"));

        // Clears earlier starts so the next one read is the share screen that Done opens.
        shadowOf(activity).clearNextStartedActivities();
        activity.findViewById(R.id.layDone).performClick();
        // Done does not start the share screen at once, so the test idles until a start appears.
        TestServer.idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(ImagePreviewActivity.class.getName(), share.getComponent().getClassName());
        File saved = new File(share.getStringExtra("imgPath"));
        // The file must lie directly in the external storage folder named after app_name.
        assertEquals(new File(Environment.getExternalStorageDirectory(), activity.getString(R.string.app_name)), saved.getParentFile());
        Bitmap picture = BitmapFactory.decodeFile(saved.getPath());
        // The centre pixel must be the sticker's red, so the sticker is drawn into the saved file.
        assertEquals(Color.RED, picture.getPixel(picture.getWidth() / 2, picture.getHeight() / 2));
    }

    @Test
    public void aPictureThatCannotBeWrittenIsNotShared() throws Exception {
        File folder = new File(Environment.getExternalStorageDirectory(), activity.getString(R.string.app_name));
        // A plain file where the app folder belongs makes the save fail.
        assertTrue(folder.createNewFile());
        activity.findViewById(R.id.layDone).performClick();
        // Waits for either outcome, so a wrong start would not hang the test.
        TestServer.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null || shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals("Image could not be saved", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
