/*
 * Runs a Retrofit call synchronously and turns its outcome into either the response body or a
 * checked exception. Socket failures and timeouts become NoConnectionException, responses outside
 * the 2xx range become RetrofitException, and any other IOException propagates unchanged.
 */
package one.equinox.android.domain;

import android.util.Log;

import java.io.IOException;
import java.net.SocketException;
import java.net.SocketTimeoutException;

import one.equinox.android.domain.exceptions.NoConnectionException;
import one.equinox.android.domain.exceptions.RetrofitException;

import retrofit2.Call;
import retrofit2.Response;

public class RetrofitUtil {
  public static final String TAG = "RetrofitUtil";

  public static <T> T execute(Call<T> call)
      throws RetrofitException, IOException, NoConnectionException {
    Response<T> response;
    try {
      Log.d(TAG, "Executing call " + call.toString());
      response = call.execute();
    } catch (SocketTimeoutException|SocketException e) {
      throw new NoConnectionException(e);
    } finally {
      // Runs whether the call returned or threw, so each start log has a matching end log.
      Log.d(TAG, "Call ended " + call.toString());
    }
    if (!response.isSuccessful()) {
      throw new RetrofitException(response);
    }
    // Can be null for a successful response that has no body.
    return response.body();
  }
}
