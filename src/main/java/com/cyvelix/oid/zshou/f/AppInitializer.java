package com.cyvelix.oid.zshou.f;

import android.app.Application;

import com.cyvelix.oid.zshou.R;

import rxhttp.wrapper.param.RxHttp;

public class AppInitializer {

    /**
     * Points the HTTP client at the config server named by R.string.config_base_url.
     */
    public static void init(Application application) {
        // Run this before any request, since relative paths resolve against this base URL.
        RxHttp.setBaseUrl(application.getString(R.string.config_base_url));
    }
}
