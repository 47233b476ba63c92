/*
 * Builds four 256-entry lookup tables from a curves stream and runs every pixel through them.
 * loadCurve reads the stream and calls fill for each curve it keeps, which turns the listed points
 * into a full table; apply then only reads the tables. The tables start as identity, so a file
 * with fewer than four curves leaves the rest unchanged. loadCurve must run before apply for the
 * file to have any effect.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Maps each pixel through tone curves read from a curves file (Photoshop .acv): a version, a count,
 * then for each curve its points as (output, input) pairs of 0..255. The first curve applies to
 * all three channels, then red, green and blue each get their own.
 */
public class CurveFilter extends DefaultFilter {
    public final int[][] curves = new int[4][256];

    public CurveFilter() {
        for (int[] curve : curves) {
            for (int i = 0; i < 256; i++) curve[i] = i;
        }
    }

    public void loadCurve(InputStream stream) {
        try (DataInputStream in = new DataInputStream(stream)) {
            // The version short is read and ignored.
            in.readShort();
            int count = in.readShort();
            for (int c = 0; c < count; c++) {
                int points = in.readShort();
                int[] outputs = new int[points], inputs = new int[points];
                for (int p = 0; p < points; p++) {
                    outputs[p] = in.readShort();
                    inputs[p] = in.readShort();
                }
                // Curves past the fourth are still read, which keeps the stream in step, but they
                // are dropped.
                if (c < curves.length) fill(curves[c], inputs, outputs);
            }
        } catch (IOException e) {
            // A stream that ends too soon throws EOFException, which lands here too;
            // try-with-resources closes the stream on every path.
            throw new IllegalArgumentException("Not a curves file", e);
        }
    }

    /** Joins the points with straight lines; before the first point and after the last it is flat. */
    public static void fill(int[] curve, int[] inputs, int[] outputs) {
        // p only moves forward as x rises, so the segment search is a single pass. With inputs
        // 0,128,255 and outputs 0,200,255, x=64 gives 0+200*64/128 = 100 and x=255 gives 255.
        for (int x = 0, p = 0; x < 256; x++) {
            while (p < inputs.length - 1 && inputs[p + 1] <= x) p++;
            if (x <= inputs[0] || p == inputs.length - 1) {
                curve[x] = outputs[x <= inputs[0] ? 0 : p];
            } else {
                // Integer division truncates, so values between points round down.
                curve[x] = outputs[p] + (outputs[p + 1] - outputs[p]) * (x - inputs[p]) / (inputs[p + 1] - inputs[p]);
            }
        }
    }

    @Override
    public void apply(int[] pixels, int width, int height) {
        for (int i = 0; i < pixels.length; i++) {
            int c = pixels[i];
            // The composite curve applies first, then the channel's own; the mask keeps alpha.
            int r = curves[1][curves[0][(c >> 16) & 0xff]];
            int g = curves[2][curves[0][(c >> 8) & 0xff]];
            int b = curves[3][curves[0][c & 0xff]];
            pixels[i] = (c & 0xff000000) | (r << 16) | (g << 8) | b;
        }
    }
}
