/*
 * One end-to-end test that walks the app from the category list to the share screen and the
 * creations list. Screens are chained by next, which builds each activity from the intent its
 * predecessor started, and results go back with returnTo. Waiting on asynchronous loading and
 * saving uses TestServer.idleUntil. The final checks decode the saved file and look it up in the
 * creations list.
 */
package com.torrabex.apps.invitation_card_maker_with_photo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.torrabex.apps.invitation_card_maker_with_photo.activity.AddImageActivity;
import com.torrabex.apps.invitation_card_maker_with_photo.activity.AddStickerActivity;
import com.torrabex.apps.invitation_card_maker_with_photo.activity.AddTextActivity;
import com.torrabex.apps.invitation_card_maker_with_photo.activity.CardSelectionActivity;
import com.torrabex.apps.invitation_card_maker_with_photo.activity.ImagePreviewActivity;
import com.torrabex.apps.invitation_card_maker_with_photo.activity.MainActivity;
import com.torrabex.apps.invitation_card_maker_with_photo.activity.MyCreationActivity;
import com.torrabex.apps.invitation_card_maker_with_photo.activity.ScrapbookActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;

/** The whole path, each screen started from the intent the one before it sent. */
@RunWith(RobolectricTestRunner.class)
public class JourneyTest {
    /**
     * The last intent taken by next, kept so returnTo answers that exact request; a result must be
     * returned before the next call to next overwrites it.
     */
    public static Intent opened;

    public static <T extends Activity> T next(Activity from, Class<T> type, boolean forResult) {
        // Takes the request record for result screens and the plain intent otherwise, and fails if
        // the target class differs.
        Intent intent = opened = forResult ? shadowOf(from).getNextStartedActivityForResult().intent : shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    public static void returnTo(Activity to, Activity from) {
        // Copies the finished screen's result code and data to the caller, as if the system had
        // delivered them.
        shadowOf(to).receiveResult(opened, shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
    }

    @Test
    public void categoryCardPhotoFilterStickerTextSaveAndShare() throws Exception {
        TestServer.start();
        // External storage is marked mounted so the final save has somewhere to write.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView categories = main.findViewById(R.id.categoryList);
        categories.performItemClick(categories.getChildAt(0), 0, 0);

        CardSelectionActivity cards = next(main, CardSelectionActivity.class, false);
        RecyclerView cardList = cards.findViewById(R.id.recyclerView);
        // Cards arrive from the server, so the list fills only after idling.
        TestServer.idleUntil(() -> cardList.getChildCount() > 0);
        cardList.getChildAt(0).findViewById(R.id.mainLayout).performClick();
        // The card tap starts the next screen later, not within performClick.
        TestServer.idleUntil(() -> shadowOf(cards).peekNextStartedActivity() != null);

        AddImageActivity photo = next(cards, AddImageActivity.class, false);
        photo.findViewById(R.id.btnAddImage).performClick();
        File picked = TestServer.picture("picked.png", 30, 30, Color.MAGENTA);
        // The picked photo comes back as a file URI in the result data.
        shadowOf(photo).receiveResult(shadowOf(photo).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        // Earlier starts, including the picker, are cleared so the next one read is the decorating
        // screen.
        shadowOf(photo).clearNextStartedActivities();
        photo.findViewById(R.id.layDone).performClick();
        TestServer.idleUntil(() -> shadowOf(photo).peekNextStartedActivity() != null);

        ScrapbookActivity decorate = next(photo, ScrapbookActivity.class, false);
        // Dismisses the one-time hint before the screen is used.
        ShadowDialog.getLatestDialog().findViewById(R.id.overlayLayout).performClick();
        decorate.findViewById(R.id.btnFilter).performClick();
        RecyclerView filters = decorate.findViewById(R.id.filterRecyclerView);
        // Waits for more than one filter row, then applies the second.
        TestServer.idleUntil(() -> filters.getChildCount() > 1);
        filters.getChildAt(1).performClick();
        decorate.findViewById(R.id.filterClose).performClick();

        decorate.findViewById(R.id.btnSticker).performClick();
        AddStickerActivity stickers = next(decorate, AddStickerActivity.class, true);
        // Sticker thumbnails load from the server before the grid has children.
        TestServer.idleUntil(() -> ((android.widget.GridView) stickers.findViewById(R.id.gridView)).getChildCount() > 0);
        ((android.widget.GridView) stickers.findViewById(R.id.gridView)).getChildAt(0).findViewById(R.id.imageView).performClick();
        // Tapping a thumbnail leads to a dialog with an OK button once the sticker is ready; OK
        // produces the result.
        TestServer.idleUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok) != null);
        Dialog opacity = ShadowDialog.getLatestDialog();
        opacity.findViewById(R.id.btn_ok).performClick();
        returnTo(decorate, stickers);

        decorate.findViewById(R.id.btnText).performClick();
        AddTextActivity text = next(decorate, AddTextActivity.class, true);
        // Typing through the editor's own EditText and Done button builds the text result.
        text.editText.setText("Party!");
        text.doneButton.performClick();
        returnTo(decorate, text);
        // The sticker and the text are both on the card.
        assertEquals(2, decorate.stickerView.stickers.size());

        shadowOf(decorate).clearNextStartedActivities();
        decorate.findViewById(R.id.layDone).performClick();
        // Done shows an AlertDialog first; advancing the looper 1.5 seconds lets the share screen
        // start.
        TestServer.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof androidx.appcompat.app.AlertDialog);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1500));
        ImagePreviewActivity share = next(decorate, ImagePreviewActivity.class, false);
        Bitmap saved = BitmapFactory.decodeFile(share.imagePath);
        // The saved picture is as wide as the captured layout.
        assertEquals(decorate.captureLayout.getWidth(), saved.getWidth());

        MyCreationActivity creations = Robolectric.buildActivity(MyCreationActivity.class).setup().get();
        // A freshly created creations screen must list the file just saved.
        assertTrue(creations.imagePaths.contains(share.imagePath));
    }
}
