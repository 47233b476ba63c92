/*
 * Holds a source bitmap and a filter. getFilteredBitmap copies the bitmap, gives its pixels to the
 * filter as one flat array, and writes the result back into the copy.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;

/** Applies a filter to a copy of a picture. */
public class ImageFilterProcessor {
    public final Context context;
    public Bitmap image;
    /**
     * Used until setFilter replaces it.
     */
    public DefaultFilter filter = new DefaultFilter();

    public ImageFilterProcessor(Context context) {
        this.context = context;
    }

    public void setImage(Bitmap image) {
        this.image = image;
    }

    public void setFilter(DefaultFilter filter) {
        this.filter = filter;
    }

    /**
     * setImage must be called first. For a 4x3 image the array holds 12 ints row by row, with
     * pixel (x, y) at y * 4 + x.
     */
    public Bitmap getFilteredBitmap() {
        // A mutable ARGB_8888 copy lets setPixels write into it and leaves the source bitmap
        // unchanged.
        Bitmap copy = image.copy(Bitmap.Config.ARGB_8888, true);
        int width = copy.getWidth(), height = copy.getHeight();
        int[] pixels = new int[width * height];
        copy.getPixels(pixels, 0, width, 0, 0, width, height);
        filter.apply(pixels, width, height);
        copy.setPixels(pixels, 0, width, 0, 0, width, height);
        return copy;
    }
}
