/*
 * A single method with no arguments, usable as a lambda.
 */
package unnamed;

/** Hears that a download starts or resumes. */
public interface ProgressCallback {
    void hideProgress();
}
