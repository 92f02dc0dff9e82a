/*
 * Stand-in for Google Play Games (not served): the game as the service knows it.
 */
package com.google.android.gms.games;

public final class Game {
    private final int achievementTotalCount;

    Game(int achievementTotalCount) {
        this.achievementTotalCount = achievementTotalCount;
    }

    public int getAchievementTotalCount() {
        return achievementTotalCount;
    }
}
