/*
 * Shows a live camera preview on a TextureView. Once the surface exists, the camera passed to the
 * constructor is set to auto focus, rotated to match the screen orientation and started on that
 * texture. A touch-down asks for a new focus unless the view is frozen.
 */
package com.cyvelix.oid.zshou.view.magnifier;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.view.MotionEvent;
import android.view.TextureView;

@SuppressLint("ViewConstructor")
public class MagnifierView extends TextureView implements TextureView.SurfaceTextureListener {

    private final Camera mCamera;

    public MagnifierView(Context context, Camera camera) {
        super(context);
        mCamera = camera;
        setSurfaceTextureListener(this);
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
        Camera.Parameters param = mCamera.getParameters();
        param.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
        int degrees;
        // Portrait screens get a 90° display rotation and landscape gets 0; the same value is also
        // used as the capture rotation.
        if (getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE) {
            param.set("orientation", "portrait");
            degrees = 90;
        } else {
            param.set("orientation", "landscape");
            degrees = 0;
        }
        mCamera.setDisplayOrientation(degrees);
        param.setRotation(degrees);
        mCamera.setParameters(param);
        try {
            // A failure here is only printed, and the view is left without a preview.
            mCamera.setPreviewTexture(texture);
            mCamera.startPreview();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        // Returning false tells the TextureView not to release the SurfaceTexture itself.
        return false;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {

    }

    private boolean isFrozen;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false lets the touch pass on. Returning true below consumes the gesture so
        // later events keep arriving.
        if (mCamera == null || isFrozen) {
            return false;
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            try {
                mCamera.autoFocus(null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return true;
    }

    public void setFrozen(boolean frozen) {
        isFrozen = frozen;
    }
}
