/*
 * Stand-in for Google Play Games (not served): status codes of its calls.
 */
package com.google.android.gms.games;

public final class GamesStatusCodes {
    public static final int STATUS_OK = 0;

    public static String getStatusString(int statusCode) {
        return statusCode == STATUS_OK ? "STATUS_OK" : "status " + statusCode;
    }
}
