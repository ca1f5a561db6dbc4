/*
 * Turns the back camera's live preview into a magnifier, with zoom steps, freeze, torch and two
 * ways of rotating the picture. After initViews asks for the camera permission, initCamera opens
 * the camera, puts a MagnifierView for it into the container and reads the maximum zoom. The
 * button handlers then change the shared camera and cameraParameters and push them back with
 * setParameters. The frozen flag, set by the freeze button, makes zoom, rotation and torch do
 * nothing until the preview is started again, and the camera is released in onDestroy.
 */
package com.cyvelix.oid.zshou.activity;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.hardware.Camera;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.cyvelix.oid.zshou.R;
import com.cyvelix.oid.zshou.ViewIds;
import com.cyvelix.oid.zshou.base.BaseActivity;
import com.cyvelix.oid.zshou.view.magnifier.MagnifierView;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;

import permission.request.core.PermissionCallback;
import permission.request.core.PermissionRequest;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

/**
 * 放大镜
 **/
public final class MagnifierActivity extends BaseActivity implements View.OnTouchListener {
    private Camera camera;
    private Camera.Parameters cameraParameters;
    private MagnifierView magnifierView;
    /**
     * Highest zoom index the camera reports, read once in initCamera; zoomLevel is kept within
     * 0..maxZoom.
     */
    private int maxZoom;
    private int zoomLevel;
    /**
     * Time of the last ACTION_DOWN, used to tell a tap from a long press.
     */
    private long lastTouchTime;
    /**
     * Angle in degrees applied to the MagnifierView, moved 5 at a time and wrapped between 0 and
     * 360.
     */
    private float rotationAngle;
    private boolean frozen;
    /**
     * Preview orientation in degrees, always one of 0, 90, 180 or 270, starting at 90.
     */
    private int displayOrientation=90;
    private HashMap<Integer, View> viewCache;

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouch(View view, MotionEvent event) {
        // Without an open camera, touches are consumed and ignored.
        if(camera==null) {
            return true;
        }else {
            // The forward button turns clockwise; the backward button, the only other view given
            // this listener, turns the other way.
            boolean up=view==this.findViewCached(ViewIds.ivRotateForward);
            switch(event.getAction()) { //获取按下/抬起动作
                case  MotionEvent.ACTION_DOWN:
                    view.setPressed(true);
                    lastTouchTime= Calendar.getInstance().getTimeInMillis();//按下时间
                    break;
                case  MotionEvent.ACTION_MOVE:
                    long currentTouchTime=Calendar.getInstance().getTimeInMillis();
                    // Once the press has lasted more than 500 ms, each move event turns the image
                    // another 5 degrees, so holding the button keeps rotating it.
                    if(currentTouchTime-lastTouchTime>500) {//如果按住时间超过500ms
                        rotateView(up);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    view.setPressed(false);
                    long currentTouchTime1=Calendar.getInstance().getTimeInMillis();
                    // A release within 500 ms counts as a tap and turns the preview a quarter
                    // turn; releasing after a long press does not.
                    if(currentTouchTime1-lastTouchTime<500) {//如果按下、抬起时间未超过500ms
                        rotateDisplay(up);//旋转预览方向
                    }
                    break;
            }
            return true;
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_magnifier;
    }

    @Override
    protected void initViews() {
        QMUIAlphaImageButton flashButton = (QMUIAlphaImageButton)this.findViewCached(ViewIds.ivFlash);
        // Level 2 is the torch-off image; toggleFlash reads level 1 as on.
        flashButton.setImageLevel(2);
        this.findViewCached(ViewIds.ivRotateForward).setOnTouchListener(this);
        this.findViewCached(ViewIds.ivRotateBackward).setOnTouchListener(this);
        requestCameraPermission();
    }

    /**
     * Looks each id up with findViewById once and keeps it in a lazily created map. A null result
     * is stored but looked up again next time, because get then returns null.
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

    @Override
    protected void onDestroy() {
        // The camera is released after the base teardown, and the field is cleared so later calls
        // see no camera.
        super.onDestroy();
        if(camera!=null) {
            camera.release();
        }
        this.camera=null;
    }

    /**
     * Dispatches by comparing the clicked view with the cached buttons. Zoom out and zoom in are
     * only sent while the level can still move in that direction.
     */
    public final void onImgBtnClick(View view) {
        if(view==this.findViewCached(ViewIds.ivBack)) {
            finish();//返回
        }else if(view==this.findViewCached(ViewIds.ivFlash)) {
            toggleFlash();//切换照明灯
        }else {//zoom out
            if(view==this.findViewCached(ViewIds.ivZoomOut)){
                if(zoomLevel>0) {
                    adjustZoom(false);
                }
            }else{//freeze
                if(view==this.findViewCached(ViewIds.ivFreeze)) {
                    boolean nowFrozen = false;
                    // Freezing stops the preview so the current frame stays on screen and swaps
                    // the button image; a second press restarts the preview. The MagnifierView is
                    // told the new state either way.
                    if (frozen) {//开始预览
                        if (camera != null) {
                            camera.startPreview();
                        }

                        this.findViewCached(ViewIds.ivFreeze).setBackgroundResource(R.mipmap.ic_magnifier3);
                    } else {//停止预览
                        if (camera != null) {
                           camera.stopPreview();
                        }
                        this.findViewCached(ViewIds.ivFreeze).setBackgroundResource(R.mipmap.ic_magnifier3_1);
                        nowFrozen = true;
                    }

                    frozen = nowFrozen;
                    if (magnifierView != null) {
                        magnifierView.setFrozen(frozen);
                    }
                }else {//zoom in
                    if(view==this.findViewCached(ViewIds.ivZoomIn)) {
                        if(zoomLevel<maxZoom) {
                            adjustZoom(true);
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // On regaining focus the camera refocuses. If autoFocus throws, the camera is released,
        // reopened through initCamera and focused again, and a second failure is only logged.
        if(hasFocus) {
            try {
                if(camera!=null) {
                    camera.autoFocus(null);
                }
            }catch(Exception e) {
                e.printStackTrace();

                try {
                    if(camera!=null) {
                        camera.release();
                    }

                    this.camera=null;
                    this.initCamera();
                   if(camera!=null) {
                       camera.autoFocus(null);
                    }
                }catch(Exception e1) {
                    e1.printStackTrace();
                }
            }
        }
    }

    private final void adjustZoom(boolean zoomIn) {
        if(this.camera!=null&&!this.frozen) {
            if(zoomIn) {
                // Each step is a tenth of maxZoom, rounded down, then clamped. With maxZoom 35 the
                // step is 3, so zooming in from 33 gives 36, which is cut to 35.
                this.zoomLevel+=this.maxZoom/10;
                if(this.zoomLevel>this.maxZoom) {
                    this.zoomLevel=this.maxZoom;
                }
            }else {
                // With the same step of 3, zooming out from 2 gives -1, which is raised to 0.
                this.zoomLevel-=this.maxZoom/10;
                if(this.zoomLevel<0) {
                    this.zoomLevel=0;
                }
            }
            // The new level is written into the shared parameters, applied to the camera, and
            // followed by a refocus at that zoom.
            if(cameraParameters!=null) {
                cameraParameters.setZoom(this.zoomLevel);
            }

            if(camera!=null) {
                camera.setParameters(cameraParameters);
            }

            if(camera!=null) {
                camera.autoFocus(null);
            }
        }

    }

    private final Camera openCamera() {
        Camera opened=null;
        try {
            // Camera.open() opens the first back-facing camera. A failure is logged and null is
            // returned, and every caller checks for null.
            opened=Camera.open();
        }catch(Exception e) {
            e.printStackTrace();
        }
        return opened;
    }

    private final void rotateView(boolean clockwise) {
        if(camera!=null&&!frozen) {
            if(clockwise) {
                this.rotationAngle+=5.0F;
                // Wraps past 360: from 360 a further step gives 365, which resets to 0.
                if(this.rotationAngle>360.0F) {
                    this.rotationAngle=0.0F;
                }
            }else {
                this.rotationAngle-=5.0F;
                // Going below 0 resets to 360, so 0 minus a step becomes 360.
                if(this.rotationAngle<0.0F) {
                    this.rotationAngle=360.0F;
                }
            }
            if(magnifierView!=null) {
                magnifierView.setRotation(this.rotationAngle);
            }
        }
    }

    private final void rotateDisplay(boolean clockwise) {
        if(camera!=null&&!frozen) {
            if(clockwise) {
                this.displayOrientation+=90;
                // Steps by 90 and wraps: 270 + 90 gives 360, which becomes 0, and 0 - 90 becomes
                // 270.
                if(this.displayOrientation>270) {
                    this.displayOrientation=0;
                }
            }else {
                this.displayOrientation-=90;
                if(this.displayOrientation<0) {
                    this.displayOrientation=270;
                }
            }

                // The preview is turned with setDisplayOrientation. The same angle is then set as
                // the parameters' rotation and applied.
                if(camera!=null) {
                    camera.setDisplayOrientation(this.displayOrientation);
                }

                if(cameraParameters!=null) {
                    cameraParameters.setRotation(this.displayOrientation);
                }

            if(camera!=null) {
                camera.setParameters(cameraParameters);
            }
        }

    }

    private final void requestCameraPermission() {
        // Camera access is requested at runtime. initCamera runs only when every requested
        // permission is granted, and any refusal just shows a toast.
        PermissionRequest permissionRequest=PermissionRequest.with(activity);
        permissionRequest.permission("android.permission.CAMERA");
        permissionRequest.request(new PermissionCallback() {
            @Override
            public void onDenied(List<String> permissions, boolean neverAsk) {
                Toast.makeText(MagnifierActivity.this, "没有权限，无法操作放大镜！", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onGranted(List<String> permissions, boolean allGranted) {
                if(allGranted) {
                    initCamera();
                }else {
                    Toast.makeText(MagnifierActivity.this, "没有权限，无法操作放大镜！", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Static accessors hand the activity's camera and parameters to callers outside the class.
     */
    public static final Camera getCamera(MagnifierActivity activity) {
        return activity.camera;
    }

    public static final Camera.Parameters getCameraParameters(MagnifierActivity activity) {
        return activity.cameraParameters;
    }

    private final void initCamera() {
        camera=this.openCamera();
        if(camera!=null) {
            // The new MagnifierView replaces whatever the container held, which matters when
            // initCamera runs again after a focus failure.
            magnifierView=new MagnifierView(this,camera);
            ((FrameLayout)this.findViewCached(ViewIds.magnifierContainer)).removeAllViews();
            ((FrameLayout)this.findViewCached(ViewIds.magnifierContainer)).addView(this.magnifierView);
            cameraParameters=camera!=null?camera.getParameters():null;
            // maxZoom comes from the parameters read right after the view is added.
            Integer maxZoomValue=cameraParameters!=null?cameraParameters.getMaxZoom():null;
            maxZoom=maxZoomValue;
        }

    }

    private final void toggleFlash() {
        // Runs only with an open, unfrozen camera. The parameter change happens on a new thread,
        // and the button image is updated back on the UI thread.
        if(camera!=null&&!frozen) {
            (new Thread(new Runnable() {
                @Override
                public final void run() {
                    QMUIAlphaImageButton flashButton = (QMUIAlphaImageButton)MagnifierActivity.this.findViewCached(ViewIds.ivFlash);
                    Drawable drawable = flashButton.getDrawable();
                    // The button's image level doubles as the torch state. Level 1 means on, so
                    // this call sets "off" and shows level 2; otherwise it sets "torch" and shows
                    // level 1.
                    boolean flashOn=drawable.getLevel() == 1;
                    if(cameraParameters!=null) {
                        cameraParameters.setFlashMode(flashOn?"off":"torch");
                    }

                    Camera currentCamera = camera;
                    if(currentCamera!=null) {
                        currentCamera.setParameters(cameraParameters);
                    }

                    currentCamera =camera;
                    if(currentCamera!=null) {
                        currentCamera.autoFocus(null);
                    }

                    MagnifierActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public final void run() {
                            if(flashOn) {
                                ((QMUIAlphaImageButton)MagnifierActivity.this.findViewCached(ViewIds.ivFlash)).setImageLevel(2);
                            }else {
                                ((QMUIAlphaImageButton)MagnifierActivity.this.findViewCached(ViewIds.ivFlash)).setImageLevel(1);
                            }

                        }
                    });
                }
            })).start();
        }

    }

}
