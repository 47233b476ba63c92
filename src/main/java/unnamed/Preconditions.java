package unnamed;

/**
 * Simple static methods to be called at the start of your own methods to verify
 * correct arguments and state. If the Preconditions argument is false,
 * or reference is null this class  throws an appropriate
 * runtime exception to the application.
 */
public final class Preconditions {

    /**
     * Ensures that an object reference passed as a parameter to the calling method is not null.
     *
     * @param t the object reference to check
     * @return the non-null reference that was validated.
     * @throws NullPointerException if {@code t} is null.
     */
    public static <T> T requireNonNull(T t) {
        // The exception carries no message, so only the stack trace shows which argument was null.
        if (t == null) {
            throw new NullPointerException();
        }
        // Returning the argument lets callers check and assign in one expression.
        return t;
    }

    /**
     * Ensures the truth of an argument
     *
     * @throws IllegalArgumentException If {@code expression} is false,
     */
    public static void checkArgument(boolean expression) {
        // No message is attached, so callers get no hint which condition failed.
        if (!expression) {
            throw new IllegalArgumentException();
        }
    }
}
