/*
 * Reads the id, title and message extras of each broadcast it receives and posts one notification
 * built from them. Tapping that notification reopens SOAActivity.
 */
package com.valvirio.android_googleplay.StarOceanj;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import com.valvirio.android_googleplay.StarOceann.R;

/**
 * Posts the local notification that SOAActivity.ScheduleLocalNotification set an alarm for.
 */
public class LocalNotificationReceiver extends BroadcastReceiver
{
    @Override
    public void onReceive( Context context, Intent intent )
    {
        // A missing id reads as 0. The same id serves as the PendingIntent request code and as the
        // notification id, so a later broadcast with that id replaces the earlier notification
        // instead of adding another.
        int id = intent.getIntExtra( "notification_id", 0 );
        String message = intent.getStringExtra( "message" );

        // Tapping the notification brings back the running SOAActivity.
        Intent activityIntent = new Intent( context, SOAActivity.class );
        // CLEAR_TOP together with SINGLE_TOP reuses an SOAActivity already in the task rather than
        // stacking a new copy on top of it.
        activityIntent.addFlags( Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP );
        // FLAG_UPDATE_CURRENT keeps one PendingIntent per id and refreshes its extras rather than
        // reusing stale ones.
        PendingIntent pendingIntent = PendingIntent.getActivity( context, id, activityIntent, PendingIntent.FLAG_UPDATE_CURRENT );

        // The channel id comes from a string resource. On systems with notification channels, that
        // channel must exist or the notification is not shown.
        NotificationCompat.Builder builder = new NotificationCompat.Builder( context, context.getString( R.string.default_notification_channel_id ) );
        builder.setContentTitle( intent.getStringExtra( "titlename" ) );
        builder.setContentText( message );
        builder.setTicker( message );
        builder.setWhen( System.currentTimeMillis() );
        builder.setContentIntent( pendingIntent );
        builder.setSmallIcon( R.drawable.ic_small );
        // Auto-cancel removes the notification once it is tapped.
        builder.setAutoCancel( true );

        NotificationManager notificationManager = (NotificationManager)context.getSystemService( Context.NOTIFICATION_SERVICE );
        notificationManager.notify( id, builder.build() );
        Logger.i( "LocalNotificationReceiver", "Notification:" + message );
    }
}
