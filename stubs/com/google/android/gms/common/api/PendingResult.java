/*
 * Stand-in for Google Play services (not served in a form that runs here): the result of a call,
 * handed to the callback that is set on it.
 */
package com.google.android.gms.common.api;

public final class PendingResult<R> {
    private final R result;

    public PendingResult(R result) {
        this.result = result;
    }

    public void setResultCallback(ResultCallback<R> callback) {
        callback.onResult(result);
    }
}
