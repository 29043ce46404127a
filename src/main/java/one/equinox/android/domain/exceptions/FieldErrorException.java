/*
 * Validation error that also carries an int identifying the failing field, alongside the inherited
 * error code.
 */
package one.equinox.android.domain.exceptions;

public class FieldErrorException extends ValidationException {

  int field;

  public FieldErrorException(int error, int field) {
    super(error);
    this.field = field;
  }

  public int getField() {
    return field;
  }

  public int getError() {
    return error;
  }
}
