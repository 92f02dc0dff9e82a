/*
 * Stand-in for Google Play Games (not served): the entry points of the service. It holds the
 * game's achievements and signs in the device's local player.
 */
package com.google.android.gms.games;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.games.achievement.Achievements;

public final class Games {
    public static final Api API = new Api();
    public static final Scope SCOPE_GAMES = new Scope();
    public static final Achievements Achievements = new Achievements();
    public static final GamesMetadata GamesMetadata = new GamesMetadata();
    public static final Players Players = new Players();

    public static final class GamesOptions {
    }

    private Games() {
    }
}
