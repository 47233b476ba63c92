/*
 * Decodes an image file in two passes, first reading only its size and then decoding with a
 * power-of-two sample size. The result keeps the picture no smaller than needed to cover the
 * screen while limiting memory. One shared instance holds the screen size taken from the first
 * context passed.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;

import java.io.File;
import java.io.IOException;

/** Decodes a picked photo no larger than the screen needs. */
public class BitmapLoader {
    public static BitmapLoader instance;
    public final int maxWidth;
    public final int maxHeight;

    public BitmapLoader(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        maxWidth = metrics.widthPixels;
        maxHeight = metrics.heightPixels;
    }

    public static synchronized BitmapLoader getInstance(Context context) {
        if (instance == null) {
            // The application context is used only to read the screen size, which is fixed from
            // the first call on.
            instance = new BitmapLoader(context.getApplicationContext());
        }
        return instance;
    }

    /** Throws when the file is no picture. */
    public Bitmap loadBitmap(File file) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // This pass decodes only the size; a file that cannot be read as a picture leaves outWidth
        // or outHeight at zero or below.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getPath(), options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            throw new IOException("Not a picture: " + file);
        }
        int sampleSize = 1;
        // The sample doubles while halving once more still covers the screen. A 4000×3000 photo on
        // a 1080×1920 screen stops at 2, because 4000/4 = 1000 and 3000/4 = 750 are both below the
        // screen, giving 2000×1500.
        while (options.outWidth / (sampleSize * 2) >= maxWidth || options.outHeight / (sampleSize * 2) >= maxHeight) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(file.getPath(), options);
        // The full decode can still fail after the size was read, and is reported the same way.
        if (bitmap == null) {
            throw new IOException("Cannot decode " + file);
        }
        return bitmap;
    }
}
