/*
 * Presenter component that runs callables on a ShaftThreadPoolExecutor and routes each result or
 * failure to the given listeners. Every submitted future is kept in a list until onDestroy. At
 * that point the unfinished ones are taken out of the executor, their listeners are detached, and
 * the list is emptied.
 */
package one.equinox.android.mvp.presenters.impl;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import javax.inject.Inject;

import one.equinox.android.mvp.presenters.BasePresenter;
import one.equinox.android.shaft.ErrorListener;
import one.equinox.android.shaft.ShaftFuture;
import one.equinox.android.shaft.ShaftThreadPoolExecutor;
import one.equinox.android.shaft.SuccessListener;

public class ExecutorComponent extends BasePresenter<Void> {
  public static final String TAG = "ExecutorComponent";
  ShaftThreadPoolExecutor executor;
  List<ShaftFuture<?>> futures = new ArrayList<>();

  @Inject
  public ExecutorComponent(ShaftThreadPoolExecutor executor) {
    this.executor = executor;
  }

  public <T> void execute(Callable<T> callable, SuccessListener<T> listener, ErrorListener errorListener) {
    // The executor wraps each callable in a ShaftFuture, which is what provides setListeners.
    ShaftFuture future = executor.submit(callable);
    futures.add(future);
    future.setListeners(listener, errorListener);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    for (ShaftFuture<?> future: futures) {
      // Unfinished futures are pulled from the queue, which cannot stop a task already running,
      // and then lose their listeners.
      if (!future.isDone()) {
        Log.d(TAG, "removing taks");
        executor.remove(future);
        future.unsetListeners();
      }
    }
    // Drops references to all tracked futures, finished or not.
    futures.clear();
  }
}
