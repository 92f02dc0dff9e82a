/*
 * The start: plays the device that launches the game. Under Robolectric (the host) it creates
 * SOAActivity with the engine's stand-in in place, takes it through create, start and resume,
 * prints what the running activity reports, then pauses, stops and destroys it.
 */
package jb.Aska.engine;

import com.valvirio.android_googleplay.StarOceanj.SOAActivity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class Launcher {

    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(Launcher.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() {
        ActivityController<SOAActivity> controller = Robolectric.buildActivity(SOAActivity.class).create().start().resume().visible();
        SOAActivity activity = controller.get();
        System.out.println("package: " + activity.GetApplicationID());
        System.out.println("version: " + activity.GetApplicationVersion());
        System.out.println("display: " + activity.GetDisplayWidth() + "x" + activity.GetDisplayHeight());
        controller.pause().stop().destroy();
        System.out.println("stopped");
    }
}
