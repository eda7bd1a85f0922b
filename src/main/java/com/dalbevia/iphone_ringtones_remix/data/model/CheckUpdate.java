/*
 * Gson model of the update-check response; minVer is boxed so an absent min_ver stays null, while
 * a missing view_count_mode becomes 0.
 */
package com.dalbevia.iphone_ringtones_remix.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CheckUpdate {
    @Expose
    @SerializedName("description")
    public String description;

    @Expose
    @SerializedName("min_ver")
    public Integer minVer;

    @Expose
    @SerializedName("view_count_mode")
    public int viewCountMode;
}
