package one.equinox.android.mvp.pview;

/**
 * A view that can report that there is no connection.
 */
public interface NoConnectionView {
  void displayNoConnectionError();
}
