/*
 * Stand-in for the Facebook SDK (a sign-in service, not rebuilt here): records app events with
 * their parameters in the log, under the tag "AppEventsLogger".
 */
package com.facebook.appevents;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.math.BigDecimal;
import java.util.Currency;
import java.util.TreeSet;

public final class AppEventsLogger {
    public static final String TAG = "AppEventsLogger";

    public static AppEventsLogger newLogger(Context context) {
        return new AppEventsLogger();
    }

    public void logEvent(String eventName, Bundle parameters) {
        Log.i(TAG, eventName + parameters(parameters));
    }

    public void logPurchase(BigDecimal purchaseAmount, Currency currency, Bundle parameters) {
        Log.i(TAG, "purchase " + purchaseAmount.toPlainString() + " " + currency.getCurrencyCode() + parameters(parameters));
    }

    /**
     * A null Bundle throws here, unlike the Facebook SDK, which takes null as no parameters.
     */
    private static String parameters(Bundle parameters) {
        StringBuilder text = new StringBuilder();
        for (String key : new TreeSet<String>(parameters.keySet())) {
            text.append(' ').append(key).append('=').append(parameters.get(key));
        }
        return text.toString();
    }
}
