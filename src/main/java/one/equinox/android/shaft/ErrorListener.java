/*
 * Callback receiving the Throwable a background task failed with.
 */
package one.equinox.android.shaft;

public interface ErrorListener {
  public void onError(Throwable th);
}
