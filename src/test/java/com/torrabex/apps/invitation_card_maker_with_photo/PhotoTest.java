/*
 * Drives AddImageActivity under Robolectric. setUp starts TestServer and builds the activity with
 * card data and the path of a yellow 240 × 320 card picture. The tests answer the photo picker
 * through shadowed activity results and move the sticker view with synthetic MotionEvents. They
 * also swap the background through BackgroundActivity and SharedState.backgroundBitmap, and press
 * Done to save. Many steps idle the main looper or poll with idleUntil, because the dialogs,
 * toasts and started activities they check appear only after posted work runs.
 */
package com.torrabex.apps.invitation_card_maker_with_photo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.graphics.RectF;
import android.os.Looper;
import android.view.MotionEvent;

import com.torrabex.apps.invitation_card_maker_with_photo.sticker.StickerView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.torrabex.apps.invitation_card_maker_with_photo.activity.AddImageActivity;
import com.torrabex.apps.invitation_card_maker_with_photo.activity.BackgroundActivity;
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

import unnamed.BitmapSticker;
import unnamed.CardData;
import unnamed.SharedState;

@RunWith(RobolectricTestRunner.class)
public class PhotoTest {
    public AddImageActivity activity;

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddImageActivity.class);
        intent.putExtra("cardData", new CardData("1", "Birthday"));
        // The card's width of 240 and its yellow centre are what later asserts check for.
        intent.putExtra("bgPath", TestServer.picture("card.png", 240, 320, Color.YELLOW).getPath());
        // setup() moves the activity through create, start, resume and visible, so its views are
        // ready for clicks.
        activity = Robolectric.buildActivity(AddImageActivity.class, intent).setup().get();
    }

    @Test
    public void pickedPhotoBecomesAStickerOnTheCard() throws Exception {
        assertEquals(240, ((BitmapDrawable) activity.bgImageView.getDrawable()).getBitmap().getWidth());
        activity.findViewById(R.id.btnAddImage).performClick();
        // The add button starts a picker for result; the test captures that intent so it can
        // answer it.
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // A two-colour 100 × 80 photo; the check below expects red just above the centre of the
        // captured layout.
        File photo = TestServer.picture("photo.png", 100, 80, Color.RED, Color.BLUE);
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        assertEquals(1, activity.stickerView.stickers.size());
        // Runs pending posted work so the sticker is laid out and drawn before the screenshot.
        shadowOf(Looper.getMainLooper()).idle();
        Bitmap screen = TestServer.screenshot(activity.captureLayout, new File("target/photo-on-card.png"));
        assertEquals(Color.RED, screen.getPixel(screen.getWidth() / 2, screen.getHeight() / 2 - 10));

        activity.findViewById(R.id.btnAddImage).performClick();
        pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        // A text file passed as the picked image cannot be decoded, so a toast appears and the
        // sticker count stays at 1.
        File notAPicture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "note.txt");
        java.nio.file.Files.write(notAPicture.toPath(), "no picture".getBytes());
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(notAPicture)));
        assertEquals("Select another image", ShadowToast.getTextOfLatestToast());
        assertEquals(1, activity.stickerView.stickers.size());
    }

    /**
     * Builds a multi-pointer event from x,y pairs, giving pointers ids 0 to count-1; an odd
     * trailing value is ignored because count = xy.length / 2, and all times, flags and the device
     * id are 0 with precision 1.
     */
    public static MotionEvent touch(int action, float... xy) {
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        return MotionEvent.obtain(0, 0, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    @Test
    public void stickerMovesByDragResizesByPinchStaysInsideAndFreezesWhenLocked() {
        StickerView view = activity.stickerView;
        Bitmap photo = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        // A 40 × 40 sticker, so the pinch below has a known starting width.
        view.addSticker(new BitmapSticker(new BitmapDrawable(activity.getResources(), photo)));
        RectF start = view.stickers.get(0).getBounds();
        float x = start.centerX(), y = start.centerY();

        // A touch at (2, 2), away from the sticker, is not consumed.
        assertFalse(view.onTouchEvent(touch(MotionEvent.ACTION_DOWN, 2, 2)));
        assertTrue(view.onTouchEvent(touch(MotionEvent.ACTION_DOWN, x, y)));
        view.onTouchEvent(touch(MotionEvent.ACTION_MOVE, x + 30, y + 10));
        // Dragging by +30 in x shifts the left edge by exactly 30.
        assertEquals(start.left + 30, view.stickers.get(0).getBounds().left, 0.01f);

        // The pointer index 1 is packed into the action bits so the view sees a second finger; the
        // two fingers start 20 apart.
        view.onTouchEvent(touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), x + 30, y + 10, x + 50, y + 10));
        view.onTouchEvent(touch(MotionEvent.ACTION_MOVE, x + 30, y + 10, x + 50, y + 10));
        // Spreading the fingers from 20 to 40 apart doubles the scale, so the width goes from 40
        // to 80.
        view.onTouchEvent(touch(MotionEvent.ACTION_MOVE, x + 20, y + 10, x + 60, y + 10));
        assertEquals(80, view.stickers.get(0).getBounds().width(), 0.01f);
        view.onTouchEvent(touch(MotionEvent.ACTION_UP, x + 20, y + 10));

        view.onTouchEvent(touch(MotionEvent.ACTION_DOWN, x + 30, y + 10));
        // A 5000-pixel drag left is clamped so the sticker's left edge stops at 0, inside the
        // view.
        view.onTouchEvent(touch(MotionEvent.ACTION_MOVE, x + 30 - 5000, y + 10));
        assertEquals(0, view.stickers.get(0).getBounds().left, 0.01f);

        view.setLocked(true);
        RectF locked = view.stickers.get(0).getBounds();
        // Once locked, a touch on the sticker's centre is not consumed and leaves the bounds
        // unchanged.
        assertFalse(view.onTouchEvent(touch(MotionEvent.ACTION_DOWN, locked.centerX(), locked.centerY())));
        assertEquals(locked, view.stickers.get(0).getBounds());
    }

    @Test
    public void chosenBackgroundReplacesTheCard() {
        activity.findViewById(R.id.btnBG).performClick();
        Intent open = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(BackgroundActivity.class.getName(), open.getComponent().getClassName());

        // The background screen is built from the captured intent; its list fills asynchronously,
        // so the test waits for an adapter and at least one row.
        BackgroundActivity backgrounds = Robolectric.buildActivity(BackgroundActivity.class, open).setup().get();
        RecyclerView list = backgrounds.findViewById(R.id.recyclerView);
        TestServer.idleUntil(() -> list.getAdapter() != null && list.getChildCount() > 0);
        assertEquals(3, list.getAdapter().getItemCount());
        // Tapping the first row loads that background into SharedState.backgroundBitmap and
        // finishes with RESULT_OK; 120 is the width of that first background.
        list.getChildAt(0).findViewById(R.id.mainLayout).performClick();
        TestServer.idleUntil(backgrounds::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(backgrounds).getResultCode());
        assertEquals(120, SharedState.backgroundBitmap.getWidth());

        // The result carries no data; the assertSame shows the activity takes the bitmap from
        // SharedState, not from the intent.
        shadowOf(activity).receiveResult(open, Activity.RESULT_OK, null);
        assertSame(SharedState.backgroundBitmap, ((BitmapDrawable) activity.bgImageView.getDrawable()).getBitmap());
    }

    @Test
    public void doneSavesThePictureAndOpensDecoratingAfterTheThirdActionsAd() {
        // Two picker launches before Done; the pending picker intents are cleared so the next
        // started activity is the one Done opens.
        activity.findViewById(R.id.btnAddImage).performClick();
        activity.findViewById(R.id.btnAddImage).performClick();
        shadowOf(activity).clearNextStartedActivities();
        activity.findViewById(R.id.layDone).performClick();
        TestServer.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        // After the dialog appears, 1.5 s of looper time is run so the delayed start of
        // ScrapbookActivity happens.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ScrapbookActivity.class.getName(), next.getComponent().getClassName());
        File saved = new File(next.getStringExtra("bgPath"));
        assertTrue(saved.getPath().contains("/cache/Image/"));
        Bitmap bitmap = android.graphics.BitmapFactory.decodeFile(saved.getPath());
        assertNotNull(bitmap);
        // The saved picture has a yellow centre because no picker was answered, so only the card
        // background was captured.
        assertEquals(Color.YELLOW, bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2));
    }

    @Test
    public void aPictureThatCannotBeWrittenIsNotHandedOn() throws Exception {
        // A plain file is placed where the Image folder would be created, so saving cannot write
        // there.
        File folder = new File(Environment.getExternalStorageDirectory(), "Android/data/" + activity.getPackageName() + "/cache/Image");
        folder.getParentFile().mkdirs();
        assertTrue(folder.createNewFile());
        activity.findViewById(R.id.layDone).performClick();
        // Polls for whichever outcome shows up first, a toast or a started activity, so the wait
        // ends in either case.
        TestServer.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null || shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals("Image could not be saved", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void offlineDoneShowsTheNetworkErrorAndOkCloses() {
        // With the network off, Done shows an error dialog whose OK button finishes the activity.
        TestServer.goOffline();
        activity.findViewById(R.id.layDone).performClick();
        TestServer.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }
}
