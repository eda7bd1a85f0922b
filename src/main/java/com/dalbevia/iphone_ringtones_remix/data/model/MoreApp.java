/*
 * Gson model of one promoted app entry: name, avatar and link strings plus a description, keyed by
 * the JSON field names shown.
 */
package com.dalbevia.iphone_ringtones_remix.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MoreApp {
    @Expose
    @SerializedName("name")
    public String name;

    @Expose
    @SerializedName("avatar")
    public String avatar;

    @Expose
    @SerializedName("link")
    public String link;

    @Expose
    @SerializedName("description")
    public String description;
}
