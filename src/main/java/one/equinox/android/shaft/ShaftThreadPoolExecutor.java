/*
 * ThreadPoolExecutor whose submitted tasks are wrapped in ShaftFuture instead of the default
 * FutureTask, so callers get a future that accepts success and error listeners. The constructors
 * only forward to ThreadPoolExecutor. The newTaskFor overrides choose the wrapper, and submit
 * narrows its declared return type to match.
 */
package one.equinox.android.shaft;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ShaftThreadPoolExecutor extends ThreadPoolExecutor {
  public ShaftThreadPoolExecutor(int corePoolSize, int maximumPoolSize, long keepAliveTime,
      TimeUnit unit, BlockingQueue<Runnable> workQueue) {
    super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue);
  }

  public ShaftThreadPoolExecutor(int corePoolSize, int maximumPoolSize, long keepAliveTime,
      TimeUnit unit, BlockingQueue<Runnable> workQueue, ThreadFactory threadFactory) {
    super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue, threadFactory);
  }

  public ShaftThreadPoolExecutor(int corePoolSize, int maximumPoolSize, long keepAliveTime,
      TimeUnit unit, BlockingQueue<Runnable> workQueue, RejectedExecutionHandler handler) {
    super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue, handler);
  }

  public ShaftThreadPoolExecutor(int corePoolSize, int maximumPoolSize, long keepAliveTime,
      TimeUnit unit, BlockingQueue<Runnable> workQueue, ThreadFactory threadFactory,
      RejectedExecutionHandler handler) {
    super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue, threadFactory, handler);
  }

  /**
   * Called by AbstractExecutorService.submit for callables; returning ShaftFuture here is what
   * makes the cast in submit hold.
   */
  @Override
  protected <T> ShaftFuture<T> newTaskFor(Callable<T> callable) {
    return new ShaftFuture<T>(callable);
  }

  @Override
  protected <T> ShaftFuture<T> newTaskFor(Runnable runnable, T value) {
    return new ShaftFuture<T>(runnable, value);
  }

  @Override
  public <T> ShaftFuture<T> submit(Callable<T> callable) {
    return (ShaftFuture<T>) super.submit(callable);
  }
}
