/*
 * Exercises the activity's keyboard round trip, its web view overlay, its root-URI trimming and
 * its splash image under Robolectric. setUp clears the static web view fields before building a
 * fresh activity, because building a new activity does not reset statics. The keyboard helpers
 * start the request and build the requested KeyboardActivity from that very intent. They then pass
 * the keyboard's result back through onActivityResult. Posted UI work and layout are flushed by
 * idling the main looper before the checks run.
 */
package com.valvirio.android_googleplay.StarOceanj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;

import com.valvirio.android_googleplay.StarOceann.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBuild;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    private static final String PAGE = "https://www.news.game.example.com/info/index.html";

    private SOAActivity activity;

    @Before
    public void setUp() {
        SOAActivity.webView = null;
        SOAActivity.webViewShowing = false;
        activity = Robolectric.buildActivity(SOAActivity.class).setup().get();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Building the keyboard from the started intent gives it the same extras that the activity
     * sent.
     */
    private KeyboardActivity openKeyboard(int kind, int maxLength, int lines, String text) {
        activity.StartKeyboardActivity(kind, maxLength, lines, text);
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(SOAActivity.KEYBOARD_REQUEST_CODE, request.requestCode);
        return Robolectric.buildActivity(KeyboardActivity.class, request.intent).setup().get();
    }

    /**
     * The two activities are built separately, so the keyboard's result reaches the activity only
     * by being passed to onActivityResult here.
     */
    private void closeKeyboard(KeyboardActivity keyboard) {
        ShadowActivity shadow = shadowOf(keyboard);
        activity.onActivityResult(SOAActivity.KEYBOARD_REQUEST_CODE, shadow.getResultCode(), shadow.getResultIntent());
    }

    @Test
    public void keyboardReturnsTheTypedText() {
        KeyboardActivity keyboard = openKeyboard(0, 12, 1, "Captain");
        EditText editText = keyboard.editText;
        assertEquals("Captain", editText.getText().toString());
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_NORMAL, editText.getInputType());
        assertFalse(activity.IsEndKeyboardActivity());

        // 25 characters are typed against a maximum of 12, so the result is cut to 'Captain Nova'.
        // Enter, on key release, finishes the keyboard.
        editText.setText("Captain Nova of the fleet");
        editText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        assertTrue(keyboard.isFinishing());
        closeKeyboard(keyboard);
        assertTrue(activity.IsEndKeyboardActivity());
        assertEquals("Captain Nova", activity.GetEditText());
    }

    @Test
    public void keyboardKindsAndCancel() {
        assertEquals(InputType.TYPE_CLASS_NUMBER, openKeyboard(1, 4, 1, "").editText.getInputType());

        // Five lines switch the field to multi-line text with at most five lines.
        KeyboardActivity keyboard = openKeyboard(0, 200, 5, "Log");
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE, keyboard.editText.getInputType());
        assertEquals(5, keyboard.editText.getMaxLines());
        keyboard.editText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A));
        assertFalse(keyboard.isFinishing());

        // Finishing without Enter gives RESULT_CANCELED. The activity still reports the keyboard
        // as ended, and it returns empty text, not the starting 'Log'.
        keyboard.finish();
        closeKeyboard(keyboard);
        assertEquals(Activity.RESULT_CANCELED, shadowOf(keyboard).getResultCode());
        assertTrue(activity.IsEndKeyboardActivity());
        assertEquals("", activity.GetEditText());
    }

    @Test
    public void webViewShowsThePageInTheOverlay() {
        // As the checks below show, the second to fifth arguments become the left margin, top
        // margin, width and height of the web view in the overlay.
        activity.ShowWebView(PAGE, 10, 20, 300, 400, false, null, false, 0, 0, 0);
        idle();
        assertTrue(activity.IsShowingWebView());
        WebView webView = SOAActivity.webView;
        assertSame(SOAActivity.overlayLayout, webView.getParent());
        assertEquals(PAGE, shadowOf(webView).getLastLoadedUrl());
        assertSame(activity, shadowOf(webView).getJavascriptInterface("C"));
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) webView.getLayoutParams();
        assertEquals(300, params.width);
        assertEquals(400, params.height);
        assertEquals(10, params.leftMargin);
        assertEquals(20, params.topMargin);

        // The first call has no URL but does have HTML. The second call reuses the same web view,
        // whose last loadData must be that HTML and whose width follows the new 320.
        activity.ShowWebView(null, 0, 0, 320, 480, false, "<p>Your name</p>", true, 0, 0, 0);
        activity.ShowWebView("about:blank", 0, 0, 320, 480, false, "<p>Your name</p>", true, 0, 0, 0);
        idle();
        assertEquals("<p>Your name</p>", shadowOf(webView).getLastLoadData().data);
        assertEquals(320, webView.getLayoutParams().width);

        // The layout request is checked before idling, since idling runs the pending layout pass.
        activity.resize(1.5f);
        SOAActivity.AddViewCloseButton();
        assertTrue(SOAActivity.overlayLayout.isLayoutRequested());
        idle();
        activity.onNegativeButtonClicked(null);
        assertFalse(activity.IsShowingWebView());
    }

    @Test
    public void webViewOpensTheOutsideBrowserOrNothing() {
        // With neither a URL nor HTML, nothing is shown and no web view is made.
        activity.ShowWebView(null, 0, 0, 320, 480, false, null, false, 0, 0, 0);
        assertFalse(activity.IsShowingWebView());
        assertNull(SOAActivity.webView);

        // A true sixth argument sends the URL to a browser through ACTION_VIEW instead of making a
        // web view.
        activity.ShowWebView(PAGE, 0, 0, 320, 480, true, null, false, 0, 0, 0);
        Intent browser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(PAGE, browser.getDataString());
        assertNull(SOAActivity.webView);
    }

    @Test
    public void rootUriKeepsThreeLabelsAndAPlainFirstSegment() {
        activity.SetRootURI(PAGE);
        assertEquals("game.example.com/info/", activity.webViewRootUri);
        activity.SetRootURI("https://example.com/index.html");
        assertEquals("example.com", activity.webViewRootUri);
        activity.SetRootURI("https://example.com");
        assertEquals("example.com", activity.webViewRootUri);
        activity.SetRootURI(null);
        assertEquals("", activity.webViewRootUri);
    }

    @Test
    public void splashImageCoversTheWindowUntilPopped() {
        // The image shown at startup is popped first, so the push is seen to attach it anew.
        activity.PopSplashImage();
        idle();
        activity.PushSplashImage();
        idle();
        assertTrue(activity.splashImage.isAttachedToWindow());
        assertEquals(R.drawable.launch, shadowOf(activity.splashImage.getDrawable()).getCreatedFromResId());

        activity.PopSplashImage();
        idle();
        assertFalse(activity.splashImage.isAttachedToWindow());
        assertFalse(SOAActivity.splashImageShown);

        // On this device model a push makes no splash image.
        ShadowBuild.setModel("KYV31");
        activity.splashImage = null;
        activity.PushSplashImage();
        assertNull(activity.splashImage);
    }
}
