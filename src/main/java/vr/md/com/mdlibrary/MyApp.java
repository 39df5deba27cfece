/*
 * Saves the application Context statically in onCreate for code that has no Context of its own;
 * getContext returns null before that.
 */
package vr.md.com.mdlibrary;

import android.app.Application;
import android.content.Context;

/**
 * 库的 Application, 提供全局 Context
 */
public class MyApp extends Application {

    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
