/*
 * Covers SOAActivity's game services layer: connecting and signing in, loading and reporting
 * achievements, the achievements screen, and recovery when services are missing or sign-in fails.
 * setUp defines two achievements, one standard and one incremental with ten steps, and sets
 * SOAActivity.playServicesAvailable to false before building the activity. installPlayServices
 * makes the services package present. connect() adds the package, starts the connection and drains
 * the main looper so that sign-in and the achievement load both finish. The last test builds a
 * GameServicesManager directly to see what reaches its listener.
 */
package com.valvirio.android_googleplay.StarOceanj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.GamesActivityResultCodes;
import com.google.android.gms.games.achievement.Achievement;
import com.google.android.gms.games.achievement.Achievements;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class GameServicesTest {
    /**
     * Kept so that a test can move the activity through pause and stop.
     */
    private ActivityController<SOAActivity> controller;
    private SOAActivity activity;

    @Before
    public void setUp() {
        // Both achievements are defined before any connection, and a load lists them in this
        // order, so index 1 is explorer.
        Games.Achievements.define("first_flight", "First flight", "Fly once", Achievement.TYPE_STANDARD, 0);
        Games.Achievements.define("explorer", "Explorer", "Visit ten planets", Achievement.TYPE_INCREMENTAL, 10);
        // The flag is static, so it outlives each activity and must be reset for every test.
        SOAActivity.playServicesAvailable = false;
        controller = Robolectric.buildActivity(SOAActivity.class).setup();
        activity = controller.get();
    }

    /**
     * Registers the services package with the package manager so that availability checks find it.
     */
    private void installPlayServices() {
        PackageInfo playServices = new PackageInfo();
        playServices.packageName = "com.google.android.gms";
        shadowOf(activity.getPackageManager()).installPackage(playServices);
    }

    private void connect() {
        installPlayServices();
        activity.ConnectPlayServices();
        // idle() lets sign-in and the achievement load both complete before the caller asserts
        // anything.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void signsInAndLoadsTheAchievements() {
        connect();

        assertTrue(activity.IsConnectedGooglePlayServices());
        assertTrue(activity.IsLoadedAchievements());
        assertEquals(2, activity.NumAchievements());
        assertEquals("explorer", activity.GetAchievementId(1));
        assertTrue(activity.IsExistAchievement("explorer"));
        assertFalse(activity.IsExistAchievement("unknown"));
        assertFalse(activity.IsAchievementUnlocked("first_flight"));
        // An incremental achievement that has never been reported sits at step 0.
        assertEquals(0, activity.GetAchievementCurrentStep("explorer"));
        // The player id is a g followed by digits.
        assertTrue(activity.GetGooglePlayGamePlayerID().matches("g[0-9]+"));
    }

    @Test
    public void reportedAchievementsShowOnTheNextLoad() {
        installPlayServices();
        activity.ConnectPlayServices();
        // runOneTask runs only the first queued task, so the connection completes but the
        // achievement load has not answered yet.
        shadowOf(Looper.getMainLooper()).runOneTask();
        // Signed in, and the load not answered yet: nothing is known to report
        assertTrue(activity.IsConnectedGooglePlayServices());
        activity.SetReportAchievementTarget("first_flight");
        activity.ReportAchievement(1);
        assertFalse(activity.IsAchievementUnlocked("first_flight"));

        // Once the load has answered, reports still leave the loaded state unchanged until the
        // next connect reloads it.
        shadowOf(Looper.getMainLooper()).idle();
        activity.ReportAchievement(1);
        activity.SetReportAchievementTarget("explorer");
        // Incremental reports add steps. Four are reported now, and six more later reach 10 and
        // unlock the achievement.
        activity.ReportAchievement(4);
        assertFalse(activity.IsAchievementUnlocked("first_flight"));

        // Calling connect() again reloads the achievements, and the reload shows the earlier
        // reports.
        connect();
        assertTrue(activity.IsAchievementUnlocked("first_flight"));
        assertEquals(4, activity.GetAchievementCurrentStep("explorer"));
        assertFalse(activity.IsAchievementUnlocked("explorer"));

        activity.ReportAchievement(6);
        connect();
        assertTrue(activity.IsAchievementUnlocked("explorer"));
        assertEquals(10, activity.GetAchievementCurrentStep("explorer"));
    }

    @Test
    public void stoppingWhileConnectingDisconnects() {
        installPlayServices();
        activity.ConnectPlayServices();
        // Checked while the connection is still in progress, before the looper has run.
        assertTrue(activity.gameServices.isConnecting());
        // Stopping mid-connection leaves the activity disconnected once the queued work has run.
        controller.pause().stop();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.IsConnectedGooglePlayServices());
    }

    @Test
    public void achievementsScreenClearsOnItsResult() {
        // Without a connection, no screen is opened and the showing flag stays false.
        activity.ShowAchievements();
        assertFalse(activity.IsShowingAchievements());

        connect();
        activity.ShowAchievements();
        assertTrue(activity.IsShowingAchievements());
        ShadowActivity.IntentForResult screen = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Achievements.ACTION_SHOW_ACHIEVEMENTS, screen.intent.getAction());
        // An ordinary result clears the showing flag and keeps the connection.
        shadowOf(activity).receiveResult(screen.intent, Activity.RESULT_OK, null);
        assertFalse(activity.IsShowingAchievements());
        assertTrue(activity.IsConnectedGooglePlayServices());

        activity.ShowAchievements();
        screen = shadowOf(activity).getNextStartedActivityForResult();
        // A reconnect-required result also clears the flag, but it drops the connection.
        shadowOf(activity).receiveResult(screen.intent, GamesActivityResultCodes.RESULT_RECONNECT_REQUIRED, null);
        assertFalse(activity.IsShowingAchievements());
        assertFalse(activity.IsConnectedGooglePlayServices());
    }

    @Test
    public void withoutPlayServicesTheErrorDialogOffersTheUpdate() {
        // With the services package absent, connecting shows an error dialog instead of signing
        // in.
        activity.ConnectPlayServices();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertFalse(activity.IsConnectedGooglePlayServices());

        // The dialog's positive button starts the update screen under RC_ERROR_DIALOG.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult update = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(GameServicesManager.RC_ERROR_DIALOG, update.requestCode);
        // Cancelling the update shows a new dialog and the activity stays disconnected.
        shadowOf(activity).receiveResult(update.intent, Activity.RESULT_CANCELED, null);
        assertTrue(ShadowDialog.getLatestDialog() != dialog);
        assertFalse(activity.IsConnectedGooglePlayServices());

        // Once the package is present, an OK result from the update screen connects.
        installPlayServices();
        shadowOf(activity).receiveResult(update.intent, Activity.RESULT_OK, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.IsConnectedGooglePlayServices());
    }

    @Test
    public void connectionFailureStartsItsResolution() {
        installPlayServices();
        // A failure that carries a resolution makes the activity start it through an IntentSender
        // under RC_RESOLVE_ERROR.
        PendingIntent resolution = PendingIntent.getActivity(activity, 0, new Intent("sign_in"), PendingIntent.FLAG_IMMUTABLE);
        activity.gameServices.onConnectionFailed(new ConnectionResult(ConnectionResult.SIGN_IN_REQUIRED, resolution));
        assertEquals(GameServicesManager.RC_RESOLVE_ERROR, shadowOf(activity).getLastIntentSenderRequest().requestCode);

        // A cancelled resolution marks the login as failed, while an OK one connects after the
        // looper runs.
        activity.onActivityResult(GameServicesManager.RC_RESOLVE_ERROR, Activity.RESULT_CANCELED, null);
        assertTrue(activity.IsLoginFailedGooglePlayServices());

        activity.onActivityResult(GameServicesManager.RC_RESOLVE_ERROR, Activity.RESULT_OK, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.IsConnectedGooglePlayServices());
    }

    @Test
    public void connectionFailureWithoutResolutionReachesTheListener() {
        // A one-element array lets the anonymous listener record what it receives.
        final ConnectionResult[] error = new ConnectionResult[1];
        GameServicesManager manager = new GameServicesManager(activity, new GameServicesListener() {
            public void onConnected(Bundle connectionHint) {
            }

            public void onGooglePlayServicesAvailable() {
            }

            public void onError(ConnectionResult errorCode) {
                error[0] = errorCode;
            }
        });
        // A failure without a resolution reaches onError as the very same object, and nothing is
        // started.
        ConnectionResult failure = new ConnectionResult(ConnectionResult.SERVICE_MISSING, null);
        manager.onConnectionFailed(failure);
        assertSame(failure, error[0]);
        assertNull(shadowOf(activity).getLastIntentSenderRequest());
    }
}
