/*
 * Four ringtone catalogs; each constant's name doubles as a preference key.
 */
package com.dalbevia.iphone_ringtones_remix;

public enum RingtoneExtraType {
    RINGTONE_ON_CLOUD,
    RINGTONE_ON_DEMAND,
    RINGTONE_HOT,
    RINGTONE_ORIGINAL_CUT,
}
