// Stand-in for the Pillow library (not available here): written from this app's calls only.
package com.velvano.android.pillow.data.core;

import com.velvano.android.pillow.Listeners;

/** The result of an operation, there now or later. */
public interface IPillowResult<T> {
    /** The listeners are called at once when the result is there, else when it comes. */
    IPillowResult<T> addListeners(Listeners.Listener<T> listener, Listeners.ErrorListener errorListener);

    /** The value, waiting for it; throws the PillowError of an error result. */
    T get();
}
