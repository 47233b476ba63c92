/*
 * Immutable wrapper; the receiver must cast value to the type it expects.
 */
package unnamed;

/** What a {@link RunTask} hands to its receiver. */
public class Payload {
    public final Object value;

    public Payload(Object value) {
        this.value = value;
    }
}
