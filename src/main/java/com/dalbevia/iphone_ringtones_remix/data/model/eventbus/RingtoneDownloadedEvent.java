/*
 * Event-bus message pairing a downloaded ringtone with its catalog type; the constructor takes the
 * ringtone first and the type second.
 */
package com.dalbevia.iphone_ringtones_remix.data.model.eventbus;

import com.dalbevia.iphone_ringtones_remix.RingtoneExtraType;
import com.dalbevia.iphone_ringtones_remix.data.model.RingtoneExtra;

public class RingtoneDownloadedEvent {
    public RingtoneExtraType extraType;
    public RingtoneExtra ringtoneExtra;

    public RingtoneDownloadedEvent(RingtoneExtra ringtoneExtra, RingtoneExtraType extraType) {
        this.ringtoneExtra = ringtoneExtra;
        this.extraType = extraType;
    }
}
