package unnamed;

import java.lang.annotation.Documented;

/** Marks a class as this app's own, not for use by others. */
@Documented
public @interface Internal {
}
