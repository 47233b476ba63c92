/*
 * Wraps an already loaded object as a Glide Resource that reports a size of 1 and does nothing on
 * recycle.
 */
package unnamed;

import com.bumptech.glide.load.engine.Resource;

public class ValueResource<T> implements Resource<T> {
    public final T value;

    public ValueResource(T value) {
        Preconditions.requireNonNull(value);
        this.value = value;
    }

    @Override
    public Class<T> getResourceClass() {
        // Uses the runtime class, so a String held as ValueResource<CharSequence> reports
        // String.class.
        return (Class<T>) value.getClass();
    }

    @Override
    public final T get() {
        return value;
    }

    @Override
    public final int getSize() {
        return 1;
    }

    @Override
    public void recycle() {
        // do nothing
    }
}
