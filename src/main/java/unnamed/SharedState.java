/*
 * One static bitmap slot, written by one screen and read by the next.
 */
package unnamed;

import android.graphics.Bitmap;

/** The background that the background screen hands back to the photo screen. */
public class SharedState {
    public static Bitmap backgroundBitmap;
}
