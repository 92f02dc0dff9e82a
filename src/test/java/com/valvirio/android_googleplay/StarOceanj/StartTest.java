/*
 * Takes one activity through the full start and back down to destroy, checking what startup builds
 * and what teardown turns off.
 */
package com.valvirio.android_googleplay.StarOceanj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.NotificationManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void startsThroughItsWholeLifecycle() {
        // initialized is static and outlives earlier activities, so it is cleared before the
        // start.
        SOAActivity.initialized = false;
        ActivityController<SOAActivity> controller = Robolectric.buildActivity(SOAActivity.class).setup();
        SOAActivity activity = controller.get();

        assertSame(activity, SOAActivity.instance);
        NotificationManager notificationManager = activity.getSystemService(NotificationManager.class);
        // Startup must create the 'default' channel used by the notices, named 'Game notices'.
        assertEquals("Game notices", notificationManager.getNotificationChannel("default").getName());
        assertNotNull(activity.gameServices);
        assertTrue(activity.splashImage.isAttachedToWindow());
        assertTrue(SOAActivity.overlayLayout.isAttachedToWindow());

        controller.pause().stop().destroy();
        assertTrue(activity.isDestroyed());
        // After destroy, location updates are expected to be off.
        assertFalse(activity.IsUpdateLocation());
    }
}
