/*
 * Fragment base that ties its presenter to the fragment lifecycle. The subclass builds the
 * presenter in onViewCreated, the presenter's onCreate runs later in onActivityCreated, and its
 * onDestroy runs before the fragment's own teardown.
 */
package one.equinox.android.mvp.mvpviews;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;

import one.equinox.android.mvp.presenters.Presenter;

public abstract class MVPFragment<P extends Presenter> extends Fragment implements MVPView<P> {

  @Override
  public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    getPresenter().onCreate();
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    initializePresenter();
  }

  @Override
  public void onDestroy() {
    getPresenter().onDestroy();
    super.onDestroy();
  }

  /**
   * Must leave getPresenter returning a presenter before onActivityCreated, which calls it.
   */
  protected abstract void initializePresenter();
}
