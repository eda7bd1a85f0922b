/*
 * Gson model of one catalog ringtone with its name and download url; the is_hot and is_new flags
 * default to false when absent.
 */
package com.dalbevia.iphone_ringtones_remix.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RingtoneExtra {
    @Expose
    @SerializedName("name")
    public String name;

    @Expose
    @SerializedName("url")
    public String url;

    @Expose
    @SerializedName("is_hot")
    public boolean isHot;

    @Expose
    @SerializedName("is_new")
    public boolean isNew;
}
