/*
 * Presenter contract: receive a view, then creation and teardown callbacks.
 */
package one.equinox.android.mvp.presenters;

public interface Presenter<PV> {

  void setView(PV v);
  void onCreate();

  void onDestroy();
}
