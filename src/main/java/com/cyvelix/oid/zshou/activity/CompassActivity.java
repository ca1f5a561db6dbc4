/*
 * Compass screen: each orientation update turns the dial image against the azimuth and shows the
 * heading in whole degrees.
 */
package com.cyvelix.oid.zshou.activity;

import android.widget.ImageView;
import android.widget.TextView;

import com.cyvelix.oid.zshou.R;

/**
 * 指南针: the dial turns against the heading, which shows in degrees.
 */
public final class CompassActivity extends OrientationActivity {
    private ImageView dial;
    private TextView degrees;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_compass;
    }

    @Override
    protected void initViews() {
        initTopBar("指南针");
        dial = findViewById(R.id.ivDial);
        degrees = findViewById(R.id.tvDegrees);
    }

    @Override
    protected void onOrientationChanged(float[] orientation) {
        // The azimuth comes in −π..π radians; adding 360 before the modulo maps −90° to 270°, so
        // the heading lies in [0, 360).
        float heading = (float) ((Math.toDegrees(orientation[0]) + 360) % 360);
        dial.setRotation(-heading);
        // Rounding 359.6 gives 360, which the second modulo shows as 0°.
        degrees.setText(Math.round(heading) % 360 + "°");
    }
}
