package com.cyvelix.oid.zshou.activity;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.b.c;

import com.cyvelix.oid.zshou.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

/**
 * Binds PrivacyActivity's web view and top bar from the given root view.
 */
public class PrivacyActivity_ViewBinding implements Unbinder {
    public PrivacyActivity_ViewBinding(PrivacyActivity target, View source) {
        target.webView = c.c(source, R.id.webView, "field 'webView'", WebView.class);
        target.topBar = c.c(source, R.id.topbar, "field 'topBar'", QMUITopBarLayout.class);
    }
}
