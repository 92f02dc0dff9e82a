/*
 * Stand-in for Google Play Games (not served): the service's record of the game's achievements.
 * It starts with none; define() adds one, as the game's console would.
 */
package com.google.android.gms.games.achievement;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.GamesStatusCodes;
import com.google.android.gms.games.Players;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * This stub makes Achievements a final class, unlike Play Games, where it is an interface; define
 * and count exist only in this stub.
 */
public final class Achievements {
    public static final String ACTION_SHOW_ACHIEVEMENTS = "com.google.android.gms.games.SHOW_ACHIEVEMENTS";

    public interface LoadAchievementsResult {
        Status getStatus();

        AchievementBuffer getAchievements();
    }

    private final Map<String, Achievement> achievements = new LinkedHashMap<String, Achievement>();

    /** Defines one of the game's achievements; totalSteps counts for an incremental one. */
    public synchronized void define(String id, String name, String description, int type, int totalSteps) {
        achievements.put(id, new Achievement(id, name, description, type, totalSteps));
    }

    public synchronized int count() {
        return achievements.size();
    }

    /** The achievements as they stand now. */
    public synchronized PendingResult<LoadAchievementsResult> load(GoogleApiClient client, boolean forceReload) {
        // This stub ignores forceReload, while Play Games uses it to skip its local cache and
        // fetch from the server.
        Players.checkConnected(client);
        final List<Achievement> loaded = new ArrayList<Achievement>();
        for (Achievement achievement : achievements.values()) {
            loaded.add(achievement.copy());
        }
        return new PendingResult<LoadAchievementsResult>(new LoadAchievementsResult() {
            public Status getStatus() {
                return new Status(GamesStatusCodes.STATUS_OK);
            }

            public AchievementBuffer getAchievements() {
                return new AchievementBuffer(loaded);
            }
        });
    }

    public synchronized void unlock(GoogleApiClient client, String id) {
        Players.checkConnected(client);
        Achievement achievement = achievements.get(id);
        if (achievement != null) {
            achievement.state = Achievement.STATE_UNLOCKED;
        }
    }

    /** Adds steps to an incremental achievement, which unlocks at its total. */
    public synchronized void increment(GoogleApiClient client, String id, int numSteps) {
        Players.checkConnected(client);
        Achievement achievement = achievements.get(id);
        if (achievement != null && achievement.getType() == Achievement.TYPE_INCREMENTAL) {
            achievement.currentSteps = Math.min(achievement.getTotalSteps(), achievement.currentSteps + numSteps);
            if (achievement.currentSteps == achievement.getTotalSteps()) {
                achievement.state = Achievement.STATE_UNLOCKED;
            }
        }
    }

    public Intent getAchievementsIntent(GoogleApiClient client) {
        Players.checkConnected(client);
        return new Intent(ACTION_SHOW_ACHIEVEMENTS);
    }
}
