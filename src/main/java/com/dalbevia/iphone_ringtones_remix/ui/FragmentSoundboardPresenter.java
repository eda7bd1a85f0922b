/*
 * Holds the list state for one soundboard fragment and pushes results to it through sendToView.
 * getRingtone builds the sound list once, by reflecting over R.raw and keeping names with the
 * prefix for the tone type, sorted by name. Later calls and search changes only re-filter that
 * list. Hot/new lists and more-apps are fetched from the remote service on IO threads and kept in
 * fields, so a repeat call answers from memory. setToneType must be called before getRingtone,
 * because the prefix choice reads toneType.
 */
package com.dalbevia.iphone_ringtones_remix.ui;

import android.library.core.mvp.BaseTiPresenter;

import com.crashlytics.android.Crashlytics;
import com.dalbevia.iphone_ringtones_remix.IphoneApplication;
import com.dalbevia.iphone_ringtones_remix.R;
import com.dalbevia.iphone_ringtones_remix.data.local.PreferenceHelper;
import com.dalbevia.iphone_ringtones_remix.data.model.HotAndNewRingtones;
import com.dalbevia.iphone_ringtones_remix.data.model.MoreApp;
import com.dalbevia.iphone_ringtones_remix.data.model.RingtoneItem;
import com.dalbevia.iphone_ringtones_remix.data.remote.RingtoneService;
import com.dalbevia.iphone_ringtones_remix.data.remote.ServiceUtils;
import com.dalbevia.iphone_ringtones_remix.utils.RingtoneUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import timber.log.Timber;

public class FragmentSoundboardPresenter extends BaseTiPresenter<FragmentSoundboardView> {

    int toneType;
    /**
     * The empty string means no filter. The value is kept so getRingtone applies the latest search
     * even if it arrived before the list was built.
     */
    String searchValue = "";
    /**
     * Null until getRingtone runs; setSearchValue checks it so that a search does not filter a
     * list that does not exist yet.
     */
    ArrayList<Field> ringtones;
    List<RingtoneItem> hotRingtones, newRingtones;
    List<MoreApp> moreApps;

    PreferenceHelper mPref;
    RingtoneService mRingtoneService;

    public FragmentSoundboardPresenter() {
        mPref = new PreferenceHelper(IphoneApplication.getInstance());
        mRingtoneService = ServiceUtils.createService(RingtoneService.class, "https://soundboard-api.example/");
    }

    public int getToneType() {
        return toneType;
    }

    public void setToneType(int toneType) {
        this.toneType = toneType;
    }

    public String getSearchValue() {
        return searchValue;
    }

    public void setSearchValue(String searchValue) {
        this.searchValue = searchValue;
        if (ringtones != null) {
            searchRingtones(searchValue);
        }
    }

    public List<RingtoneItem> getHotRingtones() {
        return hotRingtones;
    }

    public void setHotRingtones(List<RingtoneItem> hotRingtones) {
        this.hotRingtones = hotRingtones;
    }

    public List<RingtoneItem> getNewRingtones() {
        return newRingtones;
    }

    public void setNewRingtones(List<RingtoneItem> newRingtones) {
        this.newRingtones = newRingtones;
    }

    public void setMoreApps(List<MoreApp> moreApps) {
        this.moreApps = moreApps;
    }

    public void getRingtone() {
        if (ringtones != null) {
            sendToView(view -> view.displayRingtones(filterRingtone(searchValue)));
        } else {
            Field[] fields = R.raw.class.getFields();
            ringtones = new ArrayList<>();
            for (int i = 0; i < fields.length; i++) {
                // Precedence groups this as (type 1 and prefix "iphone") or (type 2 and prefix
                // "notification"), so any other type yields an empty list.
                if (toneType == 1 && fields[i].getName().startsWith("iphone")
                        || toneType == 2 && fields[i].getName().startsWith("notification")) {
                    ringtones.add(fields[i]);
                }
            }

            // Sorting by field name fixes the grid order, e.g. iphone_a before iphone_b, because
            // getFields gives no set order.
            Collections.sort(ringtones, (r1, r2) -> r1.getName().compareTo(r2.getName()));
            sendToView(view -> view.displayRingtones(filterRingtone(searchValue)));
        }
    }

    public void getHotAndNewRingtones() {
        // The network is skipped only when both lists are cached. The zip waits for both requests;
        // if either fails, nothing is shown or cached and the error is logged.
        if (hotRingtones != null && newRingtones != null) {
            Timber.e("getHotAndNewRingtones() ==> get cached");
            sendToView(view -> {
                view.displayHotRingtones(hotRingtones);
                view.displayNewRingtones(newRingtones);
            });
        } else {
            Observable<List<RingtoneItem>> hotObserve = mRingtoneService.getHotRingtones()
                    .subscribeOn(Schedulers.io());
            Observable<List<RingtoneItem>> newObserve = mRingtoneService.getNewRingtones()
                    .subscribeOn(Schedulers.io());

            manageSubscription(Observable.zip(hotObserve, newObserve, (hotRingtones, newRingtones) -> new HotAndNewRingtones(hotRingtones, newRingtones))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            hotAndNewRingtones -> sendToView(view -> {
                                // The cache fields are written inside the view action, so they are
                                // filled when that action runs with a view.
                                setHotRingtones(hotAndNewRingtones.hotRingtones);
                                setNewRingtones(hotAndNewRingtones.newRingtones);
                                view.displayHotRingtones(hotAndNewRingtones.hotRingtones);
                                view.displayNewRingtones(hotAndNewRingtones.newRingtones);
                            }),
                            throwable -> {
                                throwable.printStackTrace();
                                Crashlytics.logException(throwable);
                            }
                    ));
        }
    }

    public void getMoreApps() {
        if (moreApps != null) {
            sendToView(view -> view.displayMoreApps(moreApps));
        } else {
            Subscription subscription = mRingtoneService.getMoreApps()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            moreApps -> sendToView(view -> {
                                // A null reply is ignored and leaves moreApps null, so the next
                                // call asks the service again; errors are only printed.
                                if (moreApps != null) {
                                    setMoreApps(moreApps);
                                    view.displayMoreApps(moreApps);
                                }
                            }),
                            throwable -> throwable.printStackTrace()
                    );
            manageSubscription(subscription);
        }
    }

    public void searchRingtones(String searchValue) {
        // Filters against the value passed in, which setSearchValue has already stored as the
        // current search.
        sendToView(view -> view.displayRingtones(filterRingtone(searchValue)));
    }

    /**
     * Case-sensitive substring match on the name that the row shows for the tone type. It always
     * returns a new list, so callers never hold the presenter's own list.
     */
    public ArrayList<Field> filterRingtone(String searchValue) {
        ArrayList<Field> filteredList;
        // A null or empty search returns a copy of the whole list.
        if (searchValue == null || searchValue.equals("")) {
            filteredList = new ArrayList<>(ringtones);
        } else {
            filteredList = new ArrayList<>();
            for (int i = 0; i < ringtones.size(); i++) {
                if ((toneType == 2 ? RingtoneUtils.getNotificationName(ringtones.get(i))
                        : RingtoneUtils.getRingtoneName(ringtones.get(i))).contains(searchValue)) {
                    filteredList.add(ringtones.get(i));
                }
            }
        }
        return filteredList;
    }
}
