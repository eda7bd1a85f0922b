/*
 * Gson model of a hot or new list entry, carrying only its name.
 */
package com.dalbevia.iphone_ringtones_remix.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RingtoneItem {
    @Expose
    @SerializedName("name")
    public String name;
}
