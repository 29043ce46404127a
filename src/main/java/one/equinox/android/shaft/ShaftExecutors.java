/*
 * Builds a fixed-size ShaftThreadPoolExecutor. Because core equals max and the queue is unbounded,
 * extra tasks wait in the queue instead of adding threads.
 */
package one.equinox.android.shaft;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public class ShaftExecutors {
  public static ShaftThreadPoolExecutor newFixedThreadPool(int nThreads) {
    return new ShaftThreadPoolExecutor(
        nThreads, nThreads,
        0, TimeUnit.MILLISECONDS,
        new LinkedBlockingQueue<Runnable>());
  }
}
