/*
 * Sets up process-wide state for the app. While the base context is attached it installs MultiDex,
 * and onCreate then publishes this object as a static singleton and initializes the swipe-back
 * activity manager, the app's own initializer and LitePal, in that order. getInstance returns null
 * until onCreate has run, so code that calls getInstance, such as the temp-path lookup used by
 * recording, must run after startup.
 */
package com.cyvelix.oid.zshou;

import android.app.Application;
import android.content.Context;
import android.os.Handler;

import com.cyvelix.oid.zshou.f.AppInitializer;
import com.qmuiteam.qmui.arch.QMUISwipeBackActivityManager;

import java.io.File;

import org.litepal.LitePal;

import androidx.multidex.MultiDex;

public class App extends Application {

    /**
     * Set only in onCreate and never cleared, so it holds the single Application for the life of
     * the process.
     */
    private static App instance;

    public static App getInstance() {
        return instance;
    }

    /**
     * Returns the absolute path of the "temp" folder under the cache directory, calling mkdirs
     * first when that path is absent or is a plain file.
     */
    public String getTempPath() {
        File file = new File(getCacheDir().getAbsolutePath() + "/temp");
        if (!file.exists() || file.isFile()) {
            file.mkdirs();
        }
        return file.getAbsolutePath();
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs here rather than in onCreate so that classes from secondary dex files can load
        // before any other startup code needs them.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before any initializer runs, so code they call can already reach getInstance.
        instance = this;

        new Handler(instance.getMainLooper());
        QMUISwipeBackActivityManager.init(this);

        AppInitializer.init(this);

        // LitePal is initialized last, after the app's own initializer has run with this context.
        LitePal.initialize(this);
    }
}
