/*
 * A single-method interface, so a lambda can implement it.
 */
package unnamed;

/** Takes the payload that a {@link RunTask} hands on. */
public interface Receiver {
    void receive(Payload payload);
}
