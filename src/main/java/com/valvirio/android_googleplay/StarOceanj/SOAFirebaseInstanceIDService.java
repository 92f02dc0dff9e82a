/*
 * Receives Firebase instance ID token refreshes, logs the new token and stores it in the static
 * SOAActivity.deviceToken field, replacing any token stored earlier.
 */
package com.valvirio.android_googleplay.StarOceanj;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

public class SOAFirebaseInstanceIDService extends FirebaseInstanceIdService
{
    public SOAFirebaseInstanceIDService()
    {
    }

    // Hands the refreshed token over to SOAActivity.
    @Override
    public void onTokenRefresh()
    {
        String refreshedToken  = FirebaseInstanceId.getInstance().getToken();

        Logger.d("SOAFirebaseInstanceIDService", "Refreshed token: " + refreshedToken);

        SOAActivity.deviceToken = refreshedToken;
    }

}
