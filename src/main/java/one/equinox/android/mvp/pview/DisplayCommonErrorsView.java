package one.equinox.android.mvp.pview;

import one.equinox.android.domain.exceptions.ValidationException;

/**
 * A view that can show a validation error.
 */
public interface DisplayCommonErrorsView {
  void displayValidationError(ValidationException validationException);
}
