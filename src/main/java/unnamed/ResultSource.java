/*
 * A plain mutable holder. The static accessors read the listener, which stays null until assigned,
 * and increase the delivered count.
 */
package unnamed;

/** Holds the listener that a {@link NotifyRunnable} delivers its Result to. */
public class ResultSource {
    public interface Listener {
        void onResult(Result result);
    }

    public Listener listener;
    public int delivered;

    public static Listener getListener(ResultSource source) {
        return source.listener;
    }

    /** Counts the results handed on, whether or not a listener took them. */
    public static void onResultDelivered(ResultSource source) {
        source.delivered++;
    }
}
