/*
 * Runs the app in Robolectric from StartActivity: it agrees to the consent dialog, follows the
 * activity that starts next, which hosts the splash, and then the main screen, printing the
 * visible texts of each. A local config server and download host are open for the whole run and
 * closed by try-with-resources. next builds each started activity, and await drives the main
 * looper until the expected state appears.
 */
package com.cyvelix.oid.zshou;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyvelix.oid.zshou.activity.StartActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.Supplier;

import stubserver.ConfigServer;
import stubserver.DownloadHost;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app in Robolectric from its launcher activity, with the stand-in servers of stubs/
 * up, agrees to the consent dialog, and prints what each screen that it reaches shows (README).
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        try (ConfigServer config = new ConfigServer(ConfigServer.DEFAULT_DATA);
             DownloadHost download = new DownloadHost(4 * 1024 * 1024, 20)) {
            Activity start = Robolectric.buildActivity(StartActivity.class).setup().get();
            // The latest dialog is the consent dialog that StartActivity showed during setup.
            Dialog consent = ShadowDialog.getLatestDialog();
            print("StartActivity, consent dialog", consent.getWindow().getDecorView());
            // Agreeing stores the consent flag and calls the listener, which has to start the
            // activity that next picks up.
            consent.findViewById(R.id.btnAgree).performClick();

            Activity launcher = next(start);
            ViewGroup splash = launcher.findViewById(R.id.splash_container);
            // Either the splash container gets a child, the ad view, or the activity finishes
            // without one.
            await("the splash ad or the main screen", () -> splash.getChildCount() > 0 || launcher.isFinishing());
            print(launcher.getClass().getSimpleName(), splash);

            await("the main screen", launcher::isFinishing);
            Activity main = next(launcher);
            print(main.getClass().getSimpleName(), main.getWindow().getDecorView());
        }
    }

    private static Activity next(Activity from) {
        // getNextStartedActivity takes the intent off the queue; if no activity was started it is
        // null and getComponent throws.
        Intent intent = shadowOf(from).getNextStartedActivity();
        System.out.println("-> " + intent.getComponent().getShortClassName());
        try {
            // Builds the started class by name with the same intent and takes it through setup,
            // which includes create, start and resume.
            return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void await(String what, Supplier<Boolean> condition) throws InterruptedException {
        // At most 1000 rounds, each 10 ms of looper time plus 10 ms of real sleep, so about 10
        // seconds of both; the real sleep gives the server threads time to answer.
        for (int i = 0; i < 1000 && !condition.get(); i++) {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(10));
            Thread.sleep(10);
        }
        // Checked once more after the loop, so a state reached in the last round still passes.
        if (!condition.get()) {
            throw new AssertionError("not reached: " + what);
        }
    }

    private static void print(String screen, View root) {
        System.out.println("== " + screen);
        printTexts(root);
    }

    private static void printTexts(View view) {
        // A hidden or gone view is skipped together with all of its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Only non-empty texts are printed, indented by three spaces.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("   " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
