/*
 * Shows a two-column grid of bundled raw sounds for one tone type and lets the user preview,
 * share, or set the selected sound as a system tone. The fragment creates its presenter with the
 * tone type from its arguments and forwards search text from an activity-scoped SearchViewModel.
 * Results come back through the display methods. Tapping a row stores its reflected raw Field in
 * selectedSound, which the action buttons read later. Setting a tone goes through storage
 * permission, then on newer platforms system-settings write access, then a choice dialog, then
 * copy and apply. Hot, new and more-apps lists are cached in preferences so the grid and fab can
 * fill before the network replies.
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.crashlytics.android.answers.AddToCartEvent;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.dalbevia.iphone_ringtones_remix.R;
import com.dalbevia.iphone_ringtones_remix.data.SearchViewModel;
import com.dalbevia.iphone_ringtones_remix.data.local.PreferenceHelper;
import com.dalbevia.iphone_ringtones_remix.data.model.MoreApp;
import com.dalbevia.iphone_ringtones_remix.data.model.RingtoneItem;
import com.dalbevia.iphone_ringtones_remix.data.model.eventbus.StopPlayingEvent;
import com.dalbevia.iphone_ringtones_remix.databinding.FragmentSoundboardBinding;
import com.dalbevia.iphone_ringtones_remix.ui.adapter.SoundboardAdapter;
import com.dalbevia.iphone_ringtones_remix.ui.dialog.DialogMoreApps;
import com.dalbevia.iphone_ringtones_remix.utils.AppUtils;
import com.dalbevia.iphone_ringtones_remix.utils.PrefUtils;
import com.dalbevia.iphone_ringtones_remix.utils.RingtoneUtils;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class FragmentSoundboard extends BaseTiFragment<FragmentSoundboardPresenter, FragmentSoundboardView> implements FragmentSoundboardView, LifecycleRegistryOwner {

    /**
     * Request code that onRequestPermissionsResult matches to recognise the answer to the storage
     * request made by requestPermission.
     */
    private static final int REQUEST_PERMISSION_CODE = 0x1111;
    /**
     * Argument key for the tone type. providePresenter reads it from getArguments(), so the
     * fragment must be built through getInstance or given this argument some other way.
     */
    private static final String TONE_TYPE = "tone_type";

    public static FragmentSoundboard getInstance(int toneType) {
        FragmentSoundboard fragment = new FragmentSoundboard();
        Bundle args = new Bundle();
        args.putInt(TONE_TYPE, toneType);
        fragment.setArguments(args);
        return fragment;
    }

    FragmentSoundboardBinding mBinding;
    SoundboardAdapter mSoundboardAdapter;
    PreferenceHelper mPref;
    /**
     * Raw resource field of the last row the user tapped. It is null until the first tap, and the
     * set, share and permission-retry paths all read it.
     */
    Field selectedSound;
    /**
     * mInterstitialAd may show after a tone is set, and mViewCountAd after row taps. Each one
     * requests a new ad when it is closed.
     */
    InterstitialAd mInterstitialAd, mViewCountAd;

    @NonNull
    @Override
    public FragmentSoundboardPresenter providePresenter() {
        FragmentSoundboardPresenter presenter = new FragmentSoundboardPresenter();
        // The tone type decides which raw names the presenter lists, whether remote lists are
        // fetched, and which choices the set dialog offers.
        presenter.setToneType(getArguments().getInt(TONE_TYPE));
        return presenter;
    }

    /**
     * getLifecycle returns this registry, so the LiveData observer in onCreate and the adapter
     * added as an observer in initUI are both tied to it.
     */
    private final LifecycleRegistry lifecycleRegistry = new LifecycleRegistry(this);

    @Override
    public LifecycleRegistry getLifecycle() {
        return lifecycleRegistry;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so StopPlayingEvent reaches
        // onStopPlayingEvent while the fragment exists.
        EventBus.getDefault().register(this);

        // The ViewModel is scoped to the activity, so search text written elsewhere in the
        // activity arrives here, and each change is passed to the presenter to re-filter.
        SearchViewModel searchViewModel = ViewModelProviders.of(getActivity()).get(SearchViewModel.class);
        searchViewModel.getSearchValue().observe(this, searchValue -> getPresenter().setSearchValue(searchValue));
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_soundboard, container, false);
        return mBinding.getRoot();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // initUI comes first because every display callback writes into mSoundboardAdapter, which
        // initUI creates.
        initUI();
        getPresenter().getRingtone();

        AdRequest adRequest = new AdRequest.Builder()
                .build();
        mBinding.adView.loadAd(adRequest);

        mInterstitialAd = new InterstitialAd(getActivity());
        mInterstitialAd.setAdUnitId(getString(R.string.banner_full_ad_unit_id));
        // Requesting a new ad after each close keeps one loading for the next set action.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                requestNormalInterstitial();
            }
        });
        requestNormalInterstitial();

        mViewCountAd = new InterstitialAd(getActivity());
        mViewCountAd.setAdUnitId(getString(R.string.view_content_ads));
        mViewCountAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                requestViewCountAd();
            }
        });
        requestViewCountAd();

        // Only tone type 1 asks the service for hot/new lists and more-apps. Other types still get
        // cached hot/new lists in initUI and the cached fab below.
        if (getPresenter().getToneType() == 1) {
            getPresenter().getHotAndNewRingtones();
            getPresenter().getMoreApps();
        }

        // More-apps saved on an earlier run show the fab at once; displayMoreApps may hide it
        // later if a fresh list is empty.
        List<MoreApp> moreApps = new PreferenceHelper(getActivity()).getMoreApps();
        if (moreApps != null && moreApps.size() > 0) {
            enableFab();
        }
    }

    private void requestNormalInterstitial() {
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        mInterstitialAd.loadAd(adRequest);
    }

    private void requestViewCountAd() {
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        mViewCountAd.loadAd(adRequest);
    }

    private void initUI() {
        mBinding.rvSoundboard.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        mBinding.rvSoundboard.addItemDecoration(new PaddingDecor(ViewUtils.dpToPx(2)));

        int toneType = getPresenter().getToneType();
        mPref = new PreferenceHelper(getActivity());
        // The first callback handles a row tap: it reveals the action bar, records the field and
        // may show a view-count ad. The second records the field and clicks the set-ringtone
        // button, so it goes through the same permission path as a manual press.
        mSoundboardAdapter = new SoundboardAdapter(
                getActivity(),
                toneType,
                new ArrayList<>(),
                field -> {
                    mBinding.layoutAction.setVisibility(View.VISIBLE);
                    selectedSound = field;
                    checkShowAds();
                },
                field -> {
                    selectedSound = field;
                    mBinding.btnSetRingtone.performClick();
                }
        );
        mBinding.rvSoundboard.setAdapter(mSoundboardAdapter);
        getLifecycle().addObserver(mSoundboardAdapter);

        // Lists cached in preferences fill the adapter before any network reply; null means
        // nothing has been saved yet.
        List<RingtoneItem> hotRingtones = new PreferenceHelper(getActivity()).getHotRingtones();
        if (hotRingtones != null) {
            mSoundboardAdapter.setHotRingtones(hotRingtones);
        }
        List<RingtoneItem> newRingtones = new PreferenceHelper(getActivity()).getNewRingtones();
        if (newRingtones != null) {
            mSoundboardAdapter.setNewRingtones(newRingtones);
        }

        // Each listener reads selectedSound at click time, not when the listener is attached.
        mBinding.btnSetRingtone.setOnClickListener(v -> checkPermission(selectedSound));
        mBinding.btnShare.setOnClickListener(v -> share(selectedSound));
        mBinding.btnRate.setOnClickListener(v -> AppUtils.showRateConfirm(getActivity()));
    }

    private void checkShowAds() {
        // Taps are counted only for tone type 1. When an ad is due but not loaded, the count is
        // decreased again, so the next tap checks with the same count.
        if (getPresenter().getToneType() == 1) {
            mPref.increaseViewCount();
            if (mPref.shouldShowAds()) {
                if (mViewCountAd.isLoaded()) {
                    mViewCountAd.show();
                    Answers.getInstance().logCustom(new CustomEvent("View Count Ads"));
                } else {
                    mPref.decreaseViewCount();
                }
            }
        }
    }

    private void checkPermission(Field field) {
        // Nothing happens when no row has been tapped. If storage permission is missing,
        // checkPermission(String) asks for it and returns false; a later grant re-enters here
        // through onRequestPermissionsResult.
        if (field != null && checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            // From API 23 the app also needs Settings.System write access. Without it,
            // AppUtils.requestAppSettingsPermission is called, and the dialog opens only when its
            // callback passes false.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (Settings.System.canWrite(getActivity())) {
                    showDialogConfirm(field);
                } else {
                    AppUtils.requestAppSettingsPermission(getActivity(), requestAble -> {
                        if (!requestAble) {
                            showDialogConfirm(field);
                        }
                    });
                }
            } else {
                showDialogConfirm(field);
            }
        }
    }

    /**
     * Returns true only when the permission is already granted. Otherwise it starts the request as
     * a side effect and returns false, so the caller stops and waits for the result callback.
     */
    private boolean checkPermission(String permission) {
        int result = ContextCompat.checkSelfPermission(getContext(), permission);
        if (result != PackageManager.PERMISSION_GRANTED) {
            requestPermission(permission);
            return false;
        } else {
            return true;
        }
    }

    private void requestPermission(String permission) {
        ViewUtils.showSnackbarPermission(mBinding.getRoot(), getString(R.string.request_permission));
        requestPermissions(new String[]{permission}, REQUEST_PERMISSION_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only a grant under this fragment's request code retries with the stored selection. A
        // denial, or an empty result array when the request was interrupted, ends the flow.
        if (requestCode == REQUEST_PERMISSION_CODE && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            checkPermission(selectedSound);
        }
    }

    /**
     * Dialog choices depend on the tone type. Type 1 maps list index 0, 1 and 2 to ringtone,
     * notification and alarm; type 2 offers only notification. Any other type shows no dialog.
     * Index 0 is preselected, and returning true accepts the pick.
     */
    private void showDialogConfirm(Field field) {
        String title = "Set " + RingtoneUtils.getRingtoneName(field) + " as:";
        int toneType = getPresenter().getToneType();
        if (toneType == 1) {
            new MaterialDialog.Builder(getActivity())
                    .title(title)
                    .items("Ringtone", "Notification", "Alarm")
                    .itemsCallbackSingleChoice(0, (dialog, itemView, which, text) -> {
                        if (which == 0) {
                            handle(field, RingtoneManager.TYPE_RINGTONE);
                        } else if (which == 1) {
                            handle(field, RingtoneManager.TYPE_NOTIFICATION);
                        } else if (which == 2) {
                            handle(field, RingtoneManager.TYPE_ALARM);
                        }
                        return true;
                    })
                    .positiveText("OKEY")
                    .show();
        } else if (toneType == 2) {
            new MaterialDialog.Builder(getActivity())
                    .title(title)
                    .items("Notification")
                    .itemsCallbackSingleChoice(0, (dialog, itemView, which, text) -> {
                        if (which == 0) {
                            handle(field, RingtoneManager.TYPE_NOTIFICATION);
                        }
                        return true;
                    })
                    .positiveText("OKEY")
                    .show();
        }
    }

    /**
     * Copies the raw resource to an external file and then applies it. On an IOException, the
     * error is logged, a Failed toast is shown and the analytics event is skipped, but the ad step
     * below still runs.
     */
    private void handle(Field field, int soundType) {
        try {
            File file = AppUtils.copyRawToExternal(getActivity(), field);
            setRingtone(file, soundType);

            // Label for the analytics event; a sound type outside the three handled ones leaves it
            // empty.
            String type = "";
            if (soundType == RingtoneManager.TYPE_RINGTONE) {
                type = "Ringtone";
            } else if (soundType == RingtoneManager.TYPE_NOTIFICATION) {
                type = "Notification";
            } else if (soundType == RingtoneManager.TYPE_ALARM) {
                type = "Alarm";
            }
            Answers.getInstance().logAddToCart(new AddToCartEvent()
                    .putItemName(RingtoneUtils.getRingtoneName(field))
                    .putItemType(type)
            );
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(getActivity(), "Failed", Toast.LENGTH_SHORT).show();
        }

        // When the ad flag is on, a loaded interstitial is shown, and an unloaded one is skipped
        // without retrying. When the flag is off it is only switched on, so a set with the flag
        // off shows no ad and the next set may.
        if (PrefUtils.shouldShowAds(getActivity())) {
            if (mInterstitialAd.isLoaded()) {
                mInterstitialAd.show();
                Answers.getInstance().logCustom(new CustomEvent("Set Ringtone Ads"));
            }
        } else {
            PrefUtils.setShouldShowAds(getActivity(), true);
        }
    }

    private void share(Field field) {
        // A null field does nothing. Index -1 preselects nothing; choice 0 shares the app and
        // choice 1 shares the tapped tone.
        if (field != null) {
            new MaterialDialog.Builder(getActivity())
                    .title(R.string.share_friends)
                    .items(getString(R.string.share_app), getString(R.string.share_tone) + RingtoneUtils.getRingtoneName(field))
                    .itemsCallbackSingleChoice(-1, (dialog, itemView, which, text) -> {
                        if (which == 0) {
                            AppUtils.shareApp(getActivity());
                        } else if (which == 1) {
                            AppUtils.shareRingtone(getActivity(), field);
                        }
                        return true;
                    })
                    .build()
                    .show();
        }
    }

    private void setRingtone(File file, int soundType) {
        AppUtils.setRingtone(getActivity(), file, soundType);
    }

    @Override
    public void displayRingtones(ArrayList<Field> ringtones) {
        // Replaces the adapter's base data with the presenter's filtered copy; an empty list shows
        // the no-result label, and any other list hides it.
        mSoundboardAdapter.setOriginalData(ringtones);
        if (ringtones.size() == 0) {
            mBinding.tvNoSearchResult.setVisibility(View.VISIBLE);
        } else {
            mBinding.tvNoSearchResult.setVisibility(View.GONE);
        }
    }

    @Override
    public void displayHotRingtones(List<RingtoneItem> hotRingtones) {
        // Also saves the list so that initUI can restore it the next time the view is created.
        mSoundboardAdapter.setHotRingtones(hotRingtones);
        new PreferenceHelper(getActivity()).saveHotRingtones(hotRingtones);
    }

    @Override
    public void displayNewRingtones(List<RingtoneItem> newRingtones) {
        mSoundboardAdapter.setNewRingtones(newRingtones);
        new PreferenceHelper(getActivity()).saveNewRingtones(newRingtones);
    }

    @Override
    public void displayMoreApps(List<MoreApp> moreApps) {
        // Saved before the size check. A non-empty list shows the fab and an empty one hides it,
        // even if cached apps showed it earlier.
        new PreferenceHelper(getActivity()).saveMoreApps(moreApps);
        if (moreApps.size() > 0) {
            enableFab();
        } else {
            mBinding.fab.setVisibility(View.GONE);
        }
    }

    private void enableFab() {
        mBinding.fab.setVisibility(View.VISIBLE);
        // Each click constructs a new DialogMoreApps; nothing else is called on it here.
        mBinding.fab.setOnClickListener(v -> new DialogMoreApps(getActivity()));
    }

    @Override
    public void onDestroy() {
        // Unregistered before super.onDestroy, matching the register call in onCreate.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe
    public void onStopPlayingEvent(StopPlayingEvent event) {
        mSoundboardAdapter.stopPlaying();
    }
}
