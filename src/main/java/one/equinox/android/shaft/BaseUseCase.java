/*
 * Callable base whose call delegates to execute, which subclasses implement using params stored
 * earlier by setParams.
 */
package one.equinox.android.shaft;

public abstract class BaseUseCase<T, P> implements UseCase<T, P> {
  P params;

  public T call() throws Exception {
    return execute();
  }

  public void setParams(P p) {
    params = p;
  }

  public P getParams() {
    return params;
  }

  public abstract T execute() throws Exception;
}
