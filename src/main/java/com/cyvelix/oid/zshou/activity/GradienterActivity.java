/*
 * Spirit-level screen: each orientation update passes roll (index 2) and then pitch (index 1), in
 * radians, to the bubble view, and the azimuth is dropped.
 */
package com.cyvelix.oid.zshou.activity;

import com.cyvelix.oid.zshou.R;
import com.cyvelix.oid.zshou.view.magnifier.GradienterView;

/**
 * 水平仪: the bubble follows roll and pitch.
 */
public final class GradienterActivity extends OrientationActivity {
    private GradienterView gradienterView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_gradienter;
    }

    @Override
    protected void initViews() {
        initTopBar("水平仪");
        gradienterView = findViewById(R.id.gradienterView);
    }

    @Override
    protected void onOrientationChanged(float[] orientation) {
        gradienterView.setAngle(orientation[2], orientation[1]);
    }
}
