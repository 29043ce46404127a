// Stand-in for the Pillow library (not available here): written from this app's calls only.
package com.velvano.android.pillow.data.core;

import android.os.Handler;
import android.os.Looper;

import com.velvano.android.pillow.Listeners;
import com.velvano.android.pillow.PillowError;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

/**
 * A result finished later by setResult or setError, from any thread; the listeners added before
 * are then called on the main thread, those added after are called at once.
 */
public class PillowResultListener<T> implements IPillowResult<T> {
    private final CountDownLatch finished = new CountDownLatch(1);
    private final List<Listeners.Listener<T>> listeners = new ArrayList<>();
    private final List<Listeners.ErrorListener> errorListeners = new ArrayList<>();
    private T result;
    private PillowError error;

    @Override
    public IPillowResult<T> addListeners(Listeners.Listener<T> listener, Listeners.ErrorListener errorListener) {
        synchronized (this) {
            if (finished.getCount() > 0) {
                listeners.add(listener);
                errorListeners.add(errorListener);
                return this;
            }
        }
        deliver(listener, errorListener);
        return this;
    }

    public void setResult(T result) {
        finish(result, null);
    }

    public void setError(PillowError error) {
        finish(null, error);
    }

    private synchronized void finish(T result, PillowError error) {
        if (finished.getCount() == 0) return;
        this.result = result;
        this.error = error;
        finished.countDown();
        final List<Listeners.Listener<T>> pending = new ArrayList<>(listeners);
        final List<Listeners.ErrorListener> pendingErrors = new ArrayList<>(errorListeners);
        listeners.clear();
        errorListeners.clear();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < pending.size(); i++) {
                    deliver(pending.get(i), pendingErrors.get(i));
                }
            }
        });
    }

    private void deliver(Listeners.Listener<T> listener, Listeners.ErrorListener errorListener) {
        if (error != null) {
            if (errorListener != null) errorListener.onErrorResponse(error);
        } else if (listener != null) {
            listener.onResponse(result);
        }
    }

    @Override
    public T get() {
        try {
            finished.await();
        } catch (InterruptedException e) {
            throw new PillowError(e);
        }
        if (error != null) throw error;
        return result;
    }
}
