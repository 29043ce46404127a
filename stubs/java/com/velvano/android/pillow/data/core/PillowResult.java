// Stand-in for the Pillow library (not available here): written from this app's calls only.
package com.velvano.android.pillow.data.core;

import com.velvano.android.pillow.Listeners;
import com.velvano.android.pillow.PillowError;

/** A finished result: listeners are called at once, on the calling thread. */
public class PillowResult<T> implements IPillowResult<T> {
    private T result;
    private PillowError error;

    public PillowResult(T result) {
        this.result = result;
    }

    public PillowResult(Exception exception) {
        this.error = exception instanceof PillowError ? (PillowError) exception : new PillowError(exception);
    }

    @Override
    public IPillowResult<T> addListeners(Listeners.Listener<T> listener, Listeners.ErrorListener errorListener) {
        if (error != null) {
            if (errorListener != null) errorListener.onErrorResponse(error);
        } else if (listener != null) {
            listener.onResponse(result);
        }
        return this;
    }

    @Override
    public T get() {
        if (error != null) throw error;
        return result;
    }
}
