/*
 * Contract the presenter uses to make the activity show an update banner with server-supplied
 * text.
 */
package com.dalbevia.iphone_ringtones_remix.ui;

import android.library.core.mvp.BaseTiView;

public interface MainActivityView extends BaseTiView {
    void displayUpdate(String description);
}
