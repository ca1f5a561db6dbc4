/*
 * Shows a feedback form whose only effects are navigation and a message. The back button in the
 * top bar closes the screen. The submit button shows a thank-you toast and then closes it too.
 * Views are found through the same per-id lazy cache as the other activities, so each control is
 * looked up once while it resolves to a view.
 */
package com.cyvelix.oid.zshou.activity;

import android.view.View;
import android.widget.Toast;

import com.cyvelix.oid.zshou.R;
import com.cyvelix.oid.zshou.ViewIds;
import com.cyvelix.oid.zshou.base.BaseActivity;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import java.util.HashMap;

public final class FeedbackActivity extends BaseActivity {
    private HashMap<Integer, View> viewCache;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_feedback;
    }

    @Override
    protected void initViews() {
        ((QMUITopBarLayout)this.findViewCached(ViewIds.topbar)).setTitle("");
        ((QMUITopBarLayout)this.findViewCached(ViewIds.topbar)).addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                FeedbackActivity.this.finish();
            }
        });
        // The submit handler reads no field and sends nothing; the toast is shown before finish,
        // so it stays visible after the screen closes.
        this.findViewCached(ViewIds.btnSubmit).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                Toast.makeText(FeedbackActivity.this, "谢谢您的宝贵意见~", Toast.LENGTH_LONG).show();
                FeedbackActivity.this.finish();
            }
        });
    }

    /**
     * The map is created on first use; a found view is reused, and a null result is looked up
     * again on the next call.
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
