/*
 * Binds a list of drawable resource ids to menu rows, one row per id, setting each id as the image
 * of the row's ivIcon view.
 */
package com.cyvelix.oid.zshou.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.cyvelix.oid.zshou.R;

import java.util.List;

/**
 * One row a menu entry, showing its icon.
 */
public class MineMenuAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {

    public MineMenuAdapter(List<Integer> icons) {
        super(R.layout.item_mine_menu, icons);
    }

    @Override
    protected void convert(BaseViewHolder holder, Integer icon) {
        holder.setImageResource(R.id.ivIcon, icon);
    }
}
