/*
 * Checked exception wrapping the socket failure that signalled lost connectivity.
 */
package one.equinox.android.domain.exceptions;

public class NoConnectionException extends Exception {
  public NoConnectionException(Exception e) {
    super(e);
  }
}
