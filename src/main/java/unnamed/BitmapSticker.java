/*
 * A drawable drawn at its own width and height, moved, scaled and turned by one matrix. draw
 * applies the matrix to the canvas, getBounds maps the unit rectangle through it, and contains
 * runs a touch point backwards through the inverse.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/** A picture on a StickerView, placed, scaled and turned by its matrix. */
public class BitmapSticker {
    public final Drawable drawable;
    public final Matrix matrix = new Matrix();
    /**
     * Mutable, because StickerView replaces them with a bitmap's size when one is given.
     */
    public int width;
    public int height;

    public BitmapSticker(Drawable drawable) {
        this.drawable = drawable;
        this.width = drawable.getIntrinsicWidth();
        this.height = drawable.getIntrinsicHeight();
    }

    public void draw(Canvas canvas) {
        canvas.save();
        canvas.concat(matrix);
        // Bounds are reset on every draw so the drawable fills exactly width × height in the
        // sticker's own coordinates.
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        canvas.restore();
    }

    /** Where the sticker stands in its view. */
    public RectF getBounds() {
        RectF bounds = new RectF(0, 0, width, height);
        // mapRect gives an axis-aligned box, so for a turned sticker this is larger than the
        // picture.
        matrix.mapRect(bounds);
        return bounds;
    }

    public boolean contains(float x, float y) {
        Matrix inverse = new Matrix();
        // The inverse takes the touch into the sticker's own coordinates, so a turned sticker is
        // hit only on its true shape, not its bounding box.
        matrix.invert(inverse);
        float[] point = {x, y};
        inverse.mapPoints(point);
        return point[0] >= 0 && point[1] >= 0 && point[0] <= width && point[1] <= height;
    }
}
