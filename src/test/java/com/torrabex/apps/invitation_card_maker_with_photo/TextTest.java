/*
 * Tests the three text screens under Robolectric against the local test server.
 * ReadyTextActivity's message list comes from the server, AddTextActivity turns typed text into a
 * cropped bitmap, and NewAddTextActivity edits a ready text's font, outline, size and alignment.
 * The screens hand their results back through static fields of EditorData. setUp clears
 * textBitmap, so a bitmap left over from an earlier test cannot satisfy an assertion. swatch finds
 * a palette cell by colour, and count measures how much of a colour a bitmap holds.
 */
package com.torrabex.apps.invitation_card_maker_with_photo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Looper;
import android.view.Gravity;
import android.widget.AdapterView;

import androidx.recyclerview.widget.RecyclerView;

import com.torrabex.apps.invitation_card_maker_with_photo.activity.AddTextActivity;
import com.torrabex.apps.invitation_card_maker_with_photo.activity.NewAddTextActivity;
import com.torrabex.apps.invitation_card_maker_with_photo.activity.ReadyTextActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import unnamed.CardData;
import unnamed.EditorData;

@RunWith(RobolectricTestRunner.class)
public class TextTest {
    @Before
    public void setUp() throws Exception {
        TestServer.start();
        // EditorData's fields are static and outlive a single activity, so each test starts with
        // no bitmap.
        EditorData.textBitmap = null;
    }

    /** The colour swatch of this colour in a grid. */
    public static int swatch(AdapterView<?> grid, int color) {
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            // The Integer is unboxed before ==, so values are compared, not object identity.
            if ((Integer) grid.getAdapter().getItem(i) == color) return i;
        }
        throw new AssertionError("no swatch");
    }

    /** Counts the pixels of a colour, give or take the edges' blending. */
    public static int count(Bitmap bitmap, int color) {
        // Only exact matches count, so anti-aliased edge pixels are left out. That is why the
        // tests ask only for lower bounds such as more than 50.
        int n = 0;
        for (int y = 0; y < bitmap.getHeight(); y++) {
            for (int x = 0; x < bitmap.getWidth(); x++) if (bitmap.getPixel(x, y) == color) n++;
        }
        return n;
    }

    @Test
    public void readyTextsComeFromTheServerAndThePickIsHandedOn() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReadyTextActivity.class);
        // Category id 2 matches stubs/server-data/texts/2.txt, which is read below to get the
        // expected texts.
        intent.putExtra("cardData", new CardData("2", "Wedding"));
        ReadyTextActivity activity = Robolectric.buildActivity(ReadyTextActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        TestServer.idleUntil(() -> list.getAdapter() != null && list.getChildCount() > 0);
        List<String> lines = Files.readAllLines(new File("stubs/server-data/texts/2.txt").toPath());
        // CardServer skips blank lines, so this equality holds only while that file has none.
        assertEquals(lines.size(), list.getAdapter().getItemCount());
        list.getChildAt(0).findViewById(R.id.mainLayout).performClick();
        // Clicking the first row stores its text in EditorData.readyText, which must be one of the
        // file's lines and the activity's first text.
        assertTrue(lines.contains(EditorData.readyText));
        assertEquals(activity.texts.get(0), EditorData.readyText);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void typedTextBecomesACroppedBitmapInTheChosenColour() throws Exception {
        AddTextActivity activity = Robolectric.buildActivity(AddTextActivity.class).setup().get();
        activity.editText.setText("Hi");
        // The outlined preview follows the edit text at once, without idling the looper.
        assertEquals("Hi", activity.outlinedText.getText().toString());
        // The position comes from swatch, so the test does not depend on the palette's order.
        activity.colorGrid.performItemClick(null, swatch(activity.colorGrid, Color.RED), 0);
        shadowOf(Looper.getMainLooper()).idle();
        // Saves an image to target/text-editor.png for a person to look at; nothing is asserted on
        // it.
        TestServer.screenshot(activity.dialog.getWindow().getDecorView(), new File("target/text-editor.png"));
        activity.doneButton.performClick();

        Bitmap text = EditorData.textBitmap;
        assertNotNull(text);
        // The bitmap is cropped, so it is smaller than the outlinedText view in both width and
        // height.
        assertTrue(text.getWidth() < activity.outlinedText.getWidth() && text.getHeight() < activity.outlinedText.getHeight());
        assertTrue(count(text, Color.RED) > 50);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void emptyTextHandsBackNoBitmap() {
        // Sets the ready text to empty, so the editor opens with no text.
        EditorData.readyText = "";
        NewAddTextActivity activity = Robolectric.buildActivity(NewAddTextActivity.class).setup().get();
        activity.doneButton.performClick();
        // No bitmap is handed back, so the null set in setUp remains.
        assertNull(EditorData.textBitmap);
    }

    @Test
    public void readyTextIsEditedWithFontOutlineSizeAndAlignment() {
        EditorData.readyText = "Welcome";
        NewAddTextActivity activity = Robolectric.buildActivity(NewAddTextActivity.class).setup().get();
        assertEquals("Welcome", activity.editText.getText().toString());
        assertEquals("Welcome", activity.enteredText.getText().toString());

        Typeface before = activity.enteredText.getTypeface();
        // Picks font 5: the typeface must change and fontIndex must record 5.
        activity.fontList.performItemClick(null, 5, 5);
        assertNotEquals(before, activity.enteredText.getTypeface());
        assertEquals(5, activity.fontIndex);

        activity.borderColorGrid.performItemClick(null, swatch(activity.borderColorGrid, Color.BLUE), 0);
        // Outline size 6 reaches the preview as outlineWidth 6f and appears as the label "6".
        activity.borderSizeSeekBar.setProgress(6);
        assertEquals(Color.BLUE, activity.enteredText.outlineColor);
        assertEquals(6f, activity.enteredText.outlineWidth, 0f);
        assertEquals("6", activity.borderSizeLabel.getText().toString());

        activity.textSizeSeekBar.setProgress(30);
        assertEquals(30, activity.textSize);
        assertEquals("30", activity.textSizeLabel.getText().toString());
        // Size 30 is applied in sp, so getTextSize returns pixels: 30 × scaledDensity, for example
        // 30 px at scaledDensity 1.0.
        assertEquals(30 * activity.getResources().getDisplayMetrics().scaledDensity, activity.enteredText.getTextSize(), 0.01f);

        // The first press aligns the text left and vertically centred; two more presses bring it
        // back to CENTER.
        activity.gravityButton.performClick();
        assertEquals(Gravity.LEFT | Gravity.CENTER_VERTICAL, activity.enteredText.getGravity());
        activity.gravityButton.performClick();
        activity.gravityButton.performClick();
        assertEquals(Gravity.CENTER, activity.enteredText.getGravity());

        activity.doneButton.performClick();
        // The blue outline must be in the handed-back bitmap, with more than 20 pixels that are
        // exactly blue.
        assertTrue(count(EditorData.textBitmap, Color.BLUE) > 20);
    }
}
