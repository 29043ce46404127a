// Stand-in for the Pillow library (not available here): written from this app's calls only.
package com.velvano.android.pillow;

public class Listeners {

    public interface Listener<T> {
        void onResponse(T response);
    }

    /** A listener that updates a view; the presenters subclass it anonymously. */
    public abstract static class ViewListener<T> implements Listener<T> {
    }

    public interface ErrorListener {
        void onErrorResponse(PillowError error);
    }
}
