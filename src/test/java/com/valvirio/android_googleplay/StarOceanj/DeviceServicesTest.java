/*
 * Exercises SOAActivity's device-facing queries and actions under Robolectric. Covered are
 * identity and clock values, display and window flags, network and battery state, storage and
 * memory, saved data and hashing, files and clipboard, permission requests, and the intents the
 * activity starts for settings screens and outside apps. Each test builds a fresh activity after
 * setUp has fixed the device id, the model and the default time zone, and tearDown restores the
 * zone. idle() runs work queued on the main looper before its effect is checked, and started()
 * pops the next launched intent.
 */
package com.valvirio.android_googleplay.StarOceanj;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.BatteryManager;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.WindowManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Collections;
import java.util.TimeZone;
import java.util.UUID;

@RunWith(RobolectricTestRunner.class)
public class DeviceServicesTest {
    /**
     * Captured when the test object is created so tearDown can restore the JVM-wide default that
     * setUp overwrites. Without it, later tests in the same JVM would run in the changed zone.
     */
    private final TimeZone timeZone = TimeZone.getDefault();
    private SOAActivity activity;

    @Before
    public void setUp() {
        // Seeded before the activity is built so that the advertisement id query returns this
        // value.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "8af3c1d2e4b5f607");
        ShadowBuild.setModel("SO-51A");
        // This zone is nine hours ahead of UTC, so GetOffsetFromUTC is expected to return 9 * 60 *
        // 60 seconds.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Tokyo"));
        // setup() takes the activity through create, start and resume before any query is made.
        activity = Robolectric.buildActivity(SOAActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        TimeZone.setDefault(timeZone);
    }

    /**
     * Runs every task already queued on the main looper, for calls whose effect is posted rather
     * than applied inline.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Pops the next intent the activity started, so successive calls check launches in the order
     * they happened.
     */
    private Intent started() {
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void identityAnswersFromTheDevice() {
        assertEquals("1.5.0", activity.GetApplicationVersion());
        assertEquals("com.example.android_googleplay.StarOceann", activity.GetApplicationID());
        assertEquals("SO-51A", activity.GetDeviceName());
        assertEquals(9 * 60 * 60, activity.GetOffsetFromUTC());
        assertEquals("8af3c1d2e4b5f607", activity.GetDeviceAdvertisementID());
        String userId = activity.GetUniqueUserID();
        // Parsing the id and printing it back must give the same text, so the id is a UUID in
        // canonical lowercase form.
        assertEquals(userId, UUID.fromString(userId).toString());
        // A second activity returns the same id, so the id stays fixed across activities rather
        // than being made anew for each one.
        assertEquals(userId, Robolectric.buildActivity(SOAActivity.class).setup().get().GetUniqueUserID());
        assertFalse(activity.IsEnablePartyTrack());
    }

    @Test
    public void displayAndScreenModes() {
        // These figures match Robolectric's default display, on which the status bar height reads
        // as 0.
        assertEquals(320, activity.GetDisplayWidth());
        assertEquals(470, activity.GetDisplayHeight());
        assertEquals(320, activity.GetRealWidth());
        assertEquals(470, activity.GetRealHeight());
        assertEquals(0, activity.GetStatusBarHeight());
        assertEquals(1, activity.IsMaterialDesign());

        // idle() runs any window change the call queued before the keep-screen-on flag is read.
        // Passing 1 sets the flag and passing 0 clears it.
        activity.LockSleep(1);
        idle();
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        activity.LockSleep(0);
        idle();
        assertEquals(0, activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        View decorView = activity.getWindow().getDecorView();
        // The flags are cleared first so the test shows that regaining focus sets them again.
        decorView.setSystemUiVisibility(0);
        activity.onWindowFocusChanged(true);
        // Unlike idle(), idleFor also runs tasks posted with a delay of up to 500 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // The expected flags are immersive sticky full screen: status and navigation bars hidden,
        // with the layout drawn as if they were absent.
        assertEquals(View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN,
                decorView.getSystemUiVisibility());
    }

    @Test
    public void networkStatusIsOfflineWifiOrMobile() {
        ConnectivityManager connectivity = activity.getSystemService(ConnectivityManager.class);
        // No active network reads as 0, Wi-Fi as 1 and mobile as 2. A Wi-Fi network that is not
        // connected falls back to 0.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        assertEquals(0, activity.GetNetworkStatus());
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        assertEquals(1, activity.GetNetworkStatus());
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        assertEquals(2, activity.GetNetworkStatus());
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        assertEquals(0, activity.GetNetworkStatus());
    }

    /**
     * Sends a battery-changed broadcast with the given extras. The looper is then drained so the
     * activity's receiver has handled it before anything is asserted.
     */
    private void battery(boolean present, int status, int level, int scale) {
        activity.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_PRESENT, present)
                .putExtra(BatteryManager.EXTRA_STATUS, status).putExtra(BatteryManager.EXTRA_LEVEL, level)
                .putExtra(BatteryManager.EXTRA_SCALE, scale));
        idle();
    }

    @Test
    public void batteryFollowsItsBroadcast() {
        battery(true, BatteryManager.BATTERY_STATUS_CHARGING, 40, 200);
        // A level of 40 on a scale of 200 gives 0.2, and charging reports state 1.
        assertEquals(0.2f, activity.GetBattery(), 0f);
        assertEquals(1, activity.GetBattery_State());
        battery(true, BatteryManager.BATTERY_STATUS_DISCHARGING, 150, 200);
        // A level of 150 on a scale of 200 gives 0.75, and discharging reports state 0.
        assertEquals(0.75f, activity.GetBattery(), 0f);
        assertEquals(0, activity.GetBattery_State());
        // A broadcast that says no battery is present leaves the last level in place, so 0.75
        // remains.
        battery(false, BatteryManager.BATTERY_STATUS_CHARGING, 10, 200);
        assertEquals(0.75f, activity.GetBattery(), 0f);
    }

    @Test
    public void storageAndMemoryFigures() {
        assertTrue(activity.GetDeviceFreeSize() > 0);
        // The SD card figure is checked with external storage marked as mounted.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        assertTrue(activity.GetSDCardFreeSize() > 0);
        // The heap maximum equals the JVM's own Runtime.maxMemory, and the other heap figures are
        // checked only against each other.
        assertEquals(Runtime.getRuntime().maxMemory(), activity.GetHeapMaxSize());
        assertTrue(activity.GetJavaHeapTotalSize() >= activity.GetJavaHeapFreeSize());
        assertTrue(activity.GetAvailableHeapSize() < activity.GetHeapMaxSize());
        assertTrue(activity.GetNativeHeapAllocatedSize() >= 0);
        // This call only writes figures out. It is here to show that it completes without
        // throwing.
        activity.PrintMemorySize();
    }

    @Test
    public void dataAndFiles() throws Exception {
        activity.SetSaveInt("stage", 12);
        assertEquals(12, activity.GetSaveInt("stage"));
        // A key that was never set reads as 0.
        assertEquals(0, activity.GetSaveInt("missing"));
        // The expected strings are the standard MD5 and SHA-256 digests of the ASCII bytes of abc,
        // in lowercase hex.
        assertEquals("900150983cd24fb0d6963f7d28e17f72", activity.GetHash_MD5("abc".getBytes()));
        assertEquals("ba7816bf8f01cfea414140de5dae2223b00361a396177a9cb410ff61f20015ad", activity.GetHash_SHA256("abc"));
        // A one-entry map serialises to compact JSON with no spaces.
        assertEquals("{\"stage\":3}", SOAActivity.mapToJsonString(Collections.singletonMap("stage", 3)));

        // Builds a throwaway folder holding one file, so the test can check both the date format
        // and that ClearCache removes the whole folder.
        File folder = Files.createTempDirectory("cache").toFile();
        File file = new File(folder, "save.dat");
        Files.write(file.toPath(), new byte[] {1});
        // Fixes the file's time so that the formatted result, year/month/day followed by 24-hour
        // time, can be compared exactly.
        assertTrue(file.setLastModified(1765589400000L));
        assertEquals("2025/12/13 10:30:00", activity.GetFileModificationDate(file.getPath()));
        assertTrue(activity.ClearCache(folder.getPath()));
        // Waits up to 100 polls of 50 ms, five seconds in all, for the folder to disappear after
        // ClearCache has returned.
        for (int i = 0; i < 100 && folder.exists(); i++) {
            Thread.sleep(50);
        }
        assertFalse(folder.exists());

        // The copied text becomes the first item of the primary clip.
        activity.ClipBoard("code-1234");
        assertEquals("code-1234", activity.getSystemService(ClipboardManager.class).getPrimaryClip().getItemAt(0).getText());
    }

    @Test
    public void permissionsAndSettings() {
        String[] camera = {Manifest.permission.CAMERA};
        // When no rationale is due, the permission is requested at once under
        // PERMISSION_REQUEST_CODE.
        activity.RequestPermissions(camera[0], camera, "For your photo");
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(SOAActivity.PERMISSION_REQUEST_CODE, request.requestCode);
        assertArrayEquals(camera, request.requestedPermissions);

        String[] contacts = {Manifest.permission.READ_CONTACTS};
        // When a rationale is due, the given message is shown in a dialog first. The request goes
        // out only after the dialog's positive button is pressed.
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(contacts[0], true);
        activity.RequestPermissions(contacts[0], contacts, "To invite friends");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("To invite friends", shadowOf(dialog).getMessage());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertArrayEquals(contacts, shadowOf(activity).getLastRequestedPermission().requestedPermissions);

        // A permission that is already granted is not requested again, so the last recorded
        // request is still the contacts one.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        activity.RequestPermissions(Manifest.permission.RECORD_AUDIO, new String[] {Manifest.permission.RECORD_AUDIO}, "");
        assertArrayEquals(contacts, shadowOf(activity).getLastRequestedPermission().requestedPermissions);

        // Each settings opener starts one intent. The app details screen is addressed by a
        // package: URI built from the app id.
        activity.OpenLocationSetting();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, started().getAction());
        activity.OpenApplicationSettings();
        Intent settings = started();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:com.example.android_googleplay.StarOceann", settings.getDataString());
    }

