/*
 * A single-method callback with no arguments, usable as a lambda.
 */
package unnamed;

/** Hears that a download paused. */
public interface OnPauseListener {
    void onPause();
}
