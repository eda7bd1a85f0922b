/*
 * Shows one category of extra ringtones in a two-column grid and handles what the user does with a
 * chosen item: selecting, downloading, sharing, and setting it as ringtone, notification or alarm.
 * The fragment builds its presenter from the type stored in its arguments. It feeds the presenter
 * search text from a view model shared with the activity and gets the filtered list back through
 * displayExtraRingtones. Setting a tone first checks the storage permission, then, on Android 6.0
 * and later, the right to write system settings, and then shows a choice dialog. A banner and two
 * interstitial ads are loaded in initUI and shown after counted views or after a tone is set.
 */
package com.dalbevia.iphone_ringtones_remix.ui;

import android.Manifest;
import android.arch.lifecycle.LifecycleRegistry;
import android.arch.lifecycle.LifecycleRegistryOwner;
import android.arch.lifecycle.ViewModelProviders;
import android.content.pm.PackageManager;
import android.databinding.DataBindingUtil;
import android.library.core.mvp.BaseTiFragment;
import android.library.core.ui.adapter.PaddingDecor;
import android.library.core.utils.ViewUtils;
import android.media.RingtoneManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.crashlytics.android.answers.AddToCartEvent;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.dalbevia.iphone_ringtones_remix.R;
import com.dalbevia.iphone_ringtones_remix.RingtoneExtraType;
import com.dalbevia.iphone_ringtones_remix.data.SearchViewModel;
import com.dalbevia.iphone_ringtones_remix.data.local.PreferenceHelper;
import com.dalbevia.iphone_ringtones_remix.data.model.RingtoneExtra;
import com.dalbevia.iphone_ringtones_remix.data.model.eventbus.StopPlayingEvent;
import com.dalbevia.iphone_ringtones_remix.databinding.FragmentExtraBinding;
import com.dalbevia.iphone_ringtones_remix.ui.adapter.ExtraRingtoneAdapter;
import com.dalbevia.iphone_ringtones_remix.utils.AppUtils;
import com.dalbevia.iphone_ringtones_remix.utils.PrefUtils;
import com.dalbevia.iphone_ringtones_remix.utils.RingtoneUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import timber.log.Timber;

