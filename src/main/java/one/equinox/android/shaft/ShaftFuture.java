package one.equinox.android.shaft;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

/**
 * A FutureTask that hands its outcome to its listeners on the main thread, exactly once: when it
 * ends, or when the listeners are set if it ended before. A cancelled task calls nothing, and
 * neither does one whose listeners were unset before the callback ran.
 */
public class ShaftFuture<T> extends FutureTask<T> {
  SuccessListener<T> successListener;
  ErrorListener errorListener;
  /**
   * Set once an outcome is posted. done() and setListeners can both reach deliver, and only the
   * first one posts.
   */
  boolean delivered;

  public ShaftFuture(Callable<T> callable) {
    super(callable);
  }

  public ShaftFuture(Runnable runnable, T result) {
    super(runnable, result);
  }

  public synchronized void setListeners(SuccessListener<T> successListener, ErrorListener errorListener) {
    this.successListener = successListener;
    this.errorListener = errorListener;
    if (isDone()) {
      deliver();
    }
  }

  public synchronized void unsetListeners() {
    successListener = null;
    errorListener = null;
  }

  @Override
  protected void done() {
    deliver();
  }

  private synchronized void deliver() {
    // With no listeners, delivered stays false, so a later setListeners can still deliver the
    // outcome.
    if (delivered || isCancelled() || (successListener == null && errorListener == null)) {
      return;
    }
    delivered = true;
    T value = null;
    Throwable error = null;
    try {
      // Does not block, because deliver runs only from done() or after isDone() held.
      value = get();
    } catch (ExecutionException e) {
      // Listeners get the task's own exception, not the ExecutionException wrapper.
      error = e.getCause();
    } catch (InterruptedException e) {
      error = e;
    }
    final T result = value;
    final Throwable failure = error;
    new Handler(Looper.getMainLooper()).post(new Runnable() {
      @Override
      public void run() {
        SuccessListener<T> onSuccess;
        ErrorListener onError;
        // Read now, so unsetListeners still silences a callback that is already posted.
        synchronized (ShaftFuture.this) {
          onSuccess = successListener;
          onError = errorListener;
        }
        if (failure == null) {
          if (onSuccess != null) {
            onSuccess.onSuccess(result);
          }
        } else if (onError != null) {
          onError.onError(failure);
        }
      }
    });
  }
}
