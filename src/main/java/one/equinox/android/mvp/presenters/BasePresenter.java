package one.equinox.android.mvp.presenters;

import com.google.common.reflect.TypeToken;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import one.equinox.android.mvp.utils.NoOp;

/**
 * Holds its view weakly, so a presenter that outlives the view does not keep it in memory.
 */
public abstract class BasePresenter<PV> implements Presenter<PV> {

  WeakReference<PV> viewRef;
  // The view type PV as the concrete presenter binds it, not the class of the view handed in.
  Class<PV> viewClass = (Class<PV>) new TypeToken<PV>(getClass()) {}.getRawType();
  List<Presenter> subPresenters = new ArrayList<>();

  public void setView(PV pv) {
    viewRef = new WeakReference<PV>(pv);
  }

  public PV getView() {
    // Before setView and once detached, returns a proxy whose calls do nothing; this works only
    // when PV is an interface.
    if (viewRef == null) return NoOp.of(viewClass);
    // This can still return null if the view was collected while the reference was set.
    return viewRef.get();
  }

  public boolean isViewAttached() {
    return viewRef != null && viewRef.get() != null;
  }

  private void detachView() {
    if (viewRef != null) {
      viewRef.clear();
      viewRef = null;
    }
  }

  @Override
  public void onCreate() {
    for (int i=0; i< subPresenters.size(); i++) {
      subPresenters.get(i).onCreate();
    }
  }

  @Override
  public void onDestroy() {
    // The view is detached first, then each sub-presenter is destroyed in the order it was added.
    detachView();
    for (int i=0; i< subPresenters.size(); i++) {
      subPresenters.get(i).onDestroy();
    }
  }

  public void addSubPresenter(Presenter<?> presenter) {
    subPresenters.add(presenter);
  }
}
