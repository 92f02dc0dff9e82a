/*
 * Turns incoming Firebase Cloud Messaging messages into system notifications. onMessageReceived
 * logs the sender and, only when the message carries a notification part, passes its body to
 * sendNotification. sendNotification builds a notification that opens SOAActivity, picks the
 * channel and icons by Android version, and posts it. Every notification is posted under the fixed
 * id 1, so a new message replaces one that is still showing.
 */
package com.valvirio.android_googleplay.StarOceanj;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.valvirio.android_googleplay.StarOceann.R;

public class SOAFirebaseMessagingService extends FirebaseMessagingService
{
    /*
     * Posts a notification that opens SOAActivity.
     */
    private static void sendNotification( Context context, String message )
    {
        // Android 5.0 (Lollipop) is the dividing version twice below: once for the shape of the
        // intent and once for the choice of icons.
        int targetLevel = Build.VERSION_CODES.LOLLIPOP;
        Intent intent = new Intent( context, SOAActivity.class );
        // Below Lollipop the intent also gets the MAIN action and LAUNCHER category, so it has the
        // same shape as the intent the home-screen icon sends.
        if( Build.VERSION.SDK_INT < targetLevel )
        {
            intent.setAction( Intent.ACTION_MAIN );
            intent.addCategory( Intent.CATEGORY_LAUNCHER );
        }
        // SINGLE_TOP with CLEAR_TOP reuses an existing SOAActivity, clearing any activities above
        // it, instead of starting a second copy.
        intent.addFlags( Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP );
        // Request code 1 with FLAG_UPDATE_CURRENT makes every call reuse the same PendingIntent,
        // updating it in place rather than creating a new one.
        PendingIntent pendingIntent = PendingIntent.getActivity( context, 1, intent, PendingIntent.FLAG_UPDATE_CURRENT );
        NotificationCompat.Builder builder = null;
        // From Android 8.0 a notification must belong to a channel, and the channel id here comes
        // from a string resource.
        if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.O )
        {
            String CHANNEL_ID = context.getResources().getString( R.string.default_notification_channel_id );

            builder = new NotificationCompat.Builder(context, CHANNEL_ID);
        }
        else
        {
            builder = new NotificationCompat.Builder( context );
        }
        Resources res = context.getResources();
        String title = res.getString( R.string.app_name );

        builder.setContentTitle( title );
        builder.setContentText( message );
        builder.setTicker( message );
        builder.setWhen( System.currentTimeMillis() );
        builder.setContentIntent( pendingIntent );
        // On Lollipop and later, a separate drawable serves as the small icon and the app icon is
        // shown as the large icon. Older versions use the app icon as the small icon.
        if( Build.VERSION.SDK_INT >= targetLevel )
        {
            final int smallIconResId = R.drawable.ic_small;
            final Bitmap largeIconBitmap = BitmapFactory.decodeResource( context.getResources(), R.drawable.icon );

            builder.setLargeIcon( largeIconBitmap );
            builder.setSmallIcon( smallIconResId );
        }
        else
        {
            builder.setSmallIcon( R.drawable.icon );
        }
        builder.setDefaults( Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS );

        Notification notification = builder.build();

        NotificationManager notificationManager = (NotificationManager)context.getSystemService( Context.NOTIFICATION_SERVICE );

        // Assigning flags replaces any flags set by build() with auto-cancel alone, so tapping the
        // notification dismisses it.
        notification.flags = Notification.FLAG_AUTO_CANCEL;
        notificationManager.notify( 1, notification );
        Logger.i( "SOAFirebaseMessageService", "Notification:" + message );
    }

    public SOAFirebaseMessagingService()
    {

    }

    /*
    * onMessageReceived()
    *
    * Shows an incoming message as a notification.
    */
    @Override
    public void onMessageReceived( RemoteMessage remoteMessage )
    {
        Logger.d( "SOAFirebaseMessageService", "From:" + remoteMessage.getFrom() );
        // The message body becomes both the text and the ticker of the notification. A message
        // with only a data payload has no notification part, and shows none.
        if( remoteMessage.getNotification() != null )
        {
            sendNotification( this, remoteMessage.getNotification().getBody() );
        }
    }
}
