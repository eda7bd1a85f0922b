/*
 * Callbacks the presenter uses to push the filtered sound list, the hot and new lists, and the
 * more-apps list to the fragment, which shows them and caches some of them.
 */
package com.dalbevia.iphone_ringtones_remix.ui;

import android.library.core.mvp.BaseTiView;

import com.dalbevia.iphone_ringtones_remix.data.model.MoreApp;
import com.dalbevia.iphone_ringtones_remix.data.model.RingtoneItem;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public interface FragmentSoundboardView extends BaseTiView {

    void displayRingtones(ArrayList<Field> ringtones);

    void displayHotRingtones(List<RingtoneItem> hotRingtones);

    void displayNewRingtones(List<RingtoneItem> newRingtones);

    void displayMoreApps(List<MoreApp> moreApps);
}
