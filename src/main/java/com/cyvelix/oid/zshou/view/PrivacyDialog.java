/*
 * Consent gate. showPrivacy reads an agreed flag from the private privacy preferences and, while
 * it is unset, shows a dialog that can't be cancelled. Agree stores the flag, then dismisses and
 * calls onPositiveClick; decline only dismisses and calls onNegtiveClick, so the dialog appears
 * again on the next call.
 */
package com.cyvelix.oid.zshou.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;

import com.cyvelix.oid.zshou.R;

/**
 * Consent dialog, shown until it has been agreed to once.
 */
public class PrivacyDialog extends Dialog {
    private static final String PREFS = "privacy";
    private static final String KEY_AGREED = "agreed";

    public interface OnClickBottomListener {
        void onPositiveClick();

        void onNegtiveClick();
    }

    /**
     * Private, so the dialog is only built by showPrivacy, after the flag has been checked.
     */
    private PrivacyDialog(Activity activity, final SharedPreferences prefs, final OnClickBottomListener listener) {
        super(activity);
        setContentView(R.layout.dialog_privacy);
        // Back and outside taps can't close it, so one of the two buttons always decides.
        setCancelable(false);
        findViewById(R.id.btnAgree).setOnClickListener(v -> {
            // apply writes to disk in the background, but the preferences already read true for
            // the next showPrivacy.
            prefs.edit().putBoolean(KEY_AGREED, true).apply();
            dismiss();
            listener.onPositiveClick();
        });
        findViewById(R.id.btnDecline).setOnClickListener(v -> {
            dismiss();
            listener.onNegtiveClick();
        });
    }

    /**
     * @return whether the dialog was shown; false once it has been agreed to
     */
    public static boolean showPrivacy(Activity activity, OnClickBottomListener listener) {
        SharedPreferences prefs = activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        if (prefs.getBoolean(KEY_AGREED, false)) {
            return false;
        }
        new PrivacyDialog(activity, prefs, listener).show();
        return true;
    }
}
