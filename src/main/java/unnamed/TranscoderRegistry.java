/*
 * Holds Glide ResourceTranscoders registered for a source class and a target class, and finds one
 * for a requested pair. When the target is a supertype of the source, no entry is needed and the
 * identity UnitTranscoder is used. Otherwise entries are scanned in registration order and the
 * first that handles the pair is chosen. Every method synchronizes on the registry, so
 * registration and lookups do not interleave.
 */
package unnamed;

import com.bumptech.glide.load.resource.transcode.ResourceTranscoder;
import com.bumptech.glide.load.resource.transcode.UnitTranscoder;

import java.util.ArrayList;
import java.util.List;

public class TranscoderRegistry {
    public final List<Entry<?, ?>> entries = new ArrayList<>();

    public synchronized <Z, R> void register(Class<Z> fromClass, Class<R> toClass, ResourceTranscoder<Z, R> transcoder) {
        entries.add(new Entry<>(fromClass, toClass, transcoder));
    }

    /**
     * Returns toClass once for a direct assignable match, otherwise once for each matching entry,
     * or an empty list when nothing matches.
     */
    public synchronized <Z, R> List<Class<R>> getTranscodeClasses(Class<Z> fromClass, Class<R> toClass) {
        List<Class<R>> transcodeClasses = new ArrayList<>();
        if (toClass.isAssignableFrom(fromClass)) {
            transcodeClasses.add(toClass);
            return transcodeClasses;
        }

        for (Entry<?, ?> entry : entries) {
            if (entry.handles(fromClass, toClass)) {
                transcodeClasses.add(toClass);
            }
        }

        return transcodeClasses;
    }

    public synchronized <Z, R> ResourceTranscoder<Z, R> getTranscoder(Class<Z> fromClass, Class<R> toClass) {
        if (toClass.isAssignableFrom(fromClass)) {
            // UnitTranscoder hands back its input as is, which a supertype target can hold.
            return (ResourceTranscoder<Z, R>) UnitTranscoder.get();
        }
        for (Entry<?, ?> entry : entries) {
            if (entry.handles(fromClass, toClass)) {
                // Earlier registrations take precedence over later ones that also match.
                return (ResourceTranscoder<Z, R>) entry.transcoder;
            }
        }

        throw new IllegalArgumentException("No transcoder registered to transcode from " + fromClass + " to " + toClass);
    }

    private static final class Entry<Z, R> {
        public final Class<Z> fromClass;
        public final Class<R> toClass;
        public final ResourceTranscoder<Z, R> transcoder;

        public Entry(Class<Z> fromClass, Class<R> toClass, ResourceTranscoder<Z, R> transcoder) {
            this.fromClass = fromClass;
            this.toClass = toClass;
            this.transcoder = transcoder;
        }

        public boolean handles(Class<?> resourceClass, Class<?> transcodedClass) {
            // Matches when the resource is the stored source class or a subtype of it, and the
            // stored target is the requested class or a subtype; e.g. an entry from Bitmap to
            // BitmapDrawable handles a request from Bitmap to Drawable.
            return fromClass.isAssignableFrom(resourceClass) && transcodedClass.isAssignableFrom(toClass);
        }
    }
}
