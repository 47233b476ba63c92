/*
 * Declares a key-to-resource memory cache that can be emptied or trimmed by level, and reports
 * removals to one settable listener.
 */
package unnamed;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.Resource;

public interface MemoryCache {
    interface ResourceRemovedListener {
        void onResourceRemoved(Resource<?> removed);
    }

    Resource<?> get(Key key);

    Resource<?> put(Key key, Resource<?> resource);

    void clearMemory();

    void trimMemory(int level);

    void setResourceRemovedListener(ResourceRemovedListener listener);
}
