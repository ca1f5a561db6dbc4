/*
 * Entry screen that either asks for privacy consent or goes straight to LauncherActivity,
 * finishing itself on every path.
 */
package com.cyvelix.oid.zshou.activity;

import com.cyvelix.oid.zshou.R;
import com.cyvelix.oid.zshou.base.BaseActivity;
import com.cyvelix.oid.zshou.view.PrivacyDialog;

import kotlin.Pair;

import org.jetbrains.anko.internals.AnkoInternals;

public final class StartActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_start;
    }

    @Override
    protected void initViews() {
        // When showPrivacy returns false the launcher starts at once; otherwise the callbacks
        // decide, where accepting starts the launcher and declining only finishes this activity.
        if (!PrivacyDialog.showPrivacy(this, new PrivacyDialog.OnClickBottomListener() {
            @Override
            public void onPositiveClick() {
                AnkoInternals.internalStartActivity(StartActivity.this, LauncherActivity.class, new Pair[0]);
                finish();
            }

            @Override
            public void onNegtiveClick() {
                finish();
            }
        })) {
            AnkoInternals.internalStartActivity(this, LauncherActivity.class, new Pair[0]);
            finish();
        }
    }
}
