/*
 * Composites a picture over a pixel array. apply stretches the picture to the array's size on each
 * call and combines the red, green and blue channels through blend, which subclasses override.
 * Each pixel keeps its own alpha. With no picture set, apply leaves the pixels untouched.
 */
package unnamed;

import android.graphics.Bitmap;

/** Lays a picture, stretched to fit, over the pixels. */
public class BlendFilter extends DefaultFilter {
    public Bitmap blendBitmap;

    public void setBlendBitmap(Bitmap blendBitmap) {
        this.blendBitmap = blendBitmap;
    }

    @Override
    public void apply(int[] pixels, int width, int height) {
        if (blendBitmap == null) {
            return;
        }
        int[] over = new int[width * height];
        // The pixels are taken as width × height ARGB values row by row, matching the row stride
        // passed here.
        Bitmap.createScaledBitmap(blendBitmap, width, height, true).getPixels(over, 0, width, 0, 0, width, height);
        for (int i = 0; i < pixels.length; i++) {
            int alpha = over[i] >>> 24;
            // The base pixel's alpha byte is kept as is.
            int result = pixels[i] & 0xff000000;
            // Shifts 0, 8 and 16 pick blue, green and red.
            for (int shift = 0; shift <= 16; shift += 8) {
                result |= blend((pixels[i] >> shift) & 0xff, (over[i] >> shift) & 0xff, alpha) << shift;
            }
            pixels[i] = result;
        }
    }

    /** One channel of the picture, of this opacity, over one of the pixel. */
    public int blend(int base, int over, int alpha) {
        // Base 100, over 200 and alpha 128 give (12700 + 25600) / 255 = 150.
        return (base * (255 - alpha) + over * alpha) / 255;
    }
}
