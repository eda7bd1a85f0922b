/*
 * Runs the update check for the main screen. The remote call is subscribed on the IO scheduler and
 * observed on the main thread. Each response first stores its view-count mode in preferences. The
 * presenter then compares the installed versionCode with the server's minimum and, if the app is
 * older, asks the view to show the update banner.
 */
package com.dalbevia.iphone_ringtones_remix.ui;

import android.content.pm.PackageManager;
import android.library.core.mvp.BaseTiPresenter;

import com.dalbevia.iphone_ringtones_remix.IphoneApplication;
import com.dalbevia.iphone_ringtones_remix.data.local.PreferenceHelper;
import com.dalbevia.iphone_ringtones_remix.data.remote.RingtoneService;
import com.dalbevia.iphone_ringtones_remix.data.remote.ServiceUtils;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MainActivityPresenter extends BaseTiPresenter<MainActivityView> {
    RingtoneService mRingtoneService;
    PreferenceHelper mPref;

    public MainActivityPresenter() {
        // The service and preference helper are built once per presenter in its constructor.
        mRingtoneService = ServiceUtils.createService(RingtoneService.class, RingtoneService.END_POINT);
        mPref = new PreferenceHelper(IphoneApplication.getInstance());
    }

    public void checkUpdate() {
        // The subscription is passed to manageSubscription, the base presenter's way of tracking
        // it.
        manageSubscription(mRingtoneService.checkUpdate().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(checkUpdate -> {
            // This is saved before the version check, so it is kept even when the package lookup
            // throws.
            mPref.saveViewCountMode(checkUpdate.viewCountMode);
            try {
                int minVersion = checkUpdate.minVer;
                int currentVersion = IphoneApplication.getInstance().getPackageManager().getPackageInfo(IphoneApplication.getInstance().getPackageName(), 0).versionCode;
                // For example, installed 12 and minVer 15 shows the banner; equal or higher values
                // show nothing.
                if (currentVersion < minVersion) {
                    sendToView(v -> v.displayUpdate(checkUpdate.description));
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }, throwable -> {
            throwable.printStackTrace();
        }));

    }
}
