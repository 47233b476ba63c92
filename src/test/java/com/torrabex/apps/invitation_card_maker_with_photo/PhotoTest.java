package com.torrabex.apps.invitation_card_maker_with_photo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;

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
        intent.putExtra("bgPath", TestServer.picture("card.png", 240, 320, Color.YELLOW).getPath());
        activity = Robolectric.buildActivity(AddImageActivity.class, intent).setup().get();
    }

    @Test
    public void pickedPhotoBecomesAStickerOnTheCard() throws Exception {
        assertEquals(240, ((BitmapDrawable) activity.bgImageView.getDrawable()).getBitmap().getWidth());
        activity.findViewById(R.id.btnAddImage).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        File photo = TestServer.picture("photo.png", 100, 80, Color.RED, Color.BLUE);
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        assertEquals(1, activity.stickerView.stickers.size());
        shadowOf(Looper.getMainLooper()).idle();
        Bitmap screen = TestServer.screenshot(activity.captureLayout, new File("target/photo-on-card.png"));
        assertEquals(Color.RED, screen.getPixel(screen.getWidth() / 2, screen.getHeight() / 2 - 10));

        activity.findViewById(R.id.btnAddImage).performClick();
        pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        File notAPicture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "note.txt");
        java.nio.file.Files.write(notAPicture.toPath(), "no picture".getBytes());
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(notAPicture)));
        assertEquals("Select another image", ShadowToast.getTextOfLatestToast());
        assertEquals(1, activity.stickerView.stickers.size());
    }

    @Test
    public void chosenBackgroundReplacesTheCard() {
        activity.findViewById(R.id.btnBG).performClick();
        Intent open = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(BackgroundActivity.class.getName(), open.getComponent().getClassName());

        BackgroundActivity backgrounds = Robolectric.buildActivity(BackgroundActivity.class, open).setup().get();
        RecyclerView list = backgrounds.findViewById(R.id.recyclerView);
        TestServer.idleUntil(() -> list.getAdapter() != null && list.getChildCount() > 0);
        assertEquals(3, list.getAdapter().getItemCount());
        list.getChildAt(0).findViewById(R.id.mainLayout).performClick();
        TestServer.idleUntil(backgrounds::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(backgrounds).getResultCode());
        assertEquals(120, SharedState.backgroundBitmap.getWidth());

        shadowOf(activity).receiveResult(open, Activity.RESULT_OK, null);
        assertSame(SharedState.backgroundBitmap, ((BitmapDrawable) activity.bgImageView.getDrawable()).getBitmap());
    }

    @Test
    public void doneSavesThePictureAndOpensDecoratingAfterTheThirdActionsAd() {
        activity.findViewById(R.id.btnAddImage).performClick();
        activity.findViewById(R.id.btnAddImage).performClick();
        shadowOf(activity).clearNextStartedActivities();
        activity.findViewById(R.id.layDone).performClick();
        TestServer.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ScrapbookActivity.class.getName(), next.getComponent().getClassName());
        File saved = new File(next.getStringExtra("bgPath"));
        assertTrue(saved.getPath().contains("/cache/Image/"));
        Bitmap bitmap = android.graphics.BitmapFactory.decodeFile(saved.getPath());
        assertNotNull(bitmap);
        assertEquals(Color.YELLOW, bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2));
    }

    @Test
    public void offlineDoneShowsTheNetworkErrorAndOkCloses() {
        TestServer.goOffline();
        activity.findViewById(R.id.layDone).performClick();
        TestServer.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }
}
