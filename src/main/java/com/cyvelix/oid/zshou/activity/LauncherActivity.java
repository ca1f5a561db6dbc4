/*
 * Runs the splash screen: it fetches a remote config that decides whether ads are shown, then
 * either shows a full-screen splash ad or goes straight to MainActivity. Control runs
 * fetchAppConfig, then delayStart, then checkConfigAndStart, then requestSplashAd or
 * startMainActivity. A load error, a timeout, a skipped ad and an ad that runs out its time all
 * end in startMainActivity. The shared static flag AppConfig.adsDisabled is the hand-off between
 * steps: fetchAppConfig forces it true before each request, only a valid enabled response clears
 * it, and MainActivity later reads it to decide on banners.
 */
package com.cyvelix.oid.zshou.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.cyvelix.oid.zshou.R;
import com.cyvelix.oid.zshou.common.AdManager;
import com.cyvelix.oid.zshou.common.AppConfig;
import com.cyvelix.oid.zshou.base.BaseActivity;
import com.cyvelix.oid.zshou.entity.AdConfigModel;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.rxjava.rxlife.RxLife;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import io.reactivex.rxjava3.observers.DefaultObserver;

import java.util.Map;

import rxhttp.wrapper.param.RxHttp;
import rxhttp.wrapper.param.RxHttpFormParam;

