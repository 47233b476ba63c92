/*
 * Covers sharing from ImagePreviewActivity and the MyCreationActivity gallery under Robolectric.
 * setUp marks external storage as mounted and registers MediaStoreProvider under the media store
 * authority. It then copies two green 60 × 80 pictures into the folder named after app_name on
 * external storage, which is the folder both screens read. The tests click buttons and grid items,
 * then check started intents, toasts, dialogs, files on disk and the paths the provider saw
 * deleted.
 */
package com.torrabex.apps.invitation_card_maker_with_photo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.provider.MediaStore;
import java.util.ArrayList;
import java.util.List;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.widget.GridView;

import androidx.appcompat.app.AlertDialog;

import com.torrabex.apps.invitation_card_maker_with_photo.activity.ImagePreviewActivity;
import com.torrabex.apps.invitation_card_maker_with_photo.activity.MyCreationActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {
    public File folder;

    /** The device's media store, which Robolectric has not: it records what is deleted from it. */
    public static class MediaStoreProvider extends ContentProvider {
        /**
         * Static and never cleared, so it collects deletes across tests; asserts use contains
         * rather than a size.
         */
        public static final List<String> deleted = new ArrayList<>();

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            // Records only the first selection argument, which the gallery test below expects to
            // be the file's absolute path; returning 1 reports one row removed.
            deleted.add(selectionArgs[0]);
            return 1;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    @Before
    public void setUp() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Registering under MediaStore.AUTHORITY routes the app's media store deletes to this
        // provider.
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
        folder = new File(Environment.getExternalStorageDirectory(), RuntimeEnvironment.getApplication().getString(R.string.app_name));
        folder.mkdirs();
        for (String name : new String[]{"a.png", "b.png"}) {
            Files.copy(TestServer.picture(name, 60, 80, Color.GREEN).toPath(), new File(folder, name).toPath());
        }
    }

    @Test
    public void shareScreenShowsThePictureAndSharesToInstalledAppsOnly() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImagePreviewActivity.class);
        intent.putExtra("imgPath", new File(folder, "a.png").getPath());
        ImagePreviewActivity activity = Robolectric.buildActivity(ImagePreviewActivity.class, intent).setup().get();
        assertNotNull(activity.touchImageView.getDrawable());
        // An intrinsic width of 60 shows the picture was decoded at its original size.
        assertEquals(60, activity.touchImageView.getDrawable().getIntrinsicWidth());

        PackageInfo whatsApp = new PackageInfo();
        whatsApp.packageName = "com.whatsapp";
        // The package is installed first so the share button finds it; the send intent is aimed at
        // that package, and its stream is Uri.parse of the plain path.
        shadowOf(activity.getPackageManager()).installPackage(whatsApp);
        activity.findViewById(R.id.btnWhatsApp).performClick();
        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("com.whatsapp", sent.getPackage());
        assertEquals(Uri.parse(new File(folder, "a.png").getPath()), sent.getParcelableExtra(Intent.EXTRA_STREAM));

        // This button's target app is not installed, so a toast is shown instead of an intent
        // being started.
        activity.findViewById(R.id.btnTwitter).performClick();
        assertEquals("Twitter is not installed.", ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.layShare).performClick();
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(activity).getNextStartedActivity().getAction());
    }

    /**
     * Idles the main looper after setup so the posted loading of the gallery list has finished
     * before callers read the grid.
     */
    public static MyCreationActivity openMyCreation() {
        MyCreationActivity activity = Robolectric.buildActivity(MyCreationActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void myCreationListsOpensAndDeletesOnePicture() {
        MyCreationActivity activity = openMyCreation();
        GridView grid = activity.gridView;
        assertEquals(2, grid.getAdapter().getCount());
        grid.getChildAt(0).findViewById(R.id.imageView).performClick();
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(ImagePreviewActivity.class.getName(), open.getComponent().getClassName());
        // imagePaths follows grid order, so position 0 is the path the preview must receive.
        String first = activity.imagePaths.get(0);
        assertEquals(first, open.getStringExtra("imgPath"));

        // The delete icon removes the file from disk, reports its absolute path to the media store
        // and shrinks the list to one item.
        grid.getChildAt(0).findViewById(R.id.imgDelete).performClick();
        assertFalse(new File(first).exists());
        assertTrue(MediaStoreProvider.deleted.contains(new File(first).getAbsolutePath()));
        assertEquals(1, grid.getAdapter().getCount());
    }

    @Test
    public void deleteAllAsksAndOnlyYesDeletes() {
        MyCreationActivity activity = openMyCreation();
        activity.findViewById(R.id.layDelete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, folder.list().length);

        activity.findViewById(R.id.layDelete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, folder.list().length);
        assertEquals(0, activity.gridView.getAdapter().getCount());
    }

    @Test
    public void withoutStorageTheErrorDialogShowsAndOkCloses() {
        // With storage removed, opening the gallery shows the sdcard_error message, and its OK
        // button finishes the activity.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        MyCreationActivity activity = openMyCreation();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.sdcard_error), ((android.widget.TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }
}
