/*
 * Displays its drawable through a matrix it owns. fit rebuilds that matrix to centre the whole
 * picture whenever the drawable or the view size changes. A pinch then posts scales onto it, and a
 * one-finger drag posts translations. zoom tracks the pinch scale relative to the fitted size and
 * is held between 1 and MAX_ZOOM; panning has no bounds. Any drawable or size change discards the
 * user's zoom and pan.
 */
package com.torrabex.apps.invitation_card_maker_with_photo.util;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/** An ImageView that fits its picture, zooms it with a pinch and pans it with a drag. */
public class TouchImageView extends ImageView {
    public static final float MAX_ZOOM = 4f;

    /**
     * Every gesture posts onto this matrix and then hands it to setImageMatrix, so it is the
     * running state of the view.
     */
    public final Matrix imageMatrix = new Matrix();
    public final ScaleGestureDetector scaleDetector;
    /**
     * fitScale maps the intrinsic size to the fitted size; zoom is the extra factor the user
     * pinched on top of it.
     */
    public float fitScale = 1f, zoom = 1f, lastX, lastY;

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Zoom 3.5 with a detector factor of 1.5 would give 5.25, so it is clamped to 4
                // and factor = 4/3.5 ≈ 1.14. At zoom 1 a factor of 0.8 clamps to 1, so the picture
                // never shrinks below the fit.
                float factor = Math.max(1f, Math.min(MAX_ZOOM, zoom * detector.getScaleFactor())) / zoom;
                zoom *= factor;
                imageMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                setImageMatrix(imageMatrix);
                return true;
            }
        });
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        fit();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fit();
    }

    /** Centres the whole picture in the view, unzoomed. */
    public void fit() {
        Drawable drawable = getDrawable();
        // Before layout, or for drawables without an intrinsic size, nothing happens;
        // onSizeChanged calls this again once there is a size.
        if (drawable == null || getWidth() == 0 || drawable.getIntrinsicWidth() <= 0) {
            return;
        }
        int dw = drawable.getIntrinsicWidth(), dh = drawable.getIntrinsicHeight();
        // A 1080×1920 view and a 2000×1000 image give min(0.54, 1.92) = 0.54. That makes the image
        // 1080×540, centred with a 690 px top offset.
        fitScale = Math.min((float) getWidth() / dw, (float) getHeight() / dh);
        zoom = 1f;
        imageMatrix.setScale(fitScale, fitScale);
        imageMatrix.postTranslate((getWidth() - dw * fitScale) / 2, (getHeight() - dh * fitScale) / 2);
        setImageMatrix(imageMatrix);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector sees every event first, so isInProgress is current when ACTION_MOVE is
        // checked below.
        scaleDetector.onTouchEvent(event);
        int index = event.getActionIndex();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // The drag goes on from the finger that stays.
                lastX = event.getX(index == 0 ? 1 : 0);
                lastY = event.getY(index == 0 ? 1 : 0);
                break;
            case MotionEvent.ACTION_MOVE:
                // Panning needs exactly one finger and no scale in progress, so a pinch does not
                // also shift the picture.
                if (!scaleDetector.isInProgress() && event.getPointerCount() == 1) {
                    imageMatrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                    setImageMatrix(imageMatrix);
                    lastX = event.getX();
                    lastY = event.getY();
                }
                break;
        }
        // Always true, so the view keeps receiving the whole gesture.
        return true;
    }
}
