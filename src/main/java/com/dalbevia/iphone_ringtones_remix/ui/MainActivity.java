/*
 * Hosts a six-tab pager of ringtone lists, an update banner and a search box. onCreate binds the
 * layout, builds the pager and tabs, and asks the presenter to check for an update, which may call
 * back into displayUpdate to show the banner. It then creates the search subject that the menu's
 * SearchView feeds, so onCreate must finish before any query text arrives. Each query that settles
 * for 400 ms goes out twice: lowercased as a SearchEvent on the default EventBus, and uppercased
 * into the activity-scoped SearchViewModel.
 */
package com.dalbevia.iphone_ringtones_remix.ui;

import android.arch.lifecycle.LifecycleRegistry;
import android.arch.lifecycle.LifecycleRegistryOwner;
import android.arch.lifecycle.ViewModelProviders;
import android.databinding.DataBindingUtil;
import android.library.core.mvp.BaseTiActivity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.transition.TransitionManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v7.widget.SearchView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.crashlytics.android.answers.Answers;
import com.dalbevia.iphone_ringtones_remix.R;
import com.dalbevia.iphone_ringtones_remix.RingtoneExtraType;
import com.dalbevia.iphone_ringtones_remix.data.SearchViewModel;
import com.dalbevia.iphone_ringtones_remix.data.model.eventbus.SearchEvent;
import com.dalbevia.iphone_ringtones_remix.databinding.ActivityMainBinding;
import com.dalbevia.iphone_ringtones_remix.utils.AppUtils;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

import rx.subjects.PublishSubject;

import timber.log.Timber;

public class MainActivity extends BaseTiActivity<MainActivityPresenter, MainActivityView> implements MainActivityView, LifecycleRegistryOwner {
    ActivityMainBinding mBinding;
    SearchViewModel mSearchViewModel;
    /**
     * Receives every query-text change from the SearchView listener; it is created in onCreate and
     * debounced there.
     */
    PublishSubject<String> mSearchPublishSubject;

    @NonNull
    @Override
    public MainActivityPresenter providePresenter() {
        return new MainActivityPresenter();
    }

    /**
     * Returned from getLifecycle, so it serves as this activity's Lifecycle for the
     * LifecycleRegistryOwner contract.
     */
    private final LifecycleRegistry lifecycleRegistry = new LifecycleRegistry(this);

    @Override
    public LifecycleRegistry getLifecycle() {
        return lifecycleRegistry;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(MainActivity.this, R.layout.activity_main);
        ButterKnife.bind(MainActivity.this);
        initUI();
        getPresenter().checkUpdate();

        // ViewModelProviders.of(this) gives the same SearchViewModel instance for this activity
        // across configuration changes.
        mSearchViewModel = ViewModelProviders.of(this).get(SearchViewModel.class);
        mSearchPublishSubject = PublishSubject.create();
        // Debounce emits a value only after 400 ms pass with no newer text: typing "a", "ab" and
        // "abc" quickly yields just "abc". In RxJava 1, debounce emits on the computation
        // scheduler by default, so this body runs off the main thread.
        mSearchPublishSubject.debounce(400, TimeUnit.MILLISECONDS).subscribe(searchValue -> {
            Timber.e("onNext searchValue=" + searchValue);
            // The two consumers get different cases: a query "Hot" is posted as "hot" in the
            // SearchEvent and as "HOT" to the view model.
            EventBus.getDefault().post(new SearchEvent(searchValue.toLowerCase()));
            mSearchViewModel.postSearchValue(searchValue.toUpperCase());
        });
    }

    private void initUI() {
        // With six pages and a limit of 6 on each side, every page stays alive once created, so
        // swiping never destroys a tab's fragment.
        mBinding.viewPager.setOffscreenPageLimit(6);
        mBinding.viewPager.setAdapter(new MyPagerAdapter(getSupportFragmentManager()));
        mBinding.tabLayout.setupWithViewPager(mBinding.viewPager);
        mBinding.viewPager.setCurrentItem(0);
    }

    @OnClick(R.id.btnDismiss)
    public void onClickDismiss() {
        // Starting a delayed transition on the root animates the banner collapsing instead of
        // having it vanish at once.
        TransitionManager.beginDelayedTransition((ViewGroup) mBinding.getRoot());
        mBinding.layoutUpdate.setVisibility(View.GONE);
    }

    @OnClick(R.id.btnUpdate)
    public void onClickUpdate() {
        TransitionManager.beginDelayedTransition((ViewGroup) mBinding.getRoot());
        mBinding.layoutUpdate.setVisibility(View.GONE);
        // The banner is hidden before the store listing opens, so it is already gone when the user
        // returns.
        AppUtils.openAppOnGooglePlay(MainActivity.this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main_menu, menu);

        MenuItem menuItem = menu.findItem(R.id.item_search);
        // The item_search menu entry must have a SearchView action view, or this cast fails.
        SearchView searchView = (SearchView) menuItem.getActionView();

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                Answers.getInstance().logSearch(new com.crashlytics.android.answers.SearchEvent().putQuery(query));
                // Returning false lets the SearchView also perform its default submit action; the
                // listener only logs the search.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Every change goes into the subject, including the empty string, so clearing the
                // box emits "" once the debounce settles.
                mSearchPublishSubject.onNext(newText);
                return false;
            }
        });
        return true;
    }

    /**
     * All six fragments are built eagerly when the adapter is constructed, and getItem hands back
     * these same instances. The field order differs from the tab order; the titles array and
     * getItem decide the order.
     */
    class MyPagerAdapter extends FragmentPagerAdapter {
        String[] titles = {"Marimba", "Hot", "On Cloud", "Original Cut", "On Demand", "SMS"};

        FragmentSoundboard fragmentRingtone = FragmentSoundboard.getInstance(1);
        FragmentExtra fragmentHOT = FragmentExtra.getInstance(RingtoneExtraType.RINGTONE_HOT);
        FragmentExtra fragmentExtraOnCloud = FragmentExtra.getInstance(RingtoneExtraType.RINGTONE_ON_CLOUD);
        FragmentExtra fragmentExtraOnDemand = FragmentExtra.getInstance(RingtoneExtraType.RINGTONE_ON_DEMAND);
        FragmentExtra fragmentOriginalCut = FragmentExtra.getInstance(RingtoneExtraType.RINGTONE_ORIGINAL_CUT);
        FragmentSoundboard fragmentSMS = FragmentSoundboard.getInstance(2);

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Positions map in titles order: 0 Marimba, 1 Hot, 2 On Cloud, 3 Original Cut, 4 On
            // Demand; any other position falls through to the SMS fragment.
            return position == 0 ? fragmentRingtone :
                    position == 1 ? fragmentHOT :
                            position == 2 ? fragmentExtraOnCloud :
                                    position == 3 ? fragmentOriginalCut :
                                            position == 4 ? fragmentExtraOnDemand :
                                                    fragmentSMS;
        }

        @Override
        public int getCount() {
            // The page count comes from titles, so adding a tab means changing both this array and
            // the getItem chain.
            return titles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }
    }

    @Override
    public void displayUpdate(String description) {
        // Called through the presenter when the installed versionCode is below the server's
        // minimum; the banner shows the server's description.
        mBinding.layoutUpdate.setVisibility(View.VISIBLE);
        mBinding.tvUpdate.setText(description);
    }
}
