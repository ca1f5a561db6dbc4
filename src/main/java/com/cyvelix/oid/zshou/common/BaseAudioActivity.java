/*
 * Base for the tool screens, adding an optional banner ad, an enter hook and a brief tip dialog.
 * initBanner makes an ad loader only while AppConfig allows ads, and showBanner uses that loader
 * to fill a container; without an earlier initBanner, or with ads off, showBanner does nothing.
 */
package com.cyvelix.oid.zshou.common;

import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTBannerAd;
import com.cyvelix.oid.zshou.base.BaseActivity;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

/**
 * Base of the tool screens: a banner while ads are enabled, the enter hook of a tool and a short
 * tip.
 */
public abstract class BaseAudioActivity extends BaseActivity {
    private TTAdNative bannerAdNative;

    protected void initBanner() {
        if (!AppConfig.adsDisabled) {
            bannerAdNative = AdManager.get().createAdNative(this);
        }
    }

    protected void showBanner(final ViewGroup container) {
        if (bannerAdNative == null) {
            return;
        }
        // Asks the SDK for a banner image 600 by 90 in size.
        AdSlot adSlot = new AdSlot.Builder().setImageAcceptedSize(600, 90).build();
        bannerAdNative.loadBannerAd(adSlot, new TTAdNative.BannerAdListener() {
            @Override
            public void onError(int code, String message) {
            }

            @Override
            public void onBannerAdLoad(TTBannerAd ad) {
                // The banner arrives later; if the screen is closing by then, no view is added.
                if (!isFinishing()) {
                    // Clearing first makes a later load replace the earlier banner instead of
                    // stacking a second one.
                    container.removeAllViews();
                    container.addView(ad.getBannerView());
                }
            }
        });
    }

    /**
     * Entering a tool leads to {@link #onEnter()}.
     */
    protected void requestEnter() {
        // Nothing happens between the request and the hook; subclasses override onEnter to act.
        onEnter();
    }

    protected void onEnter() {
    }

    protected void showTip(View view, String message) {
        final QMUITipDialog dialog = new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_INFO)
                .setTipWord(message)
                .create();
        dialog.show();
        // The dismiss task is posted on the given view and runs 1.5 seconds later.
        view.postDelayed(dialog::dismiss, 1500);
    }
}
