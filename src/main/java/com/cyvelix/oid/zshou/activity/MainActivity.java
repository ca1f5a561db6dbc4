/*
 * Fills the home screen with device details and links to the tool screens. The details are brand,
 * model, Android version, CPU core count and frequency range, and two sizes from DeviceSpecInfo.
 * Buttons open NetTestActivity, DecibelsActivity, CompassActivity and GradienterActivity, and a
 * top-bar icon opens MineActivity. initViews does the whole setup in order: fade transition,
 * banner ads when the launcher left ads enabled, the top bar, click listeners, then device info.
 */
package com.cyvelix.oid.zshou.activity;

import android.os.Build;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.cyvelix.oid.zshou.R;
import com.cyvelix.oid.zshou.ViewIds;
import com.cyvelix.oid.zshou.common.AppConfig;
import com.cyvelix.oid.zshou.common.BaseAudioActivity;
import com.cyvelix.oid.zshou.common.StatusBarHelper;
import com.cyvelix.oid.zshou.util.DeviceSpecInfo;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import kotlin.Pair;

import org.jetbrains.anko.internals.AnkoInternals;

import java.util.HashMap;

/**
 * 我的设备
 */
public final class MainActivity extends BaseAudioActivity {
    private HashMap<Integer, View> viewCache;

    /**
     * Each button starts its screen through Anko with an empty Pair array, so no intent extras are
     * passed.
     */
    private final void bindClickListeners() {
        this.findViewCached(ViewIds.btnNetTest).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                AnkoInternals.internalStartActivity(MainActivity.this,NetTestActivity.class,new Pair[0]);
            }
        });
        this.findViewCached(ViewIds.btnDecibels).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                AnkoInternals.internalStartActivity(MainActivity.this,DecibelsActivity.class,new Pair[0]);
            }
        });
        this.findViewCached(ViewIds.btnCompass).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                AnkoInternals.internalStartActivity(MainActivity.this,CompassActivity.class,new Pair[0]);
            }
        });
        this.findViewCached(ViewIds.btnGradienter).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                AnkoInternals.internalStartActivity(MainActivity.this,GradienterActivity.class,new Pair[0]);
            }
        });
    }

    private final void initAds() {
        // AppConfig.adsDisabled is the flag the launcher set from the remote config. When it is
        // false, the shared StatusBarHelper is attached to this activity and disabled, then the
        // banner is set up and shown in adContainer.
        if(!AppConfig.adsDisabled) {
            StatusBarHelper statusBarHelper=StatusBarHelper.getInstance();
            statusBarHelper.attach(this);
            statusBarHelper.setEnabled(false);
            this.initBanner();
            this.showBanner((FrameLayout)this.findViewCached(ViewIds.adContainer));
        }

    }

    private final void showDeviceInfo() {
        // Reads device data once, at setup: build fields, the runtime's available processor count,
        // CPU frequency bounds and the two sizes from DeviceSpecInfo, each shown with its label.
        TextView infoView=(TextView)this.findViewCached(ViewIds.basicInfoValue1);
        infoView.setText(Build.BRAND);
        infoView=(TextView)this.findViewCached(ViewIds.basicInfoValue2);
        infoView.setText(Build.MODEL);
        infoView=(TextView)this.findViewCached(ViewIds.basicInfoValue3);
        infoView.setText("Android "+Build.VERSION.RELEASE);
        infoView=(TextView)this.findViewCached(ViewIds.cpuValue1);
        infoView.setText("核心数："+Runtime.getRuntime().availableProcessors());
        infoView=(TextView)this.findViewCached(ViewIds.cpuValue2);
        // Both frequency values have toString() called on them, so each must be non-null here.
        infoView.setText("频率范围:"+DeviceSpecInfo.getMinCpuFreq().toString()+"Hz~"+DeviceSpecInfo.getMaxCpuFreq().toString()+"Hz");
        infoView=(TextView)this.findViewCached(ViewIds.netValue1);
        infoView.setText("总大小："+DeviceSpecInfo.getTotalSize());
        infoView=(TextView)this.findViewCached(ViewIds.netValue2);
        infoView.setText("可用："+DeviceSpecInfo.getAvailableSize());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initViews() {
        // Fades this screen in, while the launcher's own finish runs with no animation.
        this.overridePendingTransition(R.anim.fade_in,R.anim.fade_out);
        this.initAds();
        ((QMUITopBarLayout)this.findViewCached(ViewIds.topBar)).addLeftTextButton("我的设备", R.id.qmui_topbar_item_left_back);
        ((QMUITopBarLayout)this.findViewCached(ViewIds.topBar)).addRightImageButton(R.mipmap.ic_setting, R.id.qmui_dialog_edit_right_icon).setOnClickListener(new View.OnClickListener() {
            // The settings icon on the right of the top bar opens MineActivity.
            @Override
            public final void onClick(View it) {
               AnkoInternals.internalStartActivity(MainActivity.this,MineActivity.class,new Pair[0]);
            }
        });
        this.bindClickListeners();
        this.showDeviceInfo();
    }

    /**
     * Uses the same lazy id cache as MagnifierActivity: each id is found once with findViewById
     * and then reused.
     */
    public View findViewCached(int id) {
        if(viewCache==null) {
            viewCache=new HashMap<>();
        }
        View view=viewCache.get(id);
        if(view==null) {
            view=findViewById(id);
            viewCache.put(id,view);
        }
        return view;
    }


}
