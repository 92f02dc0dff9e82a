/*
 * Stand-in for the native engine (not here, not rebuilt): a Robolectric shadow of NativeActivity.
 * NativeActivity.onCreate would load the engine's library and hand it the window; here onCreate
 * runs Activity.onCreate alone, and NativeActivity's native callbacks do nothing, so that an
 * activity of the engine goes through its whole lifecycle under Robolectric. It is named by
 * shadows= in robolectric.properties.
 */
package jb.Aska.engine;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.app.Activity;
import android.app.NativeActivity;
import android.os.Bundle;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

@Implements(NativeActivity.class)
public class ShadowNativeEngine extends ShadowActivity {
    @RealObject
    private NativeActivity realActivity;

    @Implementation
    protected void onCreate(Bundle savedInstanceState) {
        // Unlike NativeActivity, this skips loading the library; only Activity.onCreate runs.
        reflector(ActivityReflector.class, realActivity).onCreate(savedInstanceState);
    }

    @ForType(Activity.class)
    interface ActivityReflector {
        @Direct
        void onCreate(Bundle savedInstanceState);
    }
}
