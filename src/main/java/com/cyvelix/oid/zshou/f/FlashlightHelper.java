/*
 * Turns the torch on or off on the first camera that reports a flash, through the camera2 manager,
 * and tells the caller by callback whether a camera was switched.
 */
package com.cyvelix.oid.zshou.f;

import android.content.Context;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;

import com.cyvelix.oid.zshou.App;

/**
 * Switches the torch of the first camera that has a flash.
 */
public class FlashlightHelper {
    private static final FlashlightHelper INSTANCE = new FlashlightHelper();

    public interface StateCallback {
        void onResult(boolean result);
    }

    public static FlashlightHelper getInstance() {
        return INSTANCE;
    }

    public void switchFlashlight(boolean on, StateCallback callback) {
        CameraManager manager = (CameraManager) App.getInstance().getSystemService(Context.CAMERA_SERVICE);
        boolean switched = false;
        try {
            for (String id : manager.getCameraIdList()) {
                // Boolean.TRUE.equals treats a missing flash entry as no flash.
                if (Boolean.TRUE.equals(manager.getCameraCharacteristics(id).get(CameraCharacteristics.FLASH_INFO_AVAILABLE))) {
                    manager.setTorchMode(id, on);
                    switched = true;
                    // Stops at the first match, so any other camera with a flash is left as it
                    // was.
                    break;
                }
            }
        } catch (CameraAccessException | IllegalArgumentException e) {
            // setTorchMode throws before switched is set, so a failure here always leaves it
            // false.
            e.printStackTrace();
        }
        // The callback runs before the method returns, with false when no camera has a flash or
        // the switch failed.
        callback.onResult(switched);
    }
}
