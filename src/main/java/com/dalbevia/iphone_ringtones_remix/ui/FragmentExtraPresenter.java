/*
 * Loads the list of extra ringtones for one category, filters it by search text, and downloads
 * single ringtones to the app's external cache. The list comes from three sources in turn: the
 * copy held in memory, a copy saved in preferences, then the network, whose sorted answer replaces
 * both. Results reach the view only through sendToView. Download outcomes are posted on EventBus
 * as RingtoneDownloadedEvent or DownloadFailedEvent. The fragment calls setExtraType before
 * getExtraRingtones, while setSearchValue can arrive at any time.
 */
package com.dalbevia.iphone_ringtones_remix.ui;

import android.library.core.mvp.BaseTiPresenter;

import com.crashlytics.android.Crashlytics;
import com.dalbevia.iphone_ringtones_remix.IphoneApplication;
import com.dalbevia.iphone_ringtones_remix.R;
import com.dalbevia.iphone_ringtones_remix.RingtoneExtraType;
import com.dalbevia.iphone_ringtones_remix.data.local.PreferenceHelper;
import com.dalbevia.iphone_ringtones_remix.data.model.RingtoneExtra;
import com.dalbevia.iphone_ringtones_remix.data.model.eventbus.DownloadFailedEvent;
import com.dalbevia.iphone_ringtones_remix.data.model.eventbus.RingtoneDownloadedEvent;
import com.dalbevia.iphone_ringtones_remix.data.remote.RingtoneService;
import com.dalbevia.iphone_ringtones_remix.data.remote.ServiceUtils;
import com.dalbevia.iphone_ringtones_remix.utils.RingtoneUtils;

import github.nisrulz.easydeviceinfo.base.EasyNetworkMod;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.ResponseBody;

import okio.BufferedSink;
import okio.Okio;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Response;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import timber.log.Timber;

public class FragmentExtraPresenter extends BaseTiPresenter<FragmentExtraView> {
    RingtoneExtraType extraType;
    /**
     * Null until a list from preferences or the network has been handed to the view; filtering
     * reads it.
     */
    List<RingtoneExtra> ringtoneExtras;
    /**
     * An empty string means no filtering.
     */
    String searchValue = "";
    RingtoneService ringtoneService;
    PreferenceHelper mPref;

    /**
     * Uses the application instance for preferences, so the presenter holds no fragment context.
     */
    public FragmentExtraPresenter() {
        ringtoneService = ServiceUtils.createService(RingtoneService.class,
                "https://ringtone-host.example/");
        mPref = new PreferenceHelper(IphoneApplication.getInstance());
    }

    public RingtoneExtraType getExtraType() {
        return extraType;
    }

    public void setExtraType(RingtoneExtraType extraType) {
        this.extraType = extraType;
    }

    public List<RingtoneExtra> getRingtoneExtras() {
        return ringtoneExtras;
    }

    public void setRingtoneExtras(List<RingtoneExtra> ringtoneExtras) {
        this.ringtoneExtras = ringtoneExtras;
    }

    /**
     * Stores the text for later loads. It filters right away only when a list exists; otherwise
     * the next load applies it.
     */
    public void setSearchValue(String searchValue) {
        this.searchValue = searchValue;
        if (ringtoneExtras != null) {
            searchRingtones(searchValue);
        }
    }

    public String getSearchValue() {
        return searchValue;
    }

    public void getExtraRingtones() {
        // The list kept in memory survives view re-creation, so no reload is done.
        if (ringtoneExtras != null) {
            Timber.e("getExtraRingtones()==> get cached data");
            sendToView(view -> view.displayExtraRingtones(filterRingtones(searchValue)));
        } else {
            if (extraType == null) {
                extraType = RingtoneExtraType.RINGTONE_ON_CLOUD;
            }
            List<RingtoneExtra> ringtoneExtrasLocal = mPref.getRingtoneExtras(extraType);
            // The saved list is shown at once, and the network request below still runs to refresh
            // it.
            if (ringtoneExtrasLocal != null) {
                sendToView(view -> {
                    // The list becomes current only when the view runs this action, not when it is
                    // read.
                    setRingtoneExtras(ringtoneExtrasLocal);
                    view.displayExtraRingtones(filterRingtones(searchValue));
                });
            }

            Observable<List<RingtoneExtra>> observable;
            // Any type other than the three named here falls to the original-cut request.
            if (extraType.equals(RingtoneExtraType.RINGTONE_ON_CLOUD)) {
                observable = ringtoneService.getCloudRingtones();
            } else if (extraType.equals(RingtoneExtraType.RINGTONE_ON_DEMAND)) {
                observable = ringtoneService.getDemandRingtones();
            } else if (extraType.equals(RingtoneExtraType.RINGTONE_HOT)) {
                observable = ringtoneService.getTopRingtones();
            } else {
                observable = ringtoneService.getOriginalCutRingtones();
            }
            manageSubscription(observable.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(ringtoneExtras -> sendToView(view -> {
                        // Sorts on upper-cased names, so the order ignores case: "alarm" comes
                        // before "Bell".
                        Collections.sort(ringtoneExtras, (s1, s2) -> {
                            return s1.name.toUpperCase().compareTo(s2.name.toUpperCase());
                        });
                        setRingtoneExtras(ringtoneExtras);
                        view.displayExtraRingtones(filterRingtones(getSearchValue()));

                        // Saved so that a fresh presenter can show this list before the network
                        // answers.
                        mPref.saveRingtoneExtras(extraType, ringtoneExtras);
                    }), throwable -> throwable.printStackTrace()));
        }

    }

