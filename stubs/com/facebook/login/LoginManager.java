/*
 * Stand-in for the Facebook SDK (a sign-in service, not rebuilt here): logs the user in through
 * the login screen, whose result carries the user's id under "user_id", and out again.
 */
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;

import java.util.ArrayList;
import java.util.Collection;

public final class LoginManager {
    public static final String ACTION_LOGIN = "com.facebook.LOGIN";
    public static final int REQUEST_CODE = 0xFB01;

    private static final LoginManager INSTANCE = new LoginManager();

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        callbackManager.register(REQUEST_CODE, callback, new CallbackManager.Callback() {
            public Object onSuccess(Intent data) {
                AccessToken.setCurrentAccessToken(new AccessToken(data.getStringExtra("user_id")));
                return new LoginResult();
            }
        });
    }

    /** Starts the login screen for a result, asking for the permissions. */
    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        Intent intent = new Intent(ACTION_LOGIN);
        intent.putStringArrayListExtra("permissions", new ArrayList<String>(permissions));
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    /** Logs out: no token is current afterwards. */
    public void logOut() {
        AccessToken.setCurrentAccessToken(null);
    }
}
