/*
 * Stand-in for Google Play Games (not served): the signed-in game's data.
 */
package com.google.android.gms.games;

import com.google.android.gms.common.api.GoogleApiClient;

public final class GamesMetadata {
    public Game getCurrentGame(GoogleApiClient client) {
        Players.checkConnected(client);
        return new Game(Games.Achievements.count());
    }
}
