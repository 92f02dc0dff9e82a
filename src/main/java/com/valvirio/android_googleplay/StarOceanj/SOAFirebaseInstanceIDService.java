package com.valvirio.android_googleplay.StarOceanj;

import android.support.v4.media.session.MediaControllerCompat$MediaControllerImplApi21$ExtraBinderRequestResultReceiver0;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

public class SOAFirebaseInstanceIDService extends FirebaseInstanceIdService
{
    public SOAFirebaseInstanceIDService()
    {
    }

    // Runs the shared class initializer before the service is used.
    static
    {
        MediaControllerCompat$MediaControllerImplApi21$ExtraBinderRequestResultReceiver0.a();
    }

    // Hands the refreshed token over to SOAActivity.
    @Override
    public void onTokenRefresh()
    {
        // Fetches the current token from the default FirebaseInstanceId instance at refresh time.
        String refreshedToken  = FirebaseInstanceId.getInstance().getToken();

        Logger.d("SOAFirebaseInstanceIDService", "Refreshed token: " + refreshedToken);

        // Only stores the token in a static field on SOAActivity; nothing here sends it anywhere,
        // so a reader must pick it up from there.
        SOAActivity.deviceToken = refreshedToken;
    }

}
