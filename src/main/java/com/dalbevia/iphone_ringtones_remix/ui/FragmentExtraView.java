/*
 * Declares the one callback through which the presenter hands a filtered ringtone list to the
 * screen.
 */
package com.dalbevia.iphone_ringtones_remix.ui;

import android.library.core.mvp.BaseTiView;

import com.dalbevia.iphone_ringtones_remix.data.model.RingtoneExtra;

import java.util.List;

public interface FragmentExtraView extends BaseTiView {
    void displayExtraRingtones(List<RingtoneExtra> ringtones);
}