    @Test
    public void outsideAppsGetTheirIntents() {
        // The browser intent carries the URL unchanged as its data.
        activity.OpenBrowser("https://example.com/news");
        assertEquals("https://example.com/news", started().getDataString());
        // The invite intent is an ACTION_SEND aimed at one package, with the text in EXTRA_TEXT.
        activity.InviteByTwitter("Join my fleet");
        Intent twitter = started();
        assertEquals(Intent.ACTION_SEND, twitter.getAction());
        assertEquals("com.twitter.android", twitter.getPackage());
        assertEquals("Join my fleet", twitter.getStringExtra(Intent.EXTRA_TEXT));
        activity.InviteByMail("Come along", "Join my fleet");
        Intent mail = started();
        // Mail uses a bare mailto: URI and passes the subject as an extra.
        assertEquals("mailto:", mail.getDataString());
        assertEquals("Come along", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        activity.InviteByLine("Join my fleet & win");
        // The message is URL-encoded into the URI path, so spaces become + and & becomes %26.
        assertEquals("line://msg/text/Join+my+fleet+%26+win", started().getDataString());
        // The started intent carries the first of the two addresses passed.
        activity.LaunchLobi("https://store.example/lobi", "nakamap://chat");
        assertEquals("https://store.example/lobi", started().getDataString());

        // Registering a launcher activity for the package is enough to turn this check from false
        // to true.
        assertFalse(activity.IsInstalledLine());
        ResolveInfo line = new ResolveInfo();
        line.activityInfo = new ActivityInfo();
        line.activityInfo.packageName = "jp.naver.line.android";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), line);
        assertTrue(activity.IsInstalledLine());
        // No sign-in has happened in this test, so the login check reads false.
        assertFalse(activity.IsLoginTwitter());
    }
}
