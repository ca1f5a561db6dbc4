/*
 * Robolectric tests of the flashlight and magnifier screens. The torch test registers camera 0
 * with a flash, grants camera permission and checks that each tap flips the torch, the background
 * and the button's drawable level. The permission test checks both refusal toasts. The magnifier
 * test drives zoom, flash, rotation, freeze and back on camera 0, whose max zoom it sets to 25.
 */
package com.cyvelix.oid.zshou;

import android.Manifest;
import android.content.Context;
import android.hardware.Camera;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.cyvelix.oid.zshou.activity.FlashlightActivity;
import com.cyvelix.oid.zshou.activity.MagnifierActivity;
import com.cyvelix.oid.zshou.view.magnifier.MagnifierView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowToast;

import static com.cyvelix.oid.zshou.Screens.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FlashlightMagnifierTest {

    private static void grantCamera() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
    }

    /**
     * The drawable level on the buttons encodes the state: the tests expect 1 for on and 2 for
     * off.
     */
    private static int level(View button) {
        return ((ImageView) button).getDrawable().getLevel();
    }

    @Test
    public void torchTurnsOnThenOff() {
        CameraManager cameras = (CameraManager) RuntimeEnvironment.getApplication().getSystemService(Context.CAMERA_SERVICE);
        CameraCharacteristics withFlash = ShadowCameraCharacteristics.newCameraCharacteristics();
        // Marks camera 0, the only camera the manager knows, as having a flash.
        shadowOf(withFlash).set(CameraCharacteristics.FLASH_INFO_AVAILABLE, true);
        shadowOf(cameras).addCamera("0", withFlash);
        grantCamera();
        FlashlightActivity screen = Robolectric.buildActivity(FlashlightActivity.class).setup().get();
        View button = screen.findViewById(ViewIds.ib_flashlight);
        View layout = screen.findViewById(ViewIds.flashlightLayout);

        button.performClick();
        assertTrue(shadowOf(cameras).getTorchMode("0"));
        assertEquals(R.mipmap.ic_flashlight_bg_on, shadowOf(layout.getBackground()).getCreatedFromResId());
        assertEquals(1, level(button));

        button.performClick();
        assertFalse(shadowOf(cameras).getTorchMode("0"));
        assertEquals(R.mipmap.ic_flashlight_bg_off, shadowOf(layout.getBackground()).getCreatedFromResId());
        assertEquals(2, level(button));
    }

    @Test
    public void deniedCameraShowsToasts() {
        // Nothing is granted in this test, so both screens refuse; the magnifier shows its toast
        // during setup, without any tap.
        Robolectric.buildActivity(FlashlightActivity.class).setup().get().findViewById(ViewIds.ib_flashlight).performClick();
        assertEquals("没有权限，无法操作手电筒！", ShadowToast.getTextOfLatestToast());
        Robolectric.buildActivity(MagnifierActivity.class).setup();
        assertEquals("没有权限，无法操作放大镜！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void magnifierZoomsFreezesLightsAndRotates() throws Exception {
        // Opens camera 0 just to set max-zoom to 25, then releases it so the screen can open it
        // itself.
        Camera camera = Camera.open(0);
        camera.getParameters().set("max-zoom", 25);
        camera.release();
        grantCamera();
        MagnifierActivity screen = Robolectric.buildActivity(MagnifierActivity.class).setup().get();
        // The parameters read through this accessor are the ones the assertions below check.
        Camera.Parameters parameters = MagnifierActivity.getCameraParameters(screen);
        FrameLayout container = screen.findViewById(ViewIds.magnifierContainer);
        assertTrue(container.getChildAt(0) instanceof MagnifierView);

        View zoomIn = screen.findViewById(ViewIds.ivZoomIn);
        View zoomOut = screen.findViewById(ViewIds.ivZoomOut);
        // Zooming out at 0 stays at 0.
        zoomOut.performClick();
        assertEquals(0, parameters.getZoom());
        // Each tap adds 2 up to the limit: 24 + 2 would be 26, so it stops at 25, and a further
        // tap keeps 25.
        for (int expected : new int[]{2, 4, 6, 8, 10, 12, 14, 16, 18, 20, 22, 24, 25, 25}) {
            zoomIn.performClick();
            assertEquals(expected, parameters.getZoom());
        }
        zoomOut.performClick();
        // One step down from the limit: 25 − 2 = 23.
        assertEquals(23, parameters.getZoom());

        View flash = screen.findViewById(ViewIds.ivFlash);
        flash.performClick();
        // The flash change lands later, so the test waits until the level reads 1, with 5000 as
        // the limit.
        await(() -> level(flash) == 1, 5000);
        assertEquals("torch", parameters.getFlashMode());
        flash.performClick();
        await(() -> level(flash) == 2, 5000);
        assertEquals("off", parameters.getFlashMode());

        View forward = screen.findViewById(ViewIds.ivRotateForward);
        // Rotation reacts to a touch down and then up rather than a click; one turn sets 180 on
        // both the camera's display orientation and the parameters.
        forward.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        forward.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        assertEquals(180, shadowOf(MagnifierActivity.getCamera(screen)).getDisplayOrientation());
        assertEquals(180, shadowOf(parameters).getRotation());

        View freeze = screen.findViewById(ViewIds.ivFreeze);
        freeze.performClick();
        // Freezing stops the preview and switches the button to its frozen image.
        assertFalse(shadowOf(MagnifierActivity.getCamera(screen)).isPreviewing());
        assertEquals(R.mipmap.ic_magnifier3_1, shadowOf(freeze.getBackground()).getCreatedFromResId());
        zoomIn.performClick();
        // While frozen a zoom tap changes nothing, so the zoom stays 23.
        assertEquals(23, parameters.getZoom());
        freeze.performClick();
        // A second tap on freeze restarts the preview and restores the normal image.
        assertTrue(shadowOf(MagnifierActivity.getCamera(screen)).isPreviewing());
        assertEquals(R.mipmap.ic_magnifier3, shadowOf(freeze.getBackground()).getCreatedFromResId());

        screen.findViewById(ViewIds.ivBack).performClick();
        assertTrue(screen.isFinishing());
    }
}
