package com.cyvelix.oid.zshou.f;

import android.app.Application;

import com.cyvelix.oid.zshou.R;

import k.f.i.r;

public class AppInitializer {

    /**
     * Points the HTTP client at the config server named by R.string.config_base_url.
     */
    public static void init(Application application) {
        r.setBaseUrl(application.getString(R.string.config_base_url));
    }
}
