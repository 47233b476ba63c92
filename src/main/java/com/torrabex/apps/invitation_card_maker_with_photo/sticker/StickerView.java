/*
 * Holds a list of BitmapStickers drawn in list order, with one selected sticker outlined by a
 * border. A new sticker is shrunk to fit, placed by its matrix and selected. A touch hit-tests
 * from the top of the list down, moves the hit sticker to the end, then drags it with one finger
 * or scales it about the fingers' midpoint with two. The lastX, lastY and lastDistance fields
 * carry the gesture between events. A listener hears of each selection by touch.
 */
package com.torrabex.apps.invitation_card_maker_with_photo.sticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import unnamed.BitmapSticker;
import unnamed.StickerActionListener;

/**
 * Draws stickers over what lies behind it. A touch selects the sticker under the finger and brings
 * it to the front, a drag moves it and a pinch resizes it.
 */
public class StickerView extends View {
    public static final int POSITION_TOP_LEFT = 0;
    public static final int POSITION_TOP = 1;
    public static final int POSITION_CENTER = 2;

    /**
     * The list order is the drawing order, so the last sticker is the topmost, and hit tests scan
     * from the end.
     */
    public final List<BitmapSticker> stickers = new ArrayList<>();
    public final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public BitmapSticker selected;
    public boolean locked;
    public boolean constrained;
    public StickerActionListener listener;
    public float lastX, lastY, lastDistance;

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        borderPaint.setColor(Color.WHITE);
    }

    /** A locked view neither moves its stickers nor marks the selected one. */
    public void setLocked(boolean locked) {
        this.locked = locked;
        invalidate();
    }

    /** A constrained view keeps each sticker inside itself. */
    public void setConstrained(boolean constrained) {
        this.constrained = constrained;
    }

    public void setOnStickerOperationListener(StickerActionListener listener) {
        this.listener = listener;
    }

    public void addSticker(BitmapSticker sticker) {
        addSticker(sticker, 1f, 1f, 0, POSITION_CENTER, null);
    }

    /**
     * Adds a sticker at a position, scaled and turned; a bitmap, when given, sets the size it is
     * drawn at. A sticker larger than the view is shrunk to fit it first.
     */
    public void addSticker(BitmapSticker sticker, float scaleX, float scaleY, float rotation, int position, Bitmap bitmap) {
        if (bitmap != null) {
            sticker.width = bitmap.getWidth();
            sticker.height = bitmap.getHeight();
        }
        // A 1000×800 view and a 2000×1000 sticker give min(1, 0.5, 0.8) = 0.5; smaller stickers
        // keep 1, and so does every sticker before layout.
        float fit = getWidth() > 0 && getHeight() > 0
                ? Math.min(1f, Math.min((float) getWidth() / sticker.width, (float) getHeight() / sticker.height)) : 1f;
        sticker.matrix.setScale(fit * scaleX, fit * scaleY);
        sticker.matrix.postRotate(rotation);
        RectF bounds = sticker.getBounds();
        // TOP_LEFT centres the sticker at half its bounds, putting its corner at (0, 0); TOP and
        // any other value centre it horizontally at the top, and CENTER in the middle.
        float x = position == POSITION_TOP_LEFT ? bounds.width() / 2 : getWidth() / 2f;
        float y = position == POSITION_CENTER ? getHeight() / 2f : bounds.height() / 2;
        // Scale and rotation are applied about the origin first, and this translation then moves
        // the resulting bounds' centre to the target point.
        sticker.matrix.postTranslate(x - bounds.centerX(), y - bounds.centerY());
        stickers.add(sticker);
        // The new sticker is selected and outlined, but the listener is not told.
        selected = sticker;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (BitmapSticker sticker : stickers) {
            sticker.draw(canvas);
        }
        if (!locked && selected != null) {
            // getBounds is axis-aligned, so the border of a turned sticker encloses its corners
            // rather than following its sides.
            canvas.drawRect(selected.getBounds(), borderPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (locked) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                selected = null;
                // The scan stops at the first hit from the top; the hit sticker is moved to the
                // end so it draws on top and wins the next hit test.
                for (int i = stickers.size() - 1; i >= 0 && selected == null; i--) {
                    if (stickers.get(i).contains(event.getX(), event.getY())) {
                        selected = stickers.remove(i);
                        stickers.add(selected);
                    }
                }
                lastX = event.getX();
                lastY = event.getY();
                lastDistance = 0;
                invalidate();
                if (selected != null && listener != null) {
                    listener.onStickerSelected(selected);
                }
                // Returning false on an empty spot means the rest of the gesture is not delivered
                // here, leaving nothing selected.
                return selected != null;
            case MotionEvent.ACTION_POINTER_UP:
                // The finger being lifted is excluded; of the first two pointers, the other one
                // continues the drag, so the sticker does not jump.
                int stays = event.getActionIndex() == 0 ? 1 : 0;
                lastX = event.getX(stays);
                lastY = event.getY(stays);
                // Resetting the distance makes the next two-finger move only record a distance
                // instead of scaling from a stale one.
                lastDistance = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                if (selected == null) {
                    break;
                }
                if (event.getPointerCount() >= 2) {
                    float distance = (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
                    if (lastDistance > 0) {
                        // Fingers moving from 100 px apart to 120 px give a scale of 1.2 about
                        // their midpoint.
                        float scale = distance / lastDistance;
                        selected.matrix.postScale(scale, scale, (event.getX(0) + event.getX(1)) / 2, (event.getY(0) + event.getY(1)) / 2);
                    }
                    lastDistance = distance;
                } else {
                    // The sticker moves by the finger's change since the last event.
                    selected.matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                    lastX = event.getX();
                    lastY = event.getY();
                }
                if (constrained) {
                    keepInside(selected);
                }
                invalidate();
                break;
        }
        return true;
    }

    /** Moves a sticker back inside the view, as far as its size allows. */
    public void keepInside(BitmapSticker sticker) {
        RectF bounds = sticker.getBounds();
        // Only one edge is corrected per axis, and the left and top are checked first, so a
        // sticker wider or taller than the view ends up aligned to the left or top.
        float dx = bounds.left < 0 ? -bounds.left : bounds.right > getWidth() ? getWidth() - bounds.right : 0;
        float dy = bounds.top < 0 ? -bounds.top : bounds.bottom > getHeight() ? getHeight() - bounds.bottom : 0;
        sticker.matrix.postTranslate(dx, dy);
    }
}
