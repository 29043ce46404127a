/*
 * Callback receiving a background task's result when it completes normally.
 */
package one.equinox.android.shaft;

public interface SuccessListener<T> {
  public void onSuccess(T result);
}
