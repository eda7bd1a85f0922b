/*
 * Declares the Retrofit calls to the ringtone backend, each returning an RxJava Observable that
 * issues its request when subscribed. Relative paths resolve against END_POINT, and JSON bodies
 * become the model types: RingtoneItem lists for hot and new, RingtoneExtra lists for the four
 * catalogs.
 */
package com.dalbevia.iphone_ringtones_remix.data.remote;

import com.dalbevia.iphone_ringtones_remix.data.model.CheckUpdate;
import com.dalbevia.iphone_ringtones_remix.data.model.MoreApp;
import com.dalbevia.iphone_ringtones_remix.data.model.RingtoneExtra;
import com.dalbevia.iphone_ringtones_remix.data.model.RingtoneItem;

import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

import rx.Observable;

public interface RingtoneService {

    /**
     * Base URL; its trailing slash lets the relative paths below append to it.
     */
    String END_POINT = "https://app-backend.example/";

    @GET("iphone_ringtones_remix/update_ringtones.json")
    Observable<CheckUpdate> checkUpdate();

    @GET("iphone_ringtones_remix/hot_ringtones.json")
    Observable<List<RingtoneItem>> getHotRingtones();

    @GET("iphone_ringtones_remix/new_ringtones.json")
    Observable<List<RingtoneItem>> getNewRingtones();

    @GET("resources/iphone_ringtones_remix/extra.json")
    Observable<List<RingtoneExtra>> getCloudRingtones();

    @GET("resources/iphone_ringtones_remix_demand/extra.json")
    Observable<List<RingtoneExtra>> getDemandRingtones();

    @GET("resources/iphone_ringtones_remix_hot/extra.json")
    Observable<List<RingtoneExtra>> getTopRingtones();

    @GET("resources/iphone_ringtone_original_cut/extra.json")
    Observable<List<RingtoneExtra>> getOriginalCutRingtones();

    /**
     * The passed url replaces the base, Streaming hands the body over unbuffered so large files
     * are read as they arrive, and Response exposes the status code.
     */
    @Streaming
    @GET
    Observable<Response<ResponseBody>> downloadRingtone(@Url String url);

    @GET("iphone_ringtones_remix/more_app_ringtones.json")
    Observable<List<MoreApp>> getMoreApps();
}
