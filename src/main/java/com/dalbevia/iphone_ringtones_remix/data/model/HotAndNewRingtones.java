/*
 * Bundles the hot and new ringtone lists into one value; the constructor keeps the given list
 * references without copying.
 */
package com.dalbevia.iphone_ringtones_remix.data.model;

import java.util.List;

public class HotAndNewRingtones {
    public List<RingtoneItem> hotRingtones;
    public List<RingtoneItem> newRingtones;

    public HotAndNewRingtones(List<RingtoneItem> hotRingtones, List<RingtoneItem> newRingtones) {
        this.hotRingtones = hotRingtones;
        this.newRingtones = newRingtones;
    }
}
