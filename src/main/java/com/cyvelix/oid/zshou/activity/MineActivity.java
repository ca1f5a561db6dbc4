/*
 * Builds a menu screen: a titled top bar whose back button closes the activity, a banner shown in
 * the frame layout, and a vertical list of four menu images driven by MineMenuAdapter. A tap on a
 * list row starts a screen chosen by the row's position, so the order of the images and the cases
 * of the click switch must match. Views are looked up through findCachedView, which keeps each
 * found view in a map by id.
 */
package com.cyvelix.oid.zshou.activity;

import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvelix.oid.zshou.R;
import com.cyvelix.oid.zshou.ViewIds;
import com.cyvelix.oid.zshou.adapter.MineMenuAdapter;
import com.cyvelix.oid.zshou.common.BaseAudioActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import kotlin.Pair;

import org.jetbrains.anko.internals.AnkoInternals;

import java.util.ArrayList;
import java.util.HashMap;

public final class MineActivity extends BaseAudioActivity {
    private HashMap<Integer, View> viewCache;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    protected void initViews() {
        ((QMUITopBarLayout) findCachedView(ViewIds.topBar)).setTitle("我的");
        ((QMUITopBarLayout) findCachedView(ViewIds.topBar)).addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                MineActivity.this.finish();
            }
        });
        // The banner is set up first and only then shown in the frame layout.
        initBanner();
        showBanner((FrameLayout) findCachedView(ViewIds.frameLayout));
        // A row's position in this list is the value the click switch tests: 0 feedback, 1 about
        // us, 2 privacy policy, 3 user agreement.
        ArrayList<Integer> imagelist = new ArrayList<>();
        imagelist.add(R.mipmap.ic_mine_feedback);
        imagelist.add(R.mipmap.ic_mine_about_us);
        imagelist.add(R.mipmap.ic_mine_privacy_policy);
        imagelist.add(R.mipmap.ic_mine_user_agreement);
        BaseQuickAdapter<Integer, BaseViewHolder> mAdapter = new MineMenuAdapter(imagelist);
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public final void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                switch (position) {
                    case 0:
                        AnkoInternals.internalStartActivity(MineActivity.this, FeedbackActivity.class, new Pair[0]);
                        break;
                    case 1:
                        AnkoInternals.internalStartActivity(MineActivity.this, AboutUsActivity.class, new Pair[0]);
                        break;
                    case 2:
                        // PrivacyActivity reads type 0 as the privacy policy page, and type 1
                        // reaches the user agreement page through its else branch.
                        PrivacyActivity.start(activity, 0);
                        break;
                    case 3:
                        PrivacyActivity.start(activity, 1);
                        break;
                }

            }
        });
        RecyclerView recyclerView = (RecyclerView) findCachedView(ViewIds.recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this.activity));
        recyclerView = (RecyclerView) findCachedView(ViewIds.recycler);
        recyclerView.setAdapter(mAdapter);
    }

    /**
     * Creates the map on first use, then returns a stored view or finds it with findViewById and
     * stores it. A null result is stored too, but get also returns null for it, so that id is
     * looked up again on the next call.
     */
    public View findCachedView(int id) {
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