public class FragmentExtra extends BaseTiFragment<FragmentExtraPresenter, FragmentExtraView>
        implements FragmentExtraView, LifecycleRegistryOwner {
    /**
     * Key under which getInstance stores the type and providePresenter reads it back.
     */
    private static final String EXTRA_TYPE = "extra_type";
    /**
     * Request code passed to requestPermissions; onRequestPermissionsResult reacts only to results
     * that carry it.
     */
    private static final int REQUEST_PERMISSION_CODE = 8738;

    /**
     * Puts the type into the arguments bundle. A fragment created any other way has no arguments,
     * so providePresenter would fail when it reads them.
     */
    public static FragmentExtra getInstance(RingtoneExtraType extraType) {
        FragmentExtra fragmentExtra = new FragmentExtra();
        Bundle bundle = new Bundle();
        bundle.putSerializable(EXTRA_TYPE, extraType);
        fragmentExtra.setArguments(bundle);

        return fragmentExtra;
    }

    @Override
    @NonNull
    public FragmentExtraPresenter providePresenter() {
        FragmentExtraPresenter presenter = new FragmentExtraPresenter();
        // The arguments must come from getInstance. A null type is accepted here and falls back to
        // the cloud category in the presenter.
        RingtoneExtraType extraType = (RingtoneExtraType) getArguments().getSerializable(EXTRA_TYPE);
        presenter.setExtraType(extraType);
        return presenter;
    }

    /**
     * The adapter is added as an observer of this registry in initUI.
     */
    private final LifecycleRegistry lifecycleRegistry = new LifecycleRegistry(this);

    @Override
    public LifecycleRegistry getLifecycle() {
        return lifecycleRegistry;
    }

    /**
     * The binding is set in onCreateView and the adapter in initUI, so neither exists before the
     * view is created.
     */
    FragmentExtraBinding mBinding;
    ExtraRingtoneAdapter mAdapter;
    /**
     * Shown after counted views in checkShowAds, while mInterstitialAd is shown after a ringtone
     * is set in handle.
     */
    InterstitialAd mViewCountAd;
    InterstitialAd mInterstitialAd;
    PreferenceHelper mPref;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers for StopPlayingEvent. It is paired with unregister in onDestroy so the bus
        // drops this fragment when it is destroyed.
        EventBus.getDefault().register(this);
        // The view model is scoped to the activity, so every fragment of that activity observes
        // the same search text.
        SearchViewModel searchViewModel = ViewModelProviders.of(getActivity()).get(SearchViewModel.class);
        // Uses this fragment as lifecycle owner. Each new value goes to the presenter, which
        // filters again only once a list has been loaded.
        searchViewModel.getSearchValue().observe(this, searchValue -> {
            Timber.e("searchValue=" + searchValue);
            getPresenter().setSearchValue(searchValue);
        });
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned root itself.
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_extra, container, false);
        ButterKnife.bind(this, mBinding.getRoot());
        return mBinding.getRoot();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initUI has to run first, because the presenter answers through displayExtraRingtones,
        // which writes into mAdapter.
        initUI();
        getPresenter().getExtraRingtones();
    }

    private void initUI() {
        mBinding.rvExtraRingtone.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        mBinding.rvExtraRingtone.addItemDecoration(new PaddingDecor(ViewUtils.dpToPx(2)));
        // The first callback downloads. The second selects the item, shows the action bar and
        // counts a view for ads. The third selects the item and starts the set-ringtone flow
        // directly through the button, without showing the action bar.
        mAdapter = new ExtraRingtoneAdapter(new ArrayList<>(), getPresenter().getExtraType(), ringtoneExtra -> {
            downloadRingtone(ringtoneExtra);
        }, (ringtoneExtra) -> {
            selectedRingtone(ringtoneExtra);
            checkShowAds();
        },ringtoneExtra -> {
            selectedRingtone=ringtoneExtra;
            mBinding.btnSetRingtone.performClick();
        });

        mBinding.rvExtraRingtone.setAdapter(mAdapter);
        getLifecycle().addObserver(mAdapter);

        mPref = new PreferenceHelper(getActivity());

        // FAB
        mBinding.fab.setVisibility(View.VISIBLE);
        mBinding.fab.setOnClickListener(v -> showRequestRingtones());


        mBinding.btnRate.setOnClickListener(v -> AppUtils.showRateConfirm(getActivity()));

        mBinding.btnShare.setOnClickListener(v -> share(selectedRingtone));
        // Both buttons act on the ringtone last chosen through the adapter. If none is chosen yet,
        // share and checkPermission return without doing anything.
        mBinding.btnSetRingtone.setOnClickListener(v -> checkPermission(selectedRingtone));


        // banner ads
        AdRequest adRequest = new AdRequest.Builder().build();
        mBinding.adView.loadAd(adRequest);
        // interstitial ads
        mInterstitialAd = new InterstitialAd(getActivity());
        mInterstitialAd.setAdUnitId(getString(R.string.banner_full_ad_unit_id));
        // Loads a new ad each time one is closed, so the next show has a fresh ad to wait for.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                requestNewInterstitial();
            }
        });
        // First load, so an ad can be ready before the first ringtone is set.
        requestNewInterstitial();

        // view count interstitial ads
        mViewCountAd = new InterstitialAd(getActivity());
        mViewCountAd.setAdUnitId(getString(R.string.view_content_ads));
        // Same reload-on-close pattern as the set-ringtone interstitial, but for the ad shown
        // after counted views.
        mViewCountAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                requestViewCountAd();
            }
        });
        requestViewCountAd();

    }


    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);
    }

    private void requestViewCountAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        mViewCountAd.loadAd(adRequest);
    }

    @Override
    public void displayExtraRingtones(List<RingtoneExtra> ringtones) {
        // An empty list shows the no-result text, whether nothing has loaded or nothing matched
        // the search.
        mAdapter.setRingtoneList(ringtones);
        if (ringtones.size() == 0) {
            mBinding.tvNoSearchResult.setVisibility(View.VISIBLE);
        } else {
            mBinding.tvNoSearchResult.setVisibility(View.GONE);
        }
    }

    private void downloadRingtone(RingtoneExtra ringtone) {
        getPresenter().downloadRingtone(ringtone);
    }

    /**
     * Set by the adapter callbacks. Share and set-ringtone read it, and the permission result uses
     * it to resume the flow once access is granted.
     */
    RingtoneExtra selectedRingtone;

    private void selectedRingtone(RingtoneExtra ringtoneExtra) {
        mBinding.layoutAction.setVisibility(View.VISIBLE);
        selectedRingtone = ringtoneExtra;
    }

    private void checkShowAds() {
        // Every selection raises the stored count before the preference decides whether an ad is
        // due.
        mPref.increaseViewCount();
        if (mPref.shouldShowAds()) {
            if (mViewCountAd.isLoaded()) {
                mViewCountAd.show();
                Answers.getInstance().logCustom(new CustomEvent("View Count Ads"));
            } else {
                // No ad was ready, so the count is rolled back and the next selection tries again.
                mPref.decreaseViewCount();
            }
        }
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Below Android 6.0, granted storage access goes straight to the dialog. On 6.0 and later, the
     * app must also be allowed to write system settings. If storage access is missing, a request
     * is sent and the flow resumes from onRequestPermissionsResult.
     */
    private void checkPermission(RingtoneExtra ringtoneExtra) {
        if (ringtoneExtra == null) return;
        if (checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (Settings.System.canWrite(getActivity())) {
                    showDialogConfirm(ringtoneExtra);
                } else {
                    // The dialog is shown from this callback only when it reports false.
                    AppUtils.requestAppSettingsPermission(getActivity(), requestable -> {
                        if (!requestable) {
                            showDialogConfirm(ringtoneExtra);
                        }
                    });
                }
            } else {
                showDialogConfirm(ringtoneExtra);
            }
        }
    }

    /**
     * Returns true only when the permission is already granted. Otherwise it starts a request and
     * returns false, so the caller stops and waits for the result callback.
     */
    private boolean checkPermission(String permission) {
        boolean permit = false;

        int result = ContextCompat.checkSelfPermission(getContext(), permission);
        if (result != PackageManager.PERMISSION_GRANTED) {
            requestPermission(permission);
        } else
            permit = true;

        return permit;
    }

    private void requestPermission(String permission) {
        ViewUtils.showSnackbarPermission(mBinding.getRoot(), getString(R.string.request_permission));
        requestPermissions(new String[]{permission}, REQUEST_PERMISSION_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Empty grant results are ignored, such as when the request was interrupted.
        if (requestCode == REQUEST_PERMISSION_CODE && grantResults.length > 0) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Runs the whole check again with the stored selection, so the settings-write step
                // and the dialog still follow.
                checkPermission(selectedRingtone);
            }
        }
    }

    private void showDialogConfirm(RingtoneExtra ringtoneExtra) {
        // The first item is preselected. Indexes 0, 1 and 2 map to the ringtone, notification and
        // alarm types, in the order the items are listed.
        String title = "Set " + ringtoneExtra.name.toUpperCase() + " as:";
        new MaterialDialog.Builder(getActivity())
                .title(title)
                .items("Ringtone", "Notification", "Alarm")
                .itemsCallbackSingleChoice(0, (dialog, itemView, which, text) -> {
                    if (which == 0) {
                        handle(ringtoneExtra, RingtoneManager.TYPE_RINGTONE);
                    } else if (which == 1) {
                        handle(ringtoneExtra, RingtoneManager.TYPE_NOTIFICATION);
                    } else if (which == 2) {
                        handle(ringtoneExtra, RingtoneManager.TYPE_ALARM);
                    }
                    return true;
                }).positiveText("OKEY").show();
    }

    private void handle(RingtoneExtra ringtoneExtra, int soundType) {
        // Acts only when the file is already downloaded; otherwise nothing is set, logged or
        // shown.
        File file = RingtoneUtils.checkFileDownloaded(ringtoneExtra);
        if (file != null) {
            setRingtone(file, soundType);

            // The label for the analytics event stays empty for any sound type other than the
            // three handled.
            String type = "";
            if (soundType == RingtoneManager.TYPE_RINGTONE) {
                type = "Ringtone";
            } else if (soundType == RingtoneManager.TYPE_NOTIFICATION) {
                type = "Notification";
            } else if (soundType == RingtoneManager.TYPE_ALARM) {
                type = "Alarm";
            }
            Answers.getInstance().logAddToCart(new AddToCartEvent()
                    .putItemName(ringtoneExtra.name)
                    .putItemType(type));

            // When the flag is off, it is switched on instead of showing an ad, so an ad can only
            // follow a later set.
            if (PrefUtils.shouldShowAds(getActivity())) {
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                    Answers.getInstance().logCustom(new CustomEvent("Set Ringtone Ads"));
                }
            } else {
                PrefUtils.setShouldShowAds(getActivity(),true);
            }
        }
    }

    private void setRingtone(File file, int soundType) {
        AppUtils.setRingtone(getActivity(), file, soundType);
    }

    private void share(RingtoneExtra ringtoneExtra) {
        if (ringtoneExtra != null) {
            new MaterialDialog.Builder(getActivity())
                    .title("Share to your friends")
                    .items("Share app", "Share tone: " + ringtoneExtra.name)
                    .itemsCallbackSingleChoice(-1, new MaterialDialog.ListCallbackSingleChoice() {
                        @Override
                        public boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                            if (which == 0) {
                                AppUtils.shareApp(getActivity());
                            } else if (which == 1) {
                                AppUtils.shareRingtone(getActivity(), ringtoneExtra);
                            }
                            return true;
                        }
                    }).build().show();
        }
    }


    private void showRequestRingtones() {
        new MaterialDialog.Builder(getActivity())
                .title(R.string.demand_title)
                .content(Html.fromHtml(getString(R.string.demand_content).replaceAll("\\n", "<br/>")))
                .positiveText(R.string.demand_request)
                .onPositive((dialog, which) -> {
                    dialog.dismiss();
                    AppUtils.openAppOnGooglePlay(getActivity());
                })
                .build().show();
    }

    /**
     * Delivered while the fragment is registered, between onCreate and onDestroy; stops preview
     * playback in the adapter.
     */
    @Subscribe
    public void onStopPlayingEvent(StopPlayingEvent event) {
        mAdapter.stopPlaying();
    }
}
