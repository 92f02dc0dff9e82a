package android.support.v4.media.session;

import android.app.Notification;
import android.os.Build;

/**
 * Values shared by the Firebase services.
 */
public class MediaControllerCompat$MediaControllerImplApi21$ExtraBinderRequestResultReceiver0
{
    // SDK level from which a notification gets a small and a large icon
    public static final int C = Build.VERSION_CODES.LOLLIPOP;

    // SDK level from which notifications go through a channel
    public static final int O = Build.VERSION_CODES.O;

    // Flags of a posted notification: it goes away when tapped
    public static final int B = Notification.FLAG_AUTO_CANCEL;

    /**
     * The shared class initializer: calling it makes sure this class is loaded and its values set.
     */
    public static void a()
    {
    }
}
