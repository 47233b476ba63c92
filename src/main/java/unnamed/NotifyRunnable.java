/*
 * Delivers a Result to a ResultSource's listener when one is set, then reports delivery to that
 * source even when no listener exists.
 */
package unnamed;

public class NotifyRunnable implements Runnable {

    public final ResultSource owner;
    public final Result result;

    public NotifyRunnable(ResultSource owner, Result result) {
        this.owner = owner;
        this.result = result;
    }

    @Override
    public void run() {
        if (ResultSource.getListener(owner) != null) {
            ResultSource.getListener(owner).onResult(result);
        }
        ResultSource.onResultDelivered(owner);
    }
}
