/*
 * Drives SOAActivity's Facebook login, logout, friend invite and app event calls as they run under
 * Robolectric. Each screen the activity launches is answered by hand. Request results read 0 while
 * a request is open, 1 on success and 2 on cancel or error. setUp clears the current access token
 * before building the activity, so every test starts logged out.
 */
package com.valvirio.android_googleplay.StarOceanj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.facebook.AccessToken;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FacebookTest {
    /**
     * These two permissions are passed to every login, and the login screen must receive them in
     * this order.
     */
    private static final String[] PERMISSIONS = {"public_profile", "user_friends"};

    private SOAActivity activity;

    @Before
    public void setUp() {
        AccessToken.setCurrentAccessToken(null);
        activity = Robolectric.buildActivity(SOAActivity.class).setup().get();
    }

    /**
     * Takes the next screen launched for a result and delivers the given result code and data to
     * the activity. It returns that screen's intent so its extras can be checked.
     */
    private Intent answer(int resultCode, Intent data) {
        ShadowActivity.IntentForResult screen = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).receiveResult(screen.intent, resultCode, data);
        return screen.intent;
    }

    @Test
    public void loginMakesTheUserCurrent() {
        assertTrue(activity.FacebookLogin(PERMISSIONS));
        // Until the screen answers, the request stays open and its result reads 0.
        assertTrue(activity.FacebookIsProcessing());
        assertEquals(0, activity.FacebookGetRequestResult());
        // A user_id extra in an OK result becomes the logged-in user's id.
        Intent screen = answer(Activity.RESULT_OK, new Intent().putExtra("user_id", "10001"));
        assertEquals(Arrays.asList(PERMISSIONS), screen.getStringArrayListExtra("permissions"));

        assertFalse(activity.FacebookIsProcessing());
        assertEquals(1, activity.FacebookGetRequestResult());
        assertTrue(activity.FacebookIsLogin());
        assertEquals("10001", activity.FacebookGetUserID());
    }

    @Test
    public void loginStartsNothingWhileOpenOrWithATokenCurrent() {
        activity.FacebookLogin(PERMISSIONS);
        shadowOf(activity).getNextStartedActivityForResult();
        // A second login while one is still open returns false and launches nothing.
        assertFalse(activity.FacebookLogin(PERMISSIONS));
        assertNull(shadowOf(activity).getNextStartedActivityForResult());

        // The result is set to 2 by hand to show that a login with a token already current resets
        // it to 1 without opening a screen.
        activity.facebookRequestResult = 2;
        AccessToken.setCurrentAccessToken(new AccessToken("10002"));
        assertTrue(activity.FacebookLogin(PERMISSIONS));
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        assertEquals(1, activity.FacebookGetRequestResult());
    }

    @Test
    public void cancelledOrFailedLoginReportsTwo() {
        activity.FacebookLogin(PERMISSIONS);
        // A cancelled screen and an OK result carrying an error extra both end with result 2 and
        // no user.
        answer(Activity.RESULT_CANCELED, null);
        assertEquals(2, activity.FacebookGetRequestResult());
        assertFalse(activity.FacebookIsLogin());
        // With no user, the id reads as an empty string, not null.
        assertEquals("", activity.FacebookGetUserID());

        activity.FacebookLogin(PERMISSIONS);
        answer(Activity.RESULT_OK, new Intent().putExtra("error", "network"));
        assertEquals(2, activity.FacebookGetRequestResult());
        assertFalse(activity.FacebookIsLogin());
    }

    @Test
    public void logoutLeavesNoToken() {
        // Logout clears even a token set directly, leaving no user.
        AccessToken.setCurrentAccessToken(new AccessToken("10003"));
        activity.FacebookLogout();
        assertFalse(activity.FacebookIsLogin());
        assertEquals("", activity.FacebookGetUserID());
    }

    @Test
    public void inviteFriendReportsTheRequest() {
        assertTrue(activity.FacebookInviteFriend("20001", "Come and play"));
        // A second invite while the first is still open is refused.
        assertFalse(activity.FacebookInviteFriend("20001", "Come and play"));
        Intent screen = answer(Activity.RESULT_OK, new Intent());
        assertEquals("20001", screen.getStringExtra("to"));
        assertEquals("Come and play", screen.getStringExtra("message"));
        // The invite is limited to people who do not use the app yet.
        assertEquals("APP_NON_USERS", screen.getStringExtra("filters"));
        // A finished invite sets both its own result and the shared request result.
        assertEquals(1, activity.FacebookGetInviteFriendResult());
        assertEquals(1, activity.FacebookGetRequestResult());

        activity.FacebookInviteFriend("20002", "Come and play");
        answer(Activity.RESULT_CANCELED, null);
        assertEquals(2, activity.FacebookGetInviteFriendResult());
        assertEquals(2, activity.FacebookGetRequestResult());
    }

    @Test
    public void eventsReachTheLoggerWithTheirParameters() {
        // Each event call is expected to write one line under the AppEventsLogger tag: the event
        // name followed by its parameters as key=value pairs.
        activity.FacebookSendEventAchievedJoin(3);
        activity.FacebookSendPlanetClear7(12);
        activity.FacebookSendPlayerRank50();
        activity.FacebookSendTutorialCompletion("intro");
        activity.FacebookSendPurchase("gems_100", "JPY", "120.5");

        List<String> events = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("AppEventsLogger")) {
            events.add(item.msg);
        }
        // The lines must match the calls in the order they were made. The purchase line puts the
        // amount and currency before its parameters, and fb_content_type=gems is not among the
        // arguments passed.
        assertEquals(Arrays.asList(
                "event_achieved_join fb_level=3",
                "planet_clear_7 fb_content_id=12",
                "player_rank_50 fb_success=1",
                "tutorial_completion fb_content_id=intro fb_success=1",
                "purchase 120.5 JPY fb_content_id=gems_100 fb_content_type=gems fb_currency=JPY"), events);
    }
}
