/*
 * Robolectric checks of the settings screens. They cover the list's four rows and its back button,
 * the feedback submit button, and the two policy pages. Each policy page loads a bundled HTML
 * asset and then runs a script that fills in the app name.
 */
package com.cyvelix.oid.zshou;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvelix.oid.zshou.activity.AboutUsActivity;
import com.cyvelix.oid.zshou.activity.FeedbackActivity;
import com.cyvelix.oid.zshou.activity.MineActivity;
import com.cyvelix.oid.zshou.activity.PrivacyActivity;
import com.cyvelix.oid.zshou.common.AppConfig;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @Test
    public void eachRowOpensItsScreen() {
        AppConfig.adsDisabled = true;
        MineActivity mine = Robolectric.buildActivity(MineActivity.class).setup().get();
        RecyclerView rows = mine.findViewById(ViewIds.recycler);
        // Without a measure and a layout the RecyclerView binds no rows, and
        // findViewHolderForAdapterPosition would return null.
        rows.measure(0, 0);
        rows.layout(0, 0, 480, 800);
        assertEquals(4, rows.getAdapter().getItemCount());
        Class<?>[] screens = {FeedbackActivity.class, AboutUsActivity.class, PrivacyActivity.class, PrivacyActivity.class};
        for (int i = 0; i < 4; i++) {
            rows.findViewHolderForAdapterPosition(i).itemView.performClick();
            Intent started = shadowOf(mine).getNextStartedActivity();
            assertEquals(screens[i].getName(), started.getComponent().getClassName());
            // The last two rows open the same page and differ only in the type extra: row 2 sends
            // 0 and row 3 sends 1.
            if (i >= 2) {
                assertEquals(i - 2, started.getIntExtra("type", -1));
            }
        }
        // The top bar's back button is expected to finish the screen directly.
        mine.findViewById(R.id.qmui_topbar_item_left_back).performClick();
        assertTrue(mine.isFinishing());
    }

    @Test
    public void feedbackSubmitThanksAndCloses() {
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        feedback.findViewById(ViewIds.btnSubmit).performClick();
        assertEquals("谢谢您的宝贵意见~", ShadowToast.getTextOfLatestToast());
        assertTrue(feedback.isFinishing());
    }

    @Test
    public void policyPagesLoadTheirAssetAndFillIn() {
        // Each pair holds the expected title and asset URL, indexed by the type extra.
        String[][] pages = {{"隐私政策", "file:///android_asset/privacy_policy.html"}, {"用户协议", "file:///android_asset/user_agreement.html"}};
        for (int type = 0; type < 2; type++) {
            Intent intent = new Intent().putExtra("type", type);
            PrivacyActivity page = Robolectric.buildActivity(PrivacyActivity.class, intent).setup().get();
            QMUITopBarLayout topBar = page.findViewById(ViewIds.topbar);
            assertEquals(pages[type][0], topBar.getTopBar().getTitle().toString());
            WebView web = page.findViewById(R.id.webView);
            ShadowWebView shadow = shadowOf(web);
            assertEquals(pages[type][1], shadow.getLastLoadedUrl());
            // The shadow WebView loads nothing, so the page-finished hook is called by hand to
            // make the activity run its script.
            shadow.getWebViewClient().onPageFinished(web, pages[type][1]);
            assertEquals("textModify('设备工具箱')", shadow.getLastEvaluatedJavascript());
        }
    }
}
