package com.cyvelix.oid.zshou;

import android.util.SparseIntArray;

import androidx.databinding.c;

import java.util.ArrayList;
import java.util.List;

/**
 * DataBinder mapper list
 */
public class DataBinderMapperImpl extends c {
    private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(0);

    @Override
    public List<c> a() {
        List<c> result = new ArrayList<c>(2);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new com.chad.library.DataBinderMapperImpl());
        return result;
    }

}
