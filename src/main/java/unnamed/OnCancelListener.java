/*
 * A single-method callback with no arguments, usable as a lambda.
 */
package unnamed;

/** Hears that a download was cancelled. */
public interface OnCancelListener {
    void onCancel();
}
