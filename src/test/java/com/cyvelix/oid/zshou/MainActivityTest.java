/*
 * Robolectric checks of the home screen. With ads off and the device's brand, model, release and
 * data-partition size set through shadows, the first test reads each info label, then clicks each
 * tool button and checks which activity it starts. The second test turns ads on and expects
 * exactly one banner view in the ad container. AppConfig.adsDisabled is a static flag, so each
 * test sets it before building the activity rather than relying on what an earlier test left
 * behind.
 */
package com.cyvelix.oid.zshou;

import android.os.Environment;
import android.os.Looper;
import android.text.format.Formatter;
import android.view.ViewGroup;
import android.widget.TextView;


import com.cyvelix.oid.zshou.activity.CompassActivity;
import com.cyvelix.oid.zshou.activity.DecibelsActivity;
import com.cyvelix.oid.zshou.activity.GradienterActivity;
import com.cyvelix.oid.zshou.activity.MainActivity;
import com.cyvelix.oid.zshou.activity.MineActivity;
import com.cyvelix.oid.zshou.activity.NetTestActivity;
import com.cyvelix.oid.zshou.common.AdManager;
import com.cyvelix.oid.zshou.common.AppConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowStatFs;

import static com.cyvelix.oid.zshou.Screens.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Casts without a check, so an id whose view is not a TextView fails with ClassCastException
     * rather than with an assertion.
     */
    private static String text(MainActivity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    @Test
    public void showsDeviceFactsAndOpensEachTool() {
        AppConfig.adsDisabled = true;
        ShadowBuild.setBrand("Acme");
        ShadowBuild.setModel("A1");
        ShadowBuild.setVersionRelease("14");
        // Registers 1000 blocks, 400 free and 250 available for the data directory. With the
        // 4096-byte blocks used below, the screen must show 1000 × 4096 = 4,096,000 bytes in total
        // and 250 × 4096 = 1,024,000 bytes available, so the free count of 400 must not be the one
        // it shows.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1000, 400, 250);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        assertEquals("Acme", text(main, ViewIds.basicInfoValue1));
        assertEquals("A1", text(main, ViewIds.basicInfoValue2));
        assertEquals("Android 14", text(main, ViewIds.basicInfoValue3));
        assertEquals("核心数：" + Runtime.getRuntime().availableProcessors(), text(main, ViewIds.cpuValue1));
        // Only the label's shape is checked here, not the frequencies themselves.
        assertTrue(text(main, ViewIds.cpuValue2).matches("频率范围:.+Hz~.+Hz"));
        android.content.Context app = RuntimeEnvironment.getApplication();
        assertEquals("总大小：" + Formatter.formatFileSize(app, 1000 * 4096L), text(main, ViewIds.netValue1));
        assertEquals("可用：" + Formatter.formatFileSize(app, 250 * 4096L), text(main, ViewIds.netValue2));
        assertEquals(0, ((ViewGroup) main.findViewById(ViewIds.adContainer)).getChildCount());

        int[] buttons = {ViewIds.btnNetTest, ViewIds.btnDecibels, ViewIds.btnCompass, ViewIds.btnGradienter,
                R.id.qmui_dialog_edit_right_icon};
        Class<?>[] screens = {NetTestActivity.class, DecibelsActivity.class, CompassActivity.class,
                GradienterActivity.class, MineActivity.class};
        // nextStarted removes the newest started intent from the shadow's queue, so each click is
        // matched only against the screen it opened; the fifth id leads to MineActivity.
        for (int i = 0; i < buttons.length; i++) {
            main.findViewById(buttons[i]).performClick();
            assertEquals(screens[i].getName(), nextStarted(main));
        }
    }

    @Test
    public void adsOnShowsBanner() {
        AppConfig.adsDisabled = false;
        AdManager.init();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // TTAdManager answers banner loads through a post to the main looper, so the looper must
        // be idled before the ad can reach the container.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ((ViewGroup) main.findViewById(ViewIds.adContainer)).getChildCount());
    }
}
