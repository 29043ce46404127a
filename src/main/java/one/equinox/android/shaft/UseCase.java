/*
 * A Callable that also takes typed parameters before being run.
 */
package one.equinox.android.shaft;

import java.util.concurrent.Callable;

public interface UseCase<T, P> extends Callable<T> {

  void setParams(P p);
}
