// Stand-in for the Pillow library's baseutil (not available here): written from this app's calls only.
package one.equinox.pillow.baseutil.exceptions;

/**
 * Wraps an error that should stop the app at once instead of being handled.
 */
public class BreakFastException extends RuntimeException {

    public BreakFastException(Throwable cause) {
        super(cause);
    }
}
