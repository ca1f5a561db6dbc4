/*
 * Copies the R.id values of the app's views into constants of one class, so code such as the tests
 * below can look views up without importing R; each constant equals the R.id field of the same
 * name.
 */
package com.cyvelix.oid.zshou;

/**
 * The view ids that the screens look up.
 */
public final class ViewIds {
    public static final int adContainer = R.id.adContainer;
    public static final int basicInfoValue1 = R.id.basicInfoValue1;
    public static final int basicInfoValue2 = R.id.basicInfoValue2;
    public static final int basicInfoValue3 = R.id.basicInfoValue3;
    public static final int btnCompass = R.id.btnCompass;
    public static final int btnDecibels = R.id.btnDecibels;
    public static final int btnGradienter = R.id.btnGradienter;
    public static final int btnNetTest = R.id.btnNetTest;
    public static final int btnSubmit = R.id.btnSubmit;
    public static final int cpuValue1 = R.id.cpuValue1;
    public static final int cpuValue2 = R.id.cpuValue2;
    public static final int decibelsView = R.id.decibelsView;
    public static final int flashlightLayout = R.id.flashlightLayout;
    public static final int frameContainer = R.id.frameContainer;
    public static final int frameLayout = R.id.frameLayout;
    /**
     * ib_decibels, tv_decibels1 and tv_decibels2 are the start button and the lowest and highest
     * readings of the decibel screen, as DecibelsActivityTest reads them.
     */
    public static final int ib_decibels = R.id.ib_decibels;
    public static final int ib_flashlight = R.id.ib_flashlight;
    public static final int ivBack = R.id.ivBack;
    public static final int ivFlash = R.id.ivFlash;
    public static final int ivFreeze = R.id.ivFreeze;
    public static final int ivRotateBackward = R.id.ivRotateBackward;
    public static final int ivRotateForward = R.id.ivRotateForward;
    public static final int ivZoomIn = R.id.ivZoomIn;
    public static final int ivZoomOut = R.id.ivZoomOut;
    public static final int magnifierContainer = R.id.magnifierContainer;
    public static final int netValue1 = R.id.netValue1;
    public static final int netValue2 = R.id.netValue2;
    public static final int recycler = R.id.recycler;
    /**
     * topBar and topbar are two separate ids that differ only in case; OrientationActivity looks
     * up topbar through R directly.
     */
    public static final int topBar = R.id.topBar;
    public static final int topbar = R.id.topbar;
    public static final int tvVersion = R.id.tvVersion;
    public static final int tv_decibels1 = R.id.tv_decibels1;
    public static final int tv_decibels2 = R.id.tv_decibels2;
}
