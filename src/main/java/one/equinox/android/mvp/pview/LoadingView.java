package one.equinox.android.mvp.pview;

/**
 * A view with a loading indicator.
 */
public interface LoadingView {
  void showLoading();
  void hideLoading();
}
