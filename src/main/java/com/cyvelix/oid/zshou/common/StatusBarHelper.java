/*
 * Shared holder of one activity whose status bar it switches between light and dark mode; attach
 * sets that activity, and setEnabled does nothing until one has been attached.
 */
package com.cyvelix.oid.zshou.common;

import android.app.Activity;

import com.qmuiteam.qmui.util.QMUIStatusBarHelper;

/**
 * Sets the status-bar mode of the attached activity: light when enabled, dark otherwise.
 */
public class StatusBarHelper {
    private static final StatusBarHelper INSTANCE = new StatusBarHelper();
    /**
     * Keeps the last attached activity referenced until another one replaces it.
     */
    private Activity activity;

    public static StatusBarHelper getInstance() {
        return INSTANCE;
    }

    public void attach(Activity activity) {
        this.activity = activity;
    }

    public void setEnabled(boolean enabled) {
        if (activity == null) {
            return;
        }
        if (enabled) {
            QMUIStatusBarHelper.setStatusBarLightMode(activity);
        } else {
            QMUIStatusBarHelper.setStatusBarDarkMode(activity);
        }
    }
}
