// Stand-in for the Pillow library (not available here): written from this app's calls only.
package com.velvano.android.pillow;

/** Unchecked error of every Pillow operation. */
public class PillowError extends RuntimeException {

    public PillowError(String message) {
        super(message);
    }

    public PillowError(Throwable cause) {
        super(cause);
    }
}
