/*
 * Keeps the running Application in a static field once Android creates it; getmInstance returns
 * null before onCreate.
 */
package com.meltetro.Fragment;

import android.app.Application;

public class MyApplication extends Application {
    private static MyApplication mInstance;

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
    }

    public static synchronized MyApplication getmInstance() {
        return mInstance;
    }
}
