/*
 * Shows the about screen. initViews clears the top bar title, wires its back button to the normal
 * back action and blanks the version text. findViewCached sits between these steps and the view
 * tree, so each id is looked up at most once while it resolves to a view.
 */
package com.cyvelix.oid.zshou.activity;

import android.view.View;
import android.widget.TextView;

import com.cyvelix.oid.zshou.R;
import com.cyvelix.oid.zshou.ViewIds;
import com.cyvelix.oid.zshou.base.BaseActivity;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import java.util.HashMap;

public final class AboutUsActivity extends BaseActivity {
    /**
     * Created lazily on the first lookup, and keyed by view id.
     */
    private HashMap<Integer, View> viewCache;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about_us;
    }

    @Override
    protected void initViews() {
        ((QMUITopBarLayout)this.findViewCached(ViewIds.topbar)).setTitle("");
        ((QMUITopBarLayout)this.findViewCached(ViewIds.topbar)).addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                // Goes through onBackPressed rather than finish, so any back handling in the base
                // class still applies.
                onBackPressed();
            }
        });
        TextView versionView = (TextView)this.findViewCached(ViewIds.tvVersion);
        versionView.setText("");
    }

    /**
     * A found view is kept in the map, and later calls return it without searching the tree. If
     * findViewById returns null, null is stored, get then yields null again, and the lookup is
     * simply retried on the next call.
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
}