public class LauncherActivity extends BaseActivity {
    @BindView(R.id.splash_container)
    FrameLayout mSplashContainer;
    private TTAdNative adNative;
    /**
     * Counts config request attempts. It starts at 1 and onError retries while it is at most 2, so
     * a failing server gets three requests in all (1 becomes 2, 2 becomes 3, then 3 > 2 stops)
     * before startup goes on with ads off.
     */
    private int retryCount=1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_launcher;
    }


    @Override
    protected void initViews() {
        // When the launch intent only brings an already running task to the front, this instance
        // closes at once instead of showing a second splash and fetching the config again.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }
        // The ad show and click counters in AppConfig are reset on each fresh launch, before the
        // config request.
        AppConfig.adShowCount = 0;
        AppConfig.adClickCount = 0;
        fetchAppConfig();
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, 0);
    }


    private void startMainActivity() {
        Intent intent = new Intent(context, MainActivity.class);
        startActivity(intent);
        // Finishing here drops the splash from the back stack, so Back from MainActivity does not
        // return to it.
        finish();
    }

    private void initUmeng() {
        // Initialises analytics with the app key and the channel string resource, and page views
        // are collected automatically.
        UMConfigure.init(this, "YOUR_UMENG_APP_KEY", getString(R.string.channel), UMConfigure.DEVICE_TYPE_PHONE, "");
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
    }

    /**
     * 广告开启时初始化友盟和广告SDK并请求开屏广告，否则直接进入主页
     */
    private void checkConfigAndStart() {
        if (!AppConfig.adsDisabled) {
            initUmeng();
            AdManager.init();
            requestSplashAd();
        } else {
            startMainActivity();
        }
    }

    private void requestSplashAd() {
        adNative = AdManager.get().createAdNative(this);
        // Asks for a splash creative for the configured splash code id at 1080×1920.
        AdSlot adSlot = new AdSlot.Builder().setCodeId(AppConfig.getSplashCodeId()).setImageAcceptedSize(1080,1920).build();
        // The trailing 3000 is the load timeout in milliseconds; once it passes, onTimeout moves
        // on to MainActivity.
        adNative.loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.d("广告TAG", String.valueOf(message));
                startMainActivity();
            }

            @Override
            public void onTimeout() {
                startMainActivity();
            }

            @Override
            public void onSplashAdLoad(TTSplashAd ad) {
                Log.d("广告TAG", "开屏广告请求成功");
                if (ad == null) {
                    return;
                }
                View view = ad.getSplashView();
                // The ad view is attached only while the container is bound and the activity is
                // not finishing; otherwise the app moves on at once rather than staying on an
                // empty splash.
                if (view != null && mSplashContainer != null && !LauncherActivity.this.isFinishing()) {
                    mSplashContainer.removeAllViews();
                    //把SplashView添加到ViewGroup中
                    mSplashContainer.addView(view);
                    mSplashContainer.setVisibility(View.VISIBLE);
                    if (AppConfig.adsDisabled) {
                        mSplashContainer.setClickable(false);
                        mSplashContainer.setEnabled(false);
                        view.setClickable(false);
                        view.setEnabled(false);
                    }
                } else {
                    startMainActivity();
                }
                //设置SplashView的交互监听器
                ad.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        Log.d("广告TAG", "onAdClicked");
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        Log.d("广告TAG", "onAdShow");
                    }

                    @Override
                    public void onAdSkip() {
                        Log.d("广告TAG", "onAdSkip");
                        startMainActivity();
                    }

                    @Override
                    public void onAdTimeOver() {
                        Log.d("广告TAG", "onAdTimeOver");
                        startMainActivity();
                    }
                });
                // Download-type ads get a listener, and its only effect is to record in started
                // that the first progress callback has arrived.
                if (ad.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
                    ad.setDownloadListener(new TTAppDownloadListener() {
                        boolean started = false;

                        @Override
                        public void onIdle() {
                        }

                        @Override
                        public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                            if (!started) {
                                started = true;
                            }

                        }

                        @Override
                        public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                        }

                        @Override
                        public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                        }

                        @Override
                        public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                        }

                        @Override
                        public void onInstalled(String fileName, String appName) {
                        }
                    });
                }

            }
        }, 3000);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must run before super.onCreate, because window features cannot be requested once content
        // is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getWindow();
        // Fullscreen is set together with the no-title feature, before super.onCreate, so the
        // splash covers the status bar.
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // Removing the splash view on destroy detaches the ad view from the container.
        if (mSplashContainer != null) {
            mSplashContainer.removeAllViews();
        }
        super.onDestroy();
    }

    private void fetchAppConfig() {
        // Ads start disabled on every attempt. An error, a non-200 code, a missing appName or a
        // status other than "1" therefore all leave ads off.
        AppConfig.adsDisabled = true;
        RxHttpFormParam param = RxHttp.postForm("api/queryConfigByKey");
        // The package name is sent as the config key.
        param.add("key","com.cyvelix.oid.zshou");
        // RxLife.toMain delivers results on the main thread and ties the subscription to this
        // activity's lifecycle.
        param.asClass(AdConfigModel.class).to(RxLife.toMain(this)).subscribe(new DefaultObserver<AdConfigModel>() {
            @Override
            public void onComplete() {

            }

            @Override
            public void onError(Throwable e) {
                // After the third failure startup continues with ads off. Earlier failures call
                // fetchAppConfig again at once, with no delay.
                if(retryCount>2) {
                    delayStart();
                }else{
                    retryCount++;
                    fetchAppConfig();
                }
            }

            @Override
            public void onNext(AdConfigModel adConfigModel) {
                if(adConfigModel.getCode()==200) {
                    Map<String, String> map = adConfigModel.getObj();
                    if (map != null && map.containsKey("appName")) {
                        String status = map.get("status");
                        // Only status "1" enables ads; it also stores the app name and the
                        // per-vendor configs from the same map, and a missing vendor key passes
                        // null to its setter.
                        if ("1".equals(status)) {
                            AppConfig.setAppName(map.get("appName"));
                            AppConfig.setHuaweiConfig(map.get("huawei"));
                            AppConfig.setVivoConfig(map.get("vivo"));
                            AppConfig.setXiaomiConfig(map.get("xiaomi"));
                            AppConfig.setOppoConfig(map.get("oppo"));
                            AppConfig.adsDisabled = false;

                        }
                    }

                }
                // Reached for every response, whatever its content, so startup always continues
                // once a reply arrives.
                delayStart();
            }
        });

    }

    private void delayStart() {
        // The Handler binds to the current thread's looper, which is the main thread here because
        // results arrive through RxLife.toMain; checkConfigAndStart then runs one second later.
        new Handler().postDelayed(this::checkConfigAndStart, 1000);
    }

}
