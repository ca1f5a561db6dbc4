/*
 * Robolectric checks that the compass and level screens turn paired accelerometer and magnetometer
 * readings into a heading and a bubble position. Shadow sensors are registered before each test so
 * that the activities find them. send delivers one reading from each sensor to the registered
 * listeners, gravity first.
 */
package com.cyvelix.oid.zshou;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.widget.TextView;

import com.cyvelix.oid.zshou.activity.CompassActivity;
import com.cyvelix.oid.zshou.activity.GradienterActivity;
import com.cyvelix.oid.zshou.view.magnifier.GradienterView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OrientationTest {
    private ShadowSensorManager sensors;
    private Sensor accelerometer;
    private Sensor magnetic;

    @Before
    public void addSensors() {
        sensors = shadowOf((SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE));
        accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        magnetic = ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD);
        sensors.addSensor(accelerometer);
        sensors.addSensor(magnetic);
    }

    private void send(float[] gravity, float[] field) {
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, gravity).build());
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(magnetic, field).build());
    }

    @Test
    public void compassTurnsDialByHeadingWhileVisible() {
        ActivityController<CompassActivity> controller = Robolectric.buildActivity(CompassActivity.class).setup();
        Activity compass = controller.get();
        // flat, magnetic north to the device's left: heading east
        send(new float[]{0, 0, 9.81f}, new float[]{-22, 0, -42});
        assertEquals("90°", ((TextView) compass.findViewById(R.id.tvDegrees)).getText().toString());
        assertEquals(-90f, compass.findViewById(R.id.ivDial).getRotation(), 0.1f);
        assertTrue(sensors.hasListener((CompassActivity) compass, magnetic));
        controller.pause();
        // After pause, no listener remains for either sensor.
        assertFalse(sensors.hasListener((CompassActivity) compass));
    }

    /**
     * Renders the view into a bitmap and samples the pixel dy below the centre of its top-left
     * square, whose side is min(width, height); a negative dy samples above the centre.
     */
    private static int centre(GradienterView view, int dy) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        int c = Math.min(view.getWidth(), view.getHeight()) / 2;
        return bitmap.getPixel(c, c + dy);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void levelHandsRollAndPitchToBubble() {
        GradienterActivity level = Robolectric.buildActivity(GradienterActivity.class).setup().get();
        GradienterView bubble = level.findViewById(R.id.gradienterView);
        // tilted 30° about the device's x axis
        send(new float[]{0, 4.905f, 8.496f}, new float[]{0, 22, -42});
        assertEquals(0, bubble.getRollAngle(), 1e-3);
        assertEquals(-Math.PI / 6, bubble.getPitchAngle(), 1e-3);
        // The expected offset scales pitch linearly, with π/2 mapping to 400 px, so π/6 gives
        // round(133.33) = 133 px; the negative dy puts it above the centre.
        int shift = (int) Math.round(400 * (Math.PI / 6) / (Math.PI / 2));
        assertEquals(Color.WHITE, centre(bubble, -shift));
        assertEquals(Color.parseColor("#0049C4"), centre(bubble, 0));
        // A level reading must bring both angles back to zero and move the bubble back to the
        // centre, where the sampled pixel takes the other colour.
        send(new float[]{0, 0, 9.81f}, new float[]{0, 22, -42});
        assertEquals(0, bubble.getRollAngle(), 1e-6);
        assertEquals(0, bubble.getPitchAngle(), 1e-6);
        assertEquals(Color.parseColor("#242746"), centre(bubble, 0));
    }
}
