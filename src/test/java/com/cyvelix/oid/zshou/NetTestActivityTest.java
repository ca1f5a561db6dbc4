package com.cyvelix.oid.zshou;

import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import com.cyvelix.oid.zshou.activity.NetTestActivity;
import com.cyvelix.oid.zshou.common.AppConfig;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubserver.DownloadHost;

import static com.cyvelix.oid.zshou.Screens.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NetTestActivityTest {
    private NetTestActivity screen;
    private TextView startBtn;

    @Before
    public void open() {
        AppConfig.adsDisabled = true;
        screen = Robolectric.buildActivity(NetTestActivity.class).setup().get();
        startBtn = screen.findViewById(R.id.startBtn);
    }

    private String text(int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private void tap() {
        startBtn.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void wholeDownloadShowsSpeedsAndResetsButton() throws Exception {
        try (DownloadHost host = new DownloadHost(256 * 1024, 40)) {
            tap();
            assertEquals("停止测试", startBtn.getText().toString());
            await(() -> startBtn.getText().toString().equals("开始测试"), 10000);
            assertTrue(text(R.id.value2), text(R.id.value2).matches("\\d+\\.\\d\\dMbps") && !text(R.id.value2).equals("0.00Mbps"));
            assertTrue(text(R.id.value3).matches("\\d+\\.\\d\\dMbps"));
            assertTrue(text(R.id.value1).matches("\\d+ms"));
        }
    }

    @Test
    public void secondTapStopsAndClearsValues() throws Exception {
        try (DownloadHost host = new DownloadHost(64L * 1024 * 1024, 40)) {
            tap();
            await(() -> text(R.id.value2).endsWith("Mbps"), 10000);
            tap();
            assertEquals("开始测试", startBtn.getText().toString());
            await(() -> text(R.id.value1).equals("0") && text(R.id.value2).equals("0") && text(R.id.value3).equals("0"), 10000);
        }
    }

    @Test
    public void hostDownShowsTip() throws Exception {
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
