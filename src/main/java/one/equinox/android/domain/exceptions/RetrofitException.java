/*
 * Checked exception that keeps the unsuccessful Retrofit response in a package-visible field.
 */
package one.equinox.android.domain.exceptions;

import retrofit2.Response;

public class RetrofitException extends Exception {
  Response retrofitResponse;

  public RetrofitException(Response retrofitResponse) {
    this.retrofitResponse = retrofitResponse;
  }
}
