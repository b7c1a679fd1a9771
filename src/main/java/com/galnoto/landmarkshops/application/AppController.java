/*
 * instance is null until onCreate runs; ApiServiceManager reads its string resources through it,
 * so no request should start before then.
 */
package com.galnoto.landmarkshops.application;

import android.app.Application;

import com.facebook.FacebookSdk;

/**
 * The application: keeps its instance for the code that needs a context and starts the Facebook
 * SDK, which the share receiver reads the application context from.
 */
public class AppController extends Application {

    private static AppController instance;

    public static AppController getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        FacebookSdk.sdkInitialize(this);
    }
}
