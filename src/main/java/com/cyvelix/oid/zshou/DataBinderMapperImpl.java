/*
 * Tells the data-binding runtime how to find binding classes. It maps no layouts of its own, so
 * every lookup returns null, 0 or nothing. It only hands back the mappers of the base adapters
 * library and the adapter library, and the runtime asks those to resolve their own layouts.
 */
package com.cyvelix.oid.zshou;

import android.util.SparseIntArray;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * DataBinder mapper list
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Empty lookup table with capacity 0, since this module has no binding layouts to index.
     */
    private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(0);

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // Both dependency mappers are created fresh on each call, and the list is sized for
        // exactly those two.
        List<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new com.chad.library.DataBinderMapperImpl());
        return result;
    }

    // no binding layouts in this app: nothing to map
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        return null;
    }

    /**
     * Multi-root variant: it is also never matched here, so it returns null.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        return null;
    }

    /**
     * 0 means that no layout in this module matches the tag.
     */
    @Override
    public int getLayoutId(String tag) {
        return 0;
    }

    /**
     * No BR ids are defined in this module, so every id maps to null.
     */
    @Override
    public String convertBrIdToString(int localId) {
        return null;
    }

}
