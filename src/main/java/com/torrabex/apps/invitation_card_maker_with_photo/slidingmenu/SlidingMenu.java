/*
 * Keeps a menu container behind a content view and slides the content sideways by a single offset,
 * from 0 (closed) to maxOffset (open). setOffset is the one step that moves the content, fades the
 * menu and repaints, and dispatchDraw then draws the shadow at the content's moving edge.
 * onInterceptTouchEvent decides whether a gesture belongs to the menu, and onTouchEvent drives the
 * offset and snaps the menu open or shut on release. Anything that depends on the width, such as
 * maxOffset, only gives real values once the view has been laid out.
 */
package com.torrabex.apps.invitation_card_maker_with_photo.slidingmenu;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * A menu behind the content. A swipe from the content's edge (or anywhere, in full-screen touch
 * mode) drags the content aside to show the menu; a swipe back, or a tap on the content, closes it.
 */
public class SlidingMenu extends FrameLayout {
    public static final int LEFT = 0;
    public static final int RIGHT = 1;
    public static final int TOUCHMODE_NONE = 0;
    public static final int TOUCHMODE_FULLSCREEN = 1;
    public static final int TOUCHMODE_MARGIN = 2;

    /**
     * Added in the constructor, before any content, so it is always drawn under the content view.
     */
    public final FrameLayout behind;
    public View above;
    public Drawable shadow;
    /**
     * behindOffset is the strip of content, in pixels, still visible when the menu is fully open;
     * touchMode and mode take the constants above.
     */
    public int shadowWidth, behindOffset, touchMode = TOUCHMODE_MARGIN, mode = LEFT;
    public float fadeDegree, offset, downX, startOffset;
    public boolean tracking, dragging;

    public SlidingMenu(Context context) {
        super(context);
        behind = new FrameLayout(context);
        addView(behind, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setContent(View view) {
        // Only one content view is kept: the old one is removed, and the new one is added after
        // behind so it is drawn on top.
        if (above != null) removeView(above);
        above = view;
        addView(view);
    }

    public void setMenu(View view) {
        behind.removeAllViews();
        behind.addView(view);
    }

    public void setShadowWidthRes(int resId) {
        shadowWidth = getResources().getDimensionPixelSize(resId);
        invalidate();
    }

    public void setShadowDrawable(int resId) {
        shadow = getContext().getDrawable(resId);
        invalidate();
    }

    /** How much of the content stays in sight while the menu is open. */
    public void setBehindOffsetRes(int resId) {
        behindOffset = getResources().getDimensionPixelSize(resId);
        updateBehind();
    }

    /** How much the menu is darkened while it is still closed: 0 not at all, 1 to black. */
    public void setFadeDegree(float fadeDegree) {
        this.fadeDegree = fadeDegree;
        // Reapplies the current offset so the new fade shows at once.
        setOffset(offset);
    }

    public void setTouchModeAbove(int touchMode) {
        this.touchMode = touchMode;
    }

    /** The side the menu opens on. */
    public void setMode(int mode) {
        this.mode = mode;
        updateBehind();
    }

    public void updateBehind() {
        // Pads the side where the content stays visible, so the menu's own views end where that
        // strip begins; with LEFT and behindOffset 60 px, the right side gets 60 px.
        behind.setPadding(mode == LEFT ? 0 : behindOffset, 0, mode == LEFT ? behindOffset : 0, 0);
    }

    public boolean isMenuShowing() {
        // Any partly dragged position counts as showing, not only fully open.
        return offset > 0;
    }

    public void showMenu() {
        setOffset(maxOffset());
    }

    /** Closes the menu. */
    public void showContent(boolean animate) {
        // Without a width the view is not laid out yet, so the menu closes at once instead of
        // animating.
        if (animate && above != null && getWidth() > 0) {
            // The offset is set to 0 right away while the content is still sliding, so
            // isMenuShowing is already false during the animation.
            offset = 0;
            above.animate().translationX(0).setDuration(250).start();
            behind.setAlpha(1 - fadeDegree);
            invalidate();
        } else {
            setOffset(0);
        }
    }

    public float maxOffset() {
        // Width 1080 with behindOffset 200 gives 880 px; before layout the width is 0 and the
        // result is clamped to 0.
        return Math.max(0, getWidth() - behindOffset);
    }

    public void setOffset(float offset) {
        this.offset = offset;
        if (above != null) {
            // Stops a running close animation so it cannot pull the content away from the position
            // set here.
            above.animate().cancel();
            above.setTranslationX(mode == LEFT ? offset : -offset);
        }
        // Alpha is 1 - fadeDegree × (1 - offset/max). With fadeDegree 0.35, closed gives 0.65,
        // half open 0.825 and fully open 1. When max is 0, the full fade applies.
        behind.setAlpha(1 - fadeDegree * (maxOffset() > 0 ? 1 - offset / maxOffset() : 1));
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (shadow != null && offset > 0) {
            // edge is the x of the content's inner edge; the shadow is drawn shadowWidth wide just
            // outside it, over the menu.
            int edge = (int) (mode == LEFT ? offset : getWidth() - offset);
            shadow.setBounds(mode == LEFT ? edge - shadowWidth : edge, 0, mode == LEFT ? edge : edge + shadowWidth, getHeight());
            shadow.draw(canvas);
        }
    }

    /** A touch on the open menu's content, or one that may open it, is the menu's to follow. */
    public boolean startsDrag(float x) {
        // fromEdge is measured from the side the menu opens on, so the same tests work for LEFT
        // and RIGHT.
        float fromEdge = mode == LEFT ? x : getWidth() - x;
        // When open, only a touch on the strip of content still in sight (beyond offset) is
        // followed; touches on the menu go to its views.
        if (isMenuShowing()) return fromEdge > offset;
        // 48 dp; at density 2 a closed menu answers touches within 96 px of its edge.
        float margin = 48 * getResources().getDisplayMetrics().density;
        return touchMode == TOUCHMODE_FULLSCREEN || touchMode == TOUCHMODE_MARGIN && fromEdge < margin;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                startOffset = offset;
                dragging = false;
                tracking = startsDrag(downX);
                // Takes the gesture at once only when the menu is open, so a tap on the content
                // closes it. When closed, children still get the down, and the gesture is taken on
                // a MOVE beyond touch slop.
                return tracking && isMenuShowing();
            case MotionEvent.ACTION_MOVE:
                dragging = tracking && Math.abs(event.getX() - downX) > ViewConfiguration.get(getContext()).getScaledTouchSlop();
                return dragging;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!tracking) {
            return false;
        }
        // Negated for RIGHT so a positive dx always means opening.
        float dx = (event.getX() - downX) * (mode == LEFT ? 1 : -1);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                dragging |= Math.abs(dx) > ViewConfiguration.get(getContext()).getScaledTouchSlop();
                // startOffset 300 plus dx 200 gives 500, clamped to [0, maxOffset].
                if (dragging) setOffset(Math.max(0, Math.min(maxOffset(), startOffset + dx)));
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Past halfway the menu snaps open; a shorter drag, or a tap that never passed
                // touch slop, closes it with animation.
                if (dragging && offset > maxOffset() / 2) {
                    showMenu();
                } else {
                    showContent(true);
                }
                // Cleared so later events are ignored until a new ACTION_DOWN qualifies.
                tracking = false;
                break;
        }
        return true;
    }
}
