package com.dalbevia.iphone_ringtones_remix;

import android.app.Application;

import com.facebook.drawee.backends.pipeline.Fresco;

/**
 * The application that the manifest names. It is reachable from anywhere through getInstance, and
 * initialises Fresco, which the more-apps dialog's SimpleDraweeView needs.
 */
public class IphoneApplication extends Application {
    private static IphoneApplication sInstance;

    public static IphoneApplication getInstance() {
        return sInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
        Fresco.initialize(this);
    }
}
