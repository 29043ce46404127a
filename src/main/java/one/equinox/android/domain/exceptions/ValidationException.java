/*
 * Checked exception carrying an int error code for a failed validation.
 */
package one.equinox.android.domain.exceptions;

public class ValidationException extends Exception {
  int error;

  public ValidationException(int error) {
    this.error = error;
  }

  public int getError() {
    return error;
  }
}
