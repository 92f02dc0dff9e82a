/*
 * Stand-in for the Facebook SDK (a sign-in service, not rebuilt here): receives the outcome of a
 * login or a request.
 */
package com.facebook;

public interface FacebookCallback<RESULT> {
    void onSuccess(RESULT result);

    void onCancel();

    void onError(FacebookException error);
}
