/*
 * Stand-in for the Facebook SDK (a sign-in service, not rebuilt here): the signed-in user's token.
 */
package com.facebook;

public final class AccessToken {
    private static AccessToken current;

    private final String userId;

    public AccessToken(String userId) {
        this.userId = userId;
    }

    public static synchronized AccessToken getCurrentAccessToken() {
        return current;
    }

    public static synchronized void setCurrentAccessToken(AccessToken token) {
        current = token;
    }

    /** The user's id. */
    public String getUserId() {
        return userId;
    }
}
