/*
 * Gson model holding only the view-count interval; an absent field parses as 0.
 */
package com.dalbevia.iphone_ringtones_remix.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Config {
    @Expose
    @SerializedName("view_count_mode")
    public int viewCountMode;
}
