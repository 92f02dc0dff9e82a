/*
 * Stand-in for Firebase (the push server is not here, and no served version fits): a push message
 * as the server delivers it, with its sender and its notification, if it has one.
 */
package com.google.firebase.messaging;

public final class RemoteMessage {

    public static final class Notification {
        private final String body;

        Notification(String body) {
            this.body = body;
        }

        /** The body. */
        public String getBody() {
            return body;
        }
    }

    private final String from;
    private final Notification notification;

    /** A null body is a message with only a data payload, and no notification. */
    public RemoteMessage(String from, String body) {
        this.from = from;
        this.notification = body == null ? null : new Notification(body);
    }

    /** The sender. */
    public String getFrom() {
        return from;
    }

    /** The notification. */
    public Notification getNotification() {
        return notification;
    }
}
