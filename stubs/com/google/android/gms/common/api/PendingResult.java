/*
 * Stand-in for Google Play services (not served in a form that runs here): the result of a call,
 * handed later to the callback that is set on it.
 */
package com.google.android.gms.common.api;

import android.os.Handler;
import android.os.Looper;

public final class PendingResult<R> {
    private final R result;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public PendingResult(R result) {
        this.result = result;
    }

    /** The callback runs later, on the main thread. */
    public void setResultCallback(final ResultCallback<R> callback) {
        handler.post(new Runnable() {
            public void run() {
                callback.onResult(result);
            }
        });
    }
}
