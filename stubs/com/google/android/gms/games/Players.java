/*
 * Stand-in for Google Play Games (not served): the device's local player, made once.
 */
package com.google.android.gms.games;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.Random;

public final class Players {
    private final String playerId = "g" + Math.abs(new Random().nextLong());

    public String getCurrentPlayerId(GoogleApiClient client) {
        checkConnected(client);
        return playerId;
    }

    /** The service answers only a signed-in client. */
    public static void checkConnected(GoogleApiClient client) {
        if (!client.isConnected()) {
            throw new IllegalStateException("GoogleApiClient is not connected yet.");
        }
    }
}
