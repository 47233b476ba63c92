package unnamed;

/** The filter that leaves a picture as it is; the other filters change the pixels. */
public class DefaultFilter {
    /** Changes the ARGB pixels, row by row, in place. */
    public void apply(int[] pixels, int width, int height) {
    }
}
