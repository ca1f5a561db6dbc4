/*
 * Stand-in for a splash ad (see README.md): a placeholder view that reports its showing,
 * then its time over after a short countdown; a tap skips it.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;

public class TTSplashAd {
    static final long COUNTDOWN_MS = 3000;

    private final View view;
    private AdInteractionListener listener;
    private final Runnable timeOver = () -> listener.onAdTimeOver();

    TTSplashAd(Context context) {
        view = TTAdManager.placeholder(context, "广告  点击跳过", 0xFF2E7D32);
        view.setOnClickListener(v -> {
            view.removeCallbacks(timeOver);
            if (listener != null) {
                listener.onAdSkip();
            }
        });
    }

    public View getSplashView() {
        return view;
    }

    public int getInteractionType() {
        return TTAdConstant.INTERACTION_TYPE_BROWSER;
    }

    public void setSplashInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
        view.post(() -> listener.onAdShow(view, getInteractionType()));
        view.postDelayed(timeOver, COUNTDOWN_MS);
    }

    /** The placeholder ad downloads nothing. */
    public void setDownloadListener(TTAppDownloadListener listener) {
    }

    public interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onAdSkip();

        void onAdTimeOver();
    }
}
