/*
 * Immutable holder; the listener casts value to whatever type it expects.
 */
package unnamed;

/** A value that a {@link ResultSource} hands to its listener. */
public class Result {
    public final Object value;

    public Result(Object value) {
        this.value = value;
    }
}
