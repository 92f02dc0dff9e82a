/*
 * Stand-in for the Facebook SDK (a sign-in service, not rebuilt here): hands the result of a
 * Facebook screen, as it comes back to the activity, to the callback registered for its request.
 * A screen's result is an error where the data holds "error", a success where it is RESULT_OK, and
 * a cancel otherwise.
 */
package com.facebook;

import android.app.Activity;
import android.content.Intent;

import java.util.HashMap;
import java.util.Map;

public final class CallbackManager {

    public interface Callback {
        /** Called with the data of a result that succeeded; returns what onSuccess is given. */
        Object onSuccess(Intent data);
    }

    public static final class Factory {
        public static CallbackManager create() {
            return new CallbackManager();
        }
    }

    private final Map<Integer, Callback> results = new HashMap<Integer, Callback>();
    private final Map<Integer, FacebookCallback> callbacks = new HashMap<Integer, FacebookCallback>();

    public <T> void register(int requestCode, FacebookCallback<T> callback, Callback result) {
        callbacks.put(requestCode, callback);
        results.put(requestCode, result);
    }

    @SuppressWarnings("unchecked")
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        FacebookCallback callback = callbacks.get(requestCode);
        if (callback == null) {
            return false;
        }
        String error = data == null ? null : data.getStringExtra("error");
        if (error != null) {
            callback.onError(new FacebookException(error));
        } else if (resultCode == Activity.RESULT_OK) {
            callback.onSuccess(results.get(requestCode).onSuccess(data));
        } else {
            callback.onCancel();
        }
        return true;
    }
}
