/*
 * Robolectric checks of the network speed screen against a local DownloadHost. A tap starts a
 * download on a background thread and switches the button to its running label; results reach the
 * labels through the main looper, which tap and await idle. The tests cover a full run, a stop
 * midway, a stop followed by a restart, leaving the screen, and a host that is gone. Each host is
 * opened in try-with-resources, so it is closed even when an assertion fails.
 */
package com.cyvelix.oid.zshou;

import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import com.cyvelix.oid.zshou.activity.NetTestActivity;
import com.cyvelix.oid.zshou.common.AppConfig;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import stubserver.DownloadHost;

import static com.cyvelix.oid.zshou.Screens.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NetTestActivityTest {
    private ActivityController<NetTestActivity> controller;
    private NetTestActivity screen;
    private TextView startBtn;

    @Before
    public void open() {
        AppConfig.adsDisabled = true;
        controller = Robolectric.buildActivity(NetTestActivity.class).setup();
        screen = controller.get();
        startBtn = screen.findViewById(R.id.startBtn);
    }

    private String text(int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private void tap() {
        startBtn.performClick();
        // Idling right after the click runs whatever the click posted to the main thread, so the
        // button label can be asserted straight away.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void wholeDownloadShowsSpeedsAndResetsButton() throws Exception {
        try (DownloadHost host = new DownloadHost(256 * 1024, 40)) {
            tap();
            assertEquals("停止测试", startBtn.getText().toString());
            await(() -> startBtn.getText().toString().equals("开始测试"), 10000);
            // Accepts two-decimal values such as 3.27Mbps and rejects 0.00Mbps; the label text is
            // passed in as the failure message.
            assertTrue(text(R.id.value2), text(R.id.value2).matches("\\d+\\.\\d\\dMbps") && !text(R.id.value2).equals("0.00Mbps"));
            // 16 KiB every 40 ms is about 0.4 MiB, or 3.3 Mbit, a second
            assertTrue(text(R.id.value2), Double.parseDouble(text(R.id.value2).replace("Mbps", "")) > 1);
            assertTrue(text(R.id.value3).matches("\\d+\\.\\d\\dMbps"));
            assertTrue(text(R.id.value1).matches("\\d+ms"));
        }
    }

    @Test
    public void secondTapStopsAndClearsValues() throws Exception {
        // 64 MiB (67,108,864 bytes) keeps the download running long enough for the second tap to
        // land mid-transfer.
        try (DownloadHost host = new DownloadHost(64L * 1024 * 1024, 40)) {
            tap();
            await(() -> text(R.id.value2).endsWith("Mbps"), 10000);
            tap();
            assertEquals("开始测试", startBtn.getText().toString());
            // await polls every 10 ms and idles the main looper each time, so resets that arrive
            // later through the looper are still seen.
            await(() -> text(R.id.value1).equals("0") && text(R.id.value2).equals("0") && text(R.id.value3).equals("0"), 10000);
        }
    }

    @Test
    public void stopThenStartAgainRunsToTheEnd() throws Exception {
        try (DownloadHost host = new DownloadHost(64 * 1024, 200)) {
            tap();
            Thread.sleep(100); // the first download now waits for its second chunk
            // These two taps stop the run and then start a new one at once. The test expects the
            // new run to keep the running label and still reach the idle label.
            tap();
            tap();
            assertEquals("停止测试", startBtn.getText().toString());
            await(() -> startBtn.getText().toString().equals("开始测试"), 10000);
        }
    }

    @Test
    public void leavingTheScreenEndsTheDownload() throws Exception {
        try (DownloadHost host = new DownloadHost(64L * 1024 * 1024, 40)) {
            tap();
            // Reads the private field by name, so renaming downloadThread in the activity breaks
            // this test with NoSuchFieldException.
            Field field = NetTestActivity.class.getDeclaredField("downloadThread");
            field.setAccessible(true);
            Thread download = (Thread) field.get(screen);
            controller.pause().stop().destroy();
            // The bounded join keeps a thread that never ends from hanging the test; the assert
            // below then fails instead.
            download.join(10000);
            assertFalse(download.isAlive());
        }
    }

    @Test
    public void hostDownShowsTip() throws Exception {
        // Opening and closing a host before the tap leaves the download nothing to connect to.
        new DownloadHost(1, 0).close();
        tap();
        await(() -> ShadowDialog.getLatestDialog() instanceof QMUITipDialog, 10000);
        Dialog tip = ShadowDialog.getLatestDialog();
        assertTrue(tip.isShowing());
        assertTrue(Screens.showsText(tip.getWindow().getDecorView(), "网络连接失败，请重试！"));
        assertEquals("开始测试", startBtn.getText().toString());
        assertEquals("0", text(R.id.value1));
    }
}
