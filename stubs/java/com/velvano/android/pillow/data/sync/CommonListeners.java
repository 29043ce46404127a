// Stand-in for the Pillow library (not available here): written from this app's calls only.
package com.velvano.android.pillow.data.sync;

import android.util.Log;

import com.velvano.android.pillow.Listeners;
import com.velvano.android.pillow.PillowError;

import java.io.IOException;

public class CommonListeners {

    /** Logs the error. */
    public static final Listeners.ErrorListener defaultErrorListener = new Listeners.ErrorListener() {
        @Override
        public void onErrorResponse(PillowError error) {
            Log.e("pillow", "error response", error);
        }
    };

    /** True when an IOException stands in the error's cause chain. */
    public static boolean isNetworkError(PillowError error) {
        for (Throwable cause = error; cause != null; cause = cause.getCause()) {
            if (cause instanceof IOException) return true;
        }
        return false;
    }
}
