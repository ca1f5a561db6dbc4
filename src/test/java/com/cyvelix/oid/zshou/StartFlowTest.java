/*
 * Robolectric checks of the start-up path. StartActivity asks for consent once and then passes to
 * LauncherActivity. The launcher fetches the remote config from a loopback server and sets
 * AppConfig.adsDisabled from the answer. It then opens MainActivity, either a second after the
 * fetch ends or once the splash ad's time is over.
 */
package com.cyvelix.oid.zshou;

import android.app.Dialog;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyvelix.oid.zshou.activity.LauncherActivity;
import com.cyvelix.oid.zshou.activity.MainActivity;
import com.cyvelix.oid.zshou.activity.StartActivity;
import com.cyvelix.oid.zshou.common.AppConfig;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

import stubserver.ConfigServer;

import static com.cyvelix.oid.zshou.Screens.await;
import static com.cyvelix.oid.zshou.Screens.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartFlowTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Before
    public void adsOff() {
        // adsDisabled is static, so each test starts with ads off unless it sets otherwise.
        AppConfig.adsDisabled = true;
    }

    private static StartActivity agreeToConsent() {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        // The consent dialog is expected to be showing as soon as setup ends.
        Dialog consent = ShadowDialog.getLatestDialog();
        assertTrue(consent.isShowing());
        consent.findViewById(R.id.btnAgree).performClick();
        assertTrue(start.isFinishing());
        assertEquals(LauncherActivity.class.getName(), nextStarted(start));
        return start;
    }

    private static LauncherActivity launch() {
        return Robolectric.buildActivity(LauncherActivity.class).setup().get();
    }

    /** Once the fetch has been answered, or given up on, the main screen opens a second later. */
    private static void assertMainOpensAfterOneSecond(LauncherActivity launcher) throws InterruptedException {
        // An answer may come from another thread, so 200 ms of real time lets it be posted, and
        // idle() then runs it, which schedules the delayed start. After 990 ms of looper time
        // nothing may have started; 20 ms more (1010 ms) must open MainActivity.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(990));
        assertNull(nextStarted(launcher));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        assertEquals(MainActivity.class.getName(), nextStarted(launcher));
    }

    @Test
    public void firstStartAsksConsentThenTriesConfigThreeTimesAndOpensMain() throws Exception {
        AtomicInteger requests = new AtomicInteger();
        // The failing server binds ConfigServer.PORT itself and is stopped in finally, so a later
        // test can bind that port again.
        HttpServer down = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), ConfigServer.PORT), 0);
        down.createContext("/", exchange -> {
            requests.incrementAndGet();
            // A length of -1 sends the 503 with no body, so every request ends as a failed fetch.
            exchange.sendResponseHeaders(503, -1);
            exchange.close();
        });
        down.start();
        try {
            agreeToConsent();
            LauncherActivity launcher = launch();
            // The test waits for exactly three requests and checks the count again after
            // MainActivity opens, which shows that the launcher stops after the third failure.
            await(() -> requests.get() == 3, 10000);
            assertMainOpensAfterOneSecond(launcher);
            assertEquals(3, requests.get());
            assertTrue(AppConfig.adsDisabled);
        } finally {
            down.stop(0);
        }
    }

    @Test
    public void declineClosesStartWithoutLauncher() {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnDecline).performClick();
        assertTrue(start.isFinishing());
        assertNull(nextStarted(start));
    }

    @Test
    public void consentIsAskedOnlyOnce() {
        agreeToConsent();
        StartActivity again = Robolectric.buildActivity(StartActivity.class).setup().get();
        // The two activities together showed only one dialog, so the first agreement is remembered
        // and the second activity goes straight to the launcher.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        assertTrue(again.isFinishing());
        assertEquals(LauncherActivity.class.getName(), nextStarted(again));
    }

    @Test
    public void statusOneTurnsAdsOnAndShowsSplashAdUntilItsTimeIsOver() throws Exception {
        try (ConfigServer config = new ConfigServer(ConfigServer.DEFAULT_DATA)) {
            LauncherActivity launcher = launch();
            ViewGroup splash = launcher.findViewById(R.id.splash_container);
            await(() -> !AppConfig.adsDisabled, 10000);
            // TTAdManager posts the splash load to the main looper, and the splash ad ends its
            // countdown 3000 ms after its listener is set. This first second of looper time lets
            // the ad reach the container.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertEquals(1, splash.getChildCount());
            assertEquals("887100001", AppConfig.getSplashCodeId());
            assertEquals("设备工具箱", AppConfig.getAppName());
            assertTrue(((TextView) splash.getChildAt(0)).getText().toString().contains("广告"));
            // Three seconds in, MainActivity must not have opened yet; by five seconds, after the
            // countdown, it must have.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            assertNull(nextStarted(launcher));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            assertEquals(MainActivity.class.getName(), nextStarted(launcher));
        }
    }

    @Test
    public void otherStatusOrUnknownKeyKeepsAdsOff() throws Exception {
        // Two configs must leave ads off: an entry for this package whose status is 0, and an
        // empty object with no entry at all.
        for (String data : new String[]{"{\"com.cyvelix.oid.zshou\":{\"appName\":\"x\",\"status\":\"0\",\"huawei\":\"1\"}}", "{}"}) {
            Path file = folder.newFile().toPath();
            Files.writeString(file, data);
            try (ConfigServer config = new ConfigServer(file)) {
                // Setting the flag to false first makes the await below wait for the launcher to
                // turn it back on, instead of passing at once.
                AppConfig.adsDisabled = false;
                LauncherActivity launcher = launch();
                await(() -> AppConfig.adsDisabled, 10000);
                assertMainOpensAfterOneSecond(launcher);
                assertEquals(0, ((ViewGroup) launcher.findViewById(R.id.splash_container)).getChildCount());
            }
        }
    }
}
