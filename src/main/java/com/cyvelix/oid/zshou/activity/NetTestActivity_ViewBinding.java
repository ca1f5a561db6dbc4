package com.cyvelix.oid.zshou.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.b.b;
import butterknife.b.c;

import com.cyvelix.oid.zshou.R;
import com.qmuiteam.qmui.alpha.QMUIAlphaButton;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

/**
 * Binds NetTestActivity's views from the given root and routes startBtn clicks to onClick.
 */
public class NetTestActivity_ViewBinding implements Unbinder {
    public NetTestActivity_ViewBinding(NetTestActivity target, View source) {
        target.topBar = c.c(source, R.id.topbar, "field 'topBar'", QMUITopBarLayout.class);
        target.value1 = c.c(source, R.id.value1, "field 'value1'", TextView.class);
        target.value2 = c.c(source, R.id.value2, "field 'value2'", TextView.class);
        target.value3 = c.c(source, R.id.value3, "field 'value3'", TextView.class);
        // startBtn is fetched once as a plain View so the same instance is both cast into the
        // field and given the click listener.
        View startView = c.b(source, R.id.startBtn, "field 'startBtn' and method 'onClick'");
        target.startBtn = c.a(startView, R.id.startBtn, "field 'startBtn'", QMUIAlphaButton.class);
        // The wrapper listener forwards each click to target.onClick, which toggles the test.
        startView.setOnClickListener(new b() {
            @Override
            public void a(View view) {
                target.onClick(view);
            }
        });
        target.bannerView = c.c(source, R.id.bannerView, "field 'bannerView'", ViewGroup.class);
    }
}
