/*
 * Static slots shared by the screens for the life of the process. DoneClickListener sets
 * textBitmap before it returns RESULT_OK, and the decorating screen reads it back.
 */
package unnamed;

import android.graphics.Bitmap;

/** What the text, ready-text and sticker screens hand back to the decorating screen. */
public class EditorData {
    public static String readyText = "";
    public static Bitmap textBitmap;
    public static Bitmap stickerBitmap;
}
