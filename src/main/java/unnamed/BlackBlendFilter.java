/*
 * Multiplies each channel by the picture's, faded toward 255 by its transparency: base 200 gives 0
 * under opaque black and 200 under fully transparent black.
 */
package unnamed;

/** Multiplies the pixels by the picture, so its dark parts darken them and white leaves them. */
public class BlackBlendFilter extends BlendFilter {
    @Override
    public int blend(int base, int over, int alpha) {
        int multiplier = (over * alpha + 255 * (255 - alpha)) / 255;
        return base * multiplier / 255;
    }
}
