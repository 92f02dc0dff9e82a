/*
 * Stand-in for Google Play Games (not served): one of the game's achievements, as it stands.
 */
package com.google.android.gms.games.achievement;

/**
 * This stub makes Achievement a final class, unlike Play Games, where it is an interface, and
 * every achievement starts revealed whatever its definition.
 */
public final class Achievement {
    public static final int STATE_UNLOCKED = 0;
    public static final int STATE_REVEALED = 1;
    public static final int STATE_HIDDEN = 2;
    public static final int TYPE_STANDARD = 0;
    public static final int TYPE_INCREMENTAL = 1;

    private final String achievementId;
    private final String name;
    private final String description;
    private final int type;
    private final int totalSteps;
    int state = STATE_REVEALED;
    int currentSteps;

    Achievement(String achievementId, String name, String description, int type, int totalSteps) {
        this.achievementId = achievementId;
        this.name = name;
        this.description = description;
        this.type = type;
        this.totalSteps = totalSteps;
    }

    Achievement copy() {
        Achievement copy = new Achievement(achievementId, name, description, type, totalSteps);
        copy.state = state;
        copy.currentSteps = currentSteps;
        return copy;
    }

    public String getAchievementId() {
        return achievementId;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public int getType() {
        return type;
    }

    public int getState() {
        return state;
    }

    public int getCurrentSteps() {
        return currentSteps;
    }

    public int getTotalSteps() {
        return totalSteps;
    }
}
