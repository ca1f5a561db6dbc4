/*
 * Base for screens driven by device orientation. From onResume to onPause it listens to the
 * accelerometer and the magnetometer and keeps the latest reading of each. Whenever the two
 * readings give a rotation matrix, it passes azimuth, pitch and roll to the subclass hook.
 * Subclasses supply the layout through BaseActivity and call initTopBar from their initViews.
 */
package com.cyvelix.oid.zshou.activity;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;

import com.cyvelix.oid.zshou.R;
import com.cyvelix.oid.zshou.base.BaseActivity;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

/**
 * A screen with a titled top bar that follows the device orientation, from the accelerometer and
 * the magnetic field, while it is visible.
 */
abstract class OrientationActivity extends BaseActivity implements SensorEventListener {
    private SensorManager sensorManager;
    /**
     * The latest axis readings and the reused output buffers; the same orientation array is
     * overwritten and handed to every callback, so a subclass that keeps it sees it change.
     */
    private final float[] gravity = new float[3];
    private final float[] geomagnetic = new float[3];
    private final float[] rotation = new float[9];
    private final float[] orientation = new float[3];

    /**
     * Needs a QMUITopBarLayout with id topbar in the layout; its back button finishes the screen.
     */
    protected void initTopBar(String title) {
        QMUITopBarLayout topBar = findViewById(R.id.topbar);
        topBar.setTitle(title);
        topBar.addLeftBackImageButton().setOnClickListener(view -> finish());
    }

    /**
     * @param orientation azimuth, pitch and roll in radians, as SensorManager.getOrientation gives them
     */
    protected abstract void onOrientationChanged(float[] orientation);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        for (int type : new int[]{Sensor.TYPE_ACCELEROMETER, Sensor.TYPE_MAGNETIC_FIELD}) {
            Sensor sensor = sensorManager.getDefaultSensor(type);
            // A device without one of the two sensors simply gets no registration for it.
            if (sensor != null) {
                sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_UI);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Removing the listener without naming a sensor unregisters it from both at once.
        sensorManager.unregisterListener(this);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // Any event not from the accelerometer is taken as magnetic, which holds because only
        // these two types are registered.
        float[] target = event.sensor.getType() == Sensor.TYPE_ACCELEROMETER ? gravity : geomagnetic;
        System.arraycopy(event.values, 0, target, 0, 3);
        // Until both arrays hold a reading, the all-zero one makes getRotationMatrix return false,
        // so no update reaches the subclass.
        if (SensorManager.getRotationMatrix(rotation, null, gravity, geomagnetic)) {
            // getOrientation fills the orientation buffer and returns that same array.
            onOrientationChanged(SensorManager.getOrientation(rotation, orientation));
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
