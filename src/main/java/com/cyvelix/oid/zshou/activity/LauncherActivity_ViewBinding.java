/*
 * Binds the splash container from the inflated layout to LauncherActivity's mSplashContainer
 * field, looking it up by id and failing if it is absent or of another type.
 */
package com.cyvelix.oid.zshou.activity;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvelix.oid.zshou.R;

public class LauncherActivity_ViewBinding implements Unbinder {

    public LauncherActivity_ViewBinding(LauncherActivity target, View source) {
        target.mSplashContainer = Utils.findRequiredViewAsType(source, R.id.splash_container, "field 'mSplashContainer'", FrameLayout.class);
    }

    @Override
    public void unbind() {

    }

}
