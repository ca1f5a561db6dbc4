/*
 * Binds NetTestActivity's views by id. Each required lookup fails with an exception naming the
 * field when the view is missing or has the wrong type. Clicks on the start button are forwarded
 * to the activity's onClick through a debouncing listener.
 */
package com.cyvelix.oid.zshou.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvelix.oid.zshou.R;
import com.qmuiteam.qmui.alpha.QMUIAlphaButton;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class NetTestActivity_ViewBinding implements Unbinder {
    public NetTestActivity_ViewBinding(NetTestActivity target, View source) {
        target.topBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topBar'", QMUITopBarLayout.class);
        target.value1 = Utils.findRequiredViewAsType(source, R.id.value1, "field 'value1'", TextView.class);
        target.value2 = Utils.findRequiredViewAsType(source, R.id.value2, "field 'value2'", TextView.class);
        target.value3 = Utils.findRequiredViewAsType(source, R.id.value3, "field 'value3'", TextView.class);
        // The start view is looked up once and then used both for the field cast and for the click
        // listener.
        View startView = Utils.findRequiredView(source, R.id.startBtn, "field 'startBtn' and method 'onClick'");
        target.startBtn = Utils.castView(startView, R.id.startBtn, "field 'startBtn'", QMUIAlphaButton.class);
        // DebouncingOnClickListener ignores repeat clicks that arrive in the same main-loop pass,
        // so a fast double tap does not flip testing twice.
        startView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        target.bannerView = Utils.findRequiredViewAsType(source, R.id.bannerView, "field 'bannerView'", ViewGroup.class);
    }

    @Override
    public void unbind() {

    }
}