    public void downloadRingtone(RingtoneExtra ringtoneExtra) {

        // When offline it alerts the view, posts a failure and sends no request.
        if (!new EasyNetworkMod(IphoneApplication.getInstance()).isNetworkAvailable()) {
            sendToView(view -> view.showAlert(IphoneApplication.getInstance().getString(R.string.can_not_download)));
            EventBus.getDefault().post(new DownloadFailedEvent());
            return;
        }

        manageSubscription(ringtoneService.downloadRingtone(ringtoneExtra.url)
                .doOnSubscribe(() -> sendToView(view -> view.showLoading(true)))
                .doAfterTerminate(() -> sendToView(view -> view.hideLoading()))
                // The body is streamed, so it is read and the file written here, on the io
                // scheduler, before the request completes.
                .flatMap(responseBodyResponse -> saveToDiskRx(responseBodyResponse, ringtoneExtra))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(file -> {
                    // Files under 10000 bytes count as broken. An 800-byte response is deleted and
                    // a failure posted, while a file of 10000 bytes or more counts as downloaded.
                    if (file != null && file.length() < 10000) {
                        file.delete();
                        EventBus.getDefault().post(new DownloadFailedEvent());
                        sendToView(view -> view.showAlert(IphoneApplication.getInstance().getString(R.string.this_file_error)));
                    } else {
                        EventBus.getDefault().post(new RingtoneDownloadedEvent(ringtoneExtra, extraType));
                    }
                }, throwable -> {
                    throwable.printStackTrace();
                    sendToView(view -> view.showAlert(IphoneApplication.getInstance().getString(R.string.can_not_download)));
                    // Errors are reported to Crashlytics, and listeners get a failure event so
                    // they can reset.
                    Crashlytics.logException(throwable);
                    EventBus.getDefault().post(new DownloadFailedEvent());
                }));
    }

    /**
     * Writes the response body to a file in the external cache, named by RingtoneUtils. It emits
     * that file once and then completes.
     */
    private Observable<File> saveToDiskRx(final Response<ResponseBody> response, RingtoneExtra ringtoneExtra) {
        return Observable.create(new Observable.OnSubscribe<File>() {
            @Override
            public void call(final Subscriber<? super File> subscriber) {
                File destinationFile = new File(IphoneApplication.getInstance().getExternalCacheDir(), RingtoneUtils.getFileName(ringtoneExtra));
                try {
                    // A response without a body ends the stream with an error, and any old file of
                    // that name is removed.
                    if (response.body() == null) {
                        destinationFile.delete();
                        subscriber.onError(new Throwable("link error"));
                    } else {
                        BufferedSink bufferedSink = Okio.buffer(Okio.sink(destinationFile));
                        try {
                            bufferedSink.writeAll(response.body().source());
                        } finally {
                            // The sink is closed even when the write throws.
                            bufferedSink.close();
                        }
                        subscriber.onNext(destinationFile);
                        subscriber.onCompleted();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // A partly written file would count as downloaded on the next tap.
                    destinationFile.delete();
                    subscriber.onError(e);
                }

            }
        });
    }

    public void searchRingtones(String searchValue) {
        sendToView(view -> view.displayExtraRingtones(filterRingtones(searchValue)));
    }

    private ArrayList<RingtoneExtra> filterRingtones(String searchValue) {
        ArrayList<RingtoneExtra> extras;
        // Empty or null text returns a copy, so the view's list is separate from the cached one.
        if (searchValue == null || searchValue.equals("")) {
            extras = new ArrayList<>(ringtoneExtras);
        } else {
            if (ringtoneExtras != null) {
                extras = new ArrayList<>();
                for (int i = 0; i < ringtoneExtras.size(); i++) {
                    // Names are upper-cased, but the search value is used as given. For "Bell",
                    // the search "BEL" matches and "bel" does not.
                    if (ringtoneExtras.get(i).name.toUpperCase().contains(searchValue)) {
                        extras.add(ringtoneExtras.get(i));
                    }
                }
            } else {
                extras = new ArrayList<>();
            }

        }

        return extras;
    }
}
