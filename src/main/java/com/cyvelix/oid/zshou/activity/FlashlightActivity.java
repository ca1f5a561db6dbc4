/*
 * Controls the camera flashlight from one image button. A tap asks for the camera permission, and
 * on grant toggleFlashlight reads the button drawable's level as the current state. It asks
 * FlashlightHelper to switch, then swaps the screen background and the button level in the
 * callback. The drawable level is the only state this class keeps between taps: initViews sets it
 * to 2, and each callback flips it between 1 and 2. A denied or unconfirmed permission shows a
 * toast and leaves the level unchanged.
 */
package com.cyvelix.oid.zshou.activity;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Toast;

import com.cyvelix.oid.zshou.R;
import com.cyvelix.oid.zshou.ViewIds;
import com.cyvelix.oid.zshou.base.BaseActivity;
import com.cyvelix.oid.zshou.f.FlashlightHelper;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import permission.request.core.PermissionCallback;
import permission.request.core.PermissionRequest;

import java.util.HashMap;
import java.util.List;

public final class FlashlightActivity extends BaseActivity {
    private HashMap<Integer, View> viewCache;

    /**
     * Uses the context field inherited from BaseActivity; only the granted branch changes the
     * flashlight.
     */
    private final void requestCameraPermission() {
        PermissionRequest request = PermissionRequest.with(this.context);
        request.permission("android.permission.CAMERA");
        request.request(new PermissionCallback() {
            @Override
            public void onDenied(List<String> deniedList, boolean never) {
                Toast.makeText(FlashlightActivity.this, "没有权限，无法操作手电筒！", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onGranted(List<String> permissionList, boolean granted) {
                if (granted) {
                    FlashlightActivity.this.toggleFlashlight();
                } else {
                    Toast.makeText(FlashlightActivity.this, "没有权限，无法操作手电筒！", Toast.LENGTH_SHORT).show();
                }

            }
        });
    }

    /**
     * From level 2 the callback shows the on background and sets level 1, and from any other level
     * it shows the off background and sets level 2. For example, the first tap after start reads 2
     * and ends at 1, and the next tap reads 1 and ends at 2.
     */
    private final void toggleFlashlight() {
        QMUIAlphaImageButton flashlightButton = (QMUIAlphaImageButton)this.findViewCached(ViewIds.ib_flashlight);
        Drawable drawable = flashlightButton.getDrawable();
        boolean wasOn = drawable.getLevel() == 2;
        // The read level is passed to the helper as wasOn, and the callback's result argument is
        // ignored, so the display follows the level read before the switch.
        FlashlightHelper.getInstance().switchFlashlight(wasOn, new FlashlightHelper.StateCallback() {
            @Override
            public final void onResult(boolean result) {
                QMUIAlphaImageButton button;
                if (wasOn) {
                    FlashlightActivity.this.findViewCached(ViewIds.flashlightLayout).setBackgroundResource(R.mipmap.ic_flashlight_bg_on);
                    button = (QMUIAlphaImageButton)FlashlightActivity.this.findViewCached(ViewIds.ib_flashlight);
                    button.setImageLevel(1);
                } else {
                    FlashlightActivity.this.findViewCached(ViewIds.flashlightLayout).setBackgroundResource(R.mipmap.ic_flashlight_bg_off);
                    button = (QMUIAlphaImageButton)FlashlightActivity.this.findViewCached(ViewIds.ib_flashlight);
                    button.setImageLevel(2);
                }

            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_flashlight;
    }

    @Override
    protected void initViews() {
        ((QMUITopBarLayout)this.findViewCached(ViewIds.topbar)).setTitle("");
        ((QMUITopBarLayout)this.findViewCached(ViewIds.topbar)).addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                FlashlightActivity.this.finish();
            }
        });
        ((QMUIAlphaImageButton)this.findViewCached(ViewIds.ib_flashlight)).setImageLevel(2);
        // The click only starts the permission request; the toggle itself runs from the grant
        // callback.
        this.findViewCached(ViewIds.ib_flashlight).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                FlashlightActivity.this.requestCameraPermission();
            }
        });
    }

    /**
     * Per-id lazy view cache; a null lookup result is stored but retried on the next call.
     */
    public View findViewCached(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap<>();
        }

        View view = this.viewCache.get(id);
        if (view == null) {
            view = this.findViewById(id);
            this.viewCache.put(id, view);
        }

        return view;
    }

    /**
     * Only defers to the base class; the flashlight state is not re-read on resume.
     */
    @Override
    protected void onResume() {
        super.onResume();
    }
}
