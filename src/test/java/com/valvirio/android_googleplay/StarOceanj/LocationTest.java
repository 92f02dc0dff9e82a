/*
 * Tests SOAActivity's location capture: the runtime permission request and its rationale dialog,
 * the error codes for a refused capture, and which simulated fixes the activity keeps.
 * answerPermission grants or denies both location permissions and feeds the answer back. fix
 * builds a GPS fix of a given age and accuracy. kept clears the stored fix, delivers one location
 * and reports whether it was accepted.
 */
package com.valvirio.android_googleplay.StarOceanj;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowLocationManager;

/** Runs as on a device that is not rooted: the pom gives this class a PATH with which and without su. */
@RunWith(RobolectricTestRunner.class)
public class LocationTest {
    /**
     * The fine permission comes first. This is the order in which the activity requests them and
     * in which answerPermission returns its results.
     */
    private static final String[] LOCATION = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};

    private ActivityController<SOAActivity> controller;
    private SOAActivity activity;
    private ShadowLocationManager locations;

    @Before
    public void setUp() {
        controller = Robolectric.buildActivity(SOAActivity.class).setup();
        activity = controller.get();
        locations = shadowOf(activity.getSystemService(LocationManager.class));
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The request goes out as a screen started for a result. The answer is therefore delivered as
     * the permission names plus one result per name.
     */
    private void answerPermission(int result) {
        if (result == PackageManager.PERMISSION_GRANTED) {
            // Granting at the app level first keeps later permission checks in line with the
            // answer delivered below.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(LOCATION);
        }
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, LOCATION)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[] {result, result}));
        idle();
    }

    private static Location fix(long age, float accuracy) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLongitude(139.7671);
        location.setLatitude(35.6812);
        location.setAltitude(40.5);
        location.setAccuracy(accuracy);
        // The age is in milliseconds before now.
        location.setTime(System.currentTimeMillis() - age);
        return location;
    }

    private boolean kept(Location location) {
        // Clearing the stored fix first makes the answer depend only on this one location.
        activity.lastLocation = null;
        locations.simulateLocation(location);
        idle();
        return activity.IsSucceedLocation();
    }

    @Test
    public void grantedCaptureKeepsAFreshAccurateFix() {
        activity.StartLocationCapture();
        assertTrue(activity.IsRequestLocationPermission());
        // Location requests use request code 2.
        assertEquals(2, shadowOf(activity).getLastRequestedPermission().requestCode);
        assertArrayEquals(LOCATION, shadowOf(activity).getLastRequestedPermission().requestedPermissions);

        answerPermission(PackageManager.PERMISSION_GRANTED);
        assertFalse(activity.IsRequestLocationPermission());
        // A fix one second old and accurate to 10 m is kept. Its longitude, latitude and altitude
        // read back as X, Y and height.
        assertTrue(kept(fix(1000, 10)));
        assertEquals(139.7671, activity.GetLocationX(), 0);
        assertEquals(35.6812, activity.GetLocationY(), 0);
        assertEquals(40.5, activity.GetLocationHeight(), 0);
        assertTrue(activity.IsUpdateLocation());

        // Pausing removes the location listener, and resuming adds it back, so fixes are kept
        // again.
        controller.pause();
        assertTrue(locations.getLocationUpdateListeners().isEmpty());
        controller.resume();
        assertTrue(kept(fix(1000, 10)));

        // Stopping the capture also removes every listener.
        activity.StopLocationCapture();
        assertFalse(activity.IsUpdateLocation());
        assertTrue(locations.getLocationUpdateListeners().isEmpty());
    }

    @Test
    public void permissionRationaleComesFirst() {
        // When a rationale is due, the permission_text dialog comes first, and the request follows
        // the positive button.
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(LOCATION[0], true);
        activity.StartLocationCapture();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(com.valvirio.android_googleplay.StarOceann.R.string.permission_text), shadowOf(dialog).getMessage());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertArrayEquals(LOCATION, shadowOf(activity).getLastRequestedPermission().requestedPermissions);
    }

    @Test
    public void refusedCaptureGivesItsErrorCode() {
        activity.StartLocationCapture();
        answerPermission(PackageManager.PERMISSION_DENIED);
        // A refusal with the providers enabled gives code 5. With GPS and network both disabled,
        // the code is 2.
        assertEquals(5, activity.GetLocationErrorCode());
        assertFalse(activity.IsUpdateLocation());

        locations.setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        locations.setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        activity.StartLocationCapture();
        answerPermission(PackageManager.PERMISSION_DENIED);
        assertEquals(2, activity.GetLocationErrorCode());
    }

    @Test
    public void mockStaleInaccurateOrRootedFixesAreNotKept() {
        // Granting up front lets capture start without a request having to be answered.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(LOCATION);
        activity.StartLocationCapture();
        // A fix six minutes old, one with 150 m accuracy and one flagged as mock are all rejected.
        assertFalse(kept(fix(6 * 60 * 1000, 10)));
        assertFalse(kept(fix(1000, 150)));
        Location mock = fix(1000, 10);
        mock.setMock(true);
        assertFalse(kept(mock));

        // With the mock location setting on, even a good fix is dropped, and turning the setting
        // off lets the same fix through.
        Settings.Secure.putInt(activity.getContentResolver(), Settings.Secure.ALLOW_MOCK_LOCATION, 1);
        assertFalse(kept(fix(1000, 10)));
        Settings.Secure.putInt(activity.getContentResolver(), Settings.Secure.ALLOW_MOCK_LOCATION, 0);
        assertTrue(kept(fix(1000, 10)));

        // Build tags containing test-keys are enough to reject the fix, even though no su is on
        // the PATH.
        ShadowBuild.setTags("release-keys,test-keys");
        assertFalse(kept(fix(1000, 10)));
    }
}
