/*
 * Stand-in for Google Play services (not served in a form that runs here): receives a call's result.
 */
package com.google.android.gms.common.api;

public interface ResultCallback<R> {
    void onResult(R result);
}
