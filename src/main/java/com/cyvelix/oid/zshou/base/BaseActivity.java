package com.cyvelix.oid.zshou.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

/**
 * Base of every screen: sets the layout, binds the *_ViewBinding class of the screen if it has
 * one, then lets the screen set up its views.
 */
public abstract class BaseActivity extends AppCompatActivity {
    protected Context context;
    protected Activity activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        // Binding comes after setContentView, so the bindings find the views of the layout.
        ButterKnife.bind(this);
        context = this;
        activity = this;
        // This runs last, so the layout, the bindings and both fields are ready when subclasses
        // look up views.
        initViews();
    }

    protected abstract int getLayoutId();

    protected abstract void initViews();
}
