package unnamed;

import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.Initializable;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.util.Util;

/**
 * A resource pooling wrapper for {@link Bitmap Bitmaps}.
 */
public class BitmapResource implements Resource<Bitmap>, Initializable {
    public final Bitmap bitmap;
    public final BitmapPool bitmapPool;

    /**
     * Returns a new {@code BitmapResource} wrapping the given {@code Bitmap} if the Bitmap is non-null
     * or null if the given Bitmap is null.
     *
     * @param bitmap     A Bitmap.
     * @param bitmapPool A non-null {@link BitmapPool}.
     */
    public static BitmapResource create(Bitmap bitmap, BitmapPool bitmapPool) {
        // A null bitmap yields null here instead of the constructor's failed check.
        return bitmap == null ? null : new BitmapResource(bitmap, bitmapPool);
    }

    /**
     * Constructor for BitmapResource.
     *
     * @param bitmap     A Bitmap.
     * @param bitmapPool A non-null {@link BitmapPool}.
     */
    public BitmapResource(Bitmap bitmap, BitmapPool bitmapPool) {
        // The pool is checked as well, because recycle depends on it.
        Preconditions.requireNonNull(bitmap);
        this.bitmap = bitmap;
        Preconditions.requireNonNull(bitmapPool);
        this.bitmapPool = bitmapPool;

    }

    @Override
    public Bitmap get() {
        return bitmap;
    }

    @Override
    public int getSize() {
        return Util.getBitmapByteSize(bitmap);
    }

    @Override
    public Class<Bitmap> getResourceClass() {
        return Bitmap.class;
    }

    @Override
    public void initialize() {
        // Builds the bitmap's drawing cache ahead of time, so the first draw does less work.
        bitmap.prepareToDraw();
    }

    @Override
    public void recycle() {
        // Hands the bitmap to the pool. After this, get still returns that bitmap, so callers must
        // stop using it.
        bitmapPool.put(bitmap);
    }
}
