/*
 * Outlines text by drawing it twice in onDraw: first stroked in the outline colour and width, then
 * normally filled on top. setTextColor is used to switch colours, and the drawingOutline flag
 * keeps those switches from scheduling another draw. setOutline stores the colour and width and
 * pads the view so the stroke fits.
 */
package com.torrabex.apps.invitation_card_maker_with_photo.util;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

/** A TextView whose text is drawn with an outline of a colour and width under it. */
public class OutlinedTextView extends TextView {
    public int outlineColor = 0;
    public float outlineWidth = 0f;
    public boolean drawingOutline;

    public OutlinedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOutline(int color, float width) {
        outlineColor = color;
        outlineWidth = width;
        // Room for the outline, so it is not cut at the edges.
        int pad = (int) Math.ceil(width);
        setPadding(pad, pad, pad, pad);
        invalidate();
    }

    @Override
    public void invalidate() {
        // Changing the colour for the outline pass must not ask for another draw.
        if (!drawingOutline) {
            super.invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (outlineWidth > 0) {
            // The whole colour state list is saved so the state-dependent colours come back, not
            // just the current colour.
            ColorStateList textColors = getTextColors();
            TextPaint paint = getPaint();
            drawingOutline = true;
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeJoin(Paint.Join.ROUND);
            paint.setStrokeWidth(outlineWidth);
            setTextColor(outlineColor);
            super.onDraw(canvas);
            // Back to FILL before the second pass; the stroke width stays set but has no effect on
            // filled text.
            paint.setStyle(Paint.Style.FILL);
            setTextColor(textColors);
            drawingOutline = false;
        }
        // With outlineWidth 0, only this normal pass runs.
        super.onDraw(canvas);
    }
}
