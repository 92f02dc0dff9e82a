/*
 * Stand-in for the Facebook SDK (a sign-in service, not rebuilt here): what a game request sends.
 */
package com.facebook.share.model;

public final class GameRequestContent {

    /**
     * This stub's Filters holds only APP_NON_USERS, unlike the Facebook SDK, which also has
     * APP_USERS.
     */
    public enum Filters {
        APP_NON_USERS
    }

    private final String to;
    private final String message;
    private final Filters filters;

    private GameRequestContent(Builder builder) {
        to = builder.to;
        message = builder.message;
        filters = builder.filters;
    }

    public String getTo() {
        return to;
    }

    public String getMessage() {
        return message;
    }

    public Filters getFilters() {
        return filters;
    }

    public static final class Builder {
        private String to;
        private String message;
        private Filters filters;

        /** The recipient. */
        public Builder setTo(String to) {
            this.to = to;
            return this;
        }

        /** The message. */
        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setFilters(Filters filters) {
            this.filters = filters;
            return this;
        }

        public GameRequestContent build() {
            return new GameRequestContent(this);
        }
    }
}
