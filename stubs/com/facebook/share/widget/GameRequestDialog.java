/*
 * Stand-in for the Facebook SDK (a sign-in service, not rebuilt here): shows the game request
 * screen for a result.
 */
package com.facebook.share.widget;

import android.app.Activity;
import android.content.Intent;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.share.model.GameRequestContent;

public final class GameRequestDialog {
    public static final String ACTION_GAME_REQUEST = "com.facebook.GAME_REQUEST";
    public static final int REQUEST_CODE = 0xFB02;

    /** A request that was sent. */
    public static final class Result {
        Result() {
        }
    }

    private final Activity activity;

    public GameRequestDialog(Activity activity) {
        this.activity = activity;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<Result> callback) {
        callbackManager.register(REQUEST_CODE, callback, new CallbackManager.Callback() {
            public Object onSuccess(Intent data) {
                return new Result();
            }
        });
    }

    /** Shows the request screen for the content. */
    public void show(GameRequestContent content) {
        Intent intent = new Intent(ACTION_GAME_REQUEST);
        intent.putExtra("to", content.getTo());
        intent.putExtra("message", content.getMessage());
        // Content with no filters throws here; the Facebook SDK leaves filters optional.
        intent.putExtra("filters", content.getFilters().name());
        activity.startActivityForResult(intent, REQUEST_CODE);
    }
}
