package com.cyvelix.oid.zshou.activity;

import android.view.View;
import android.widget.TextView;

import com.cyvelix.oid.zshou.R;
import com.cyvelix.oid.zshou.ViewIds;
import com.cyvelix.oid.zshou.base.BaseActivity;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import java.util.HashMap;

public final class AboutUsActivity extends BaseActivity {
    private HashMap _$_findViewCache;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about_us;
    }

    @Override
    protected void initViews() {
        ((QMUITopBarLayout)this._$_findCachedViewById(ViewIds.topbar)).setTitle("");
        ((QMUITopBarLayout)this._$_findCachedViewById(ViewIds.topbar)).addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                onBackPressed();
            }
        });
        TextView versionView = (TextView)this._$_findCachedViewById(ViewIds.tvVersion);
        versionView.setText("");
    }

    public View _$_findCachedViewById(int id) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }

        View view = (View)this._$_findViewCache.get(id);
        if (view == null) {
            view = this.findViewById(id);
            this._$_findViewCache.put(id, view);
        }

        return view;
    }
}
