package unnamed;

import android.content.Context;

/** Creates a new {@link Processor}. */
public interface ProcessorFactory {
         /**
          * Each call builds a new Processor for the given context and callback.
          */
         Processor create(
            Context context,
             Processor.Callback callback);
}
