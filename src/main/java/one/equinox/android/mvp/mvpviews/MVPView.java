/*
 * Contract for a view that exposes the presenter driving it.
 */
package one.equinox.android.mvp.mvpviews;

import one.equinox.android.mvp.presenters.Presenter;

public interface MVPView<P extends Presenter> {
  public P getPresenter();
}
