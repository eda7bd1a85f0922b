/*
 * Wraps the inflated extra-ringtones fragment layout so callers reach its ad banner, retry button,
 * spinner, ringtone list, empty-result text, action buttons and floating button through typed
 * fields. The static factories either inflate the layout or check an existing view's layout tag.
 * The constructor then walks the tree once with mapBindings, casts each array slot into a final
 * field and registers itself on the root. A single dirty flag, guarded by locking on the instance,
 * records whether a rebind is pending. The layout has no variables or expressions, so a rebind
 * only clears that flag.
 */
package com.dalbevia.iphone_ringtones_remix.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.dalbevia.iphone_ringtones_remix.R;

public class FragmentExtraBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the array mapBindings returns; slot 0 holds the root, so
     * ids take 1 to 10 and the array needs 11 entries.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.adView, 1);
        sViewsWithIds.put(R.id.btn_retry, 2);
        sViewsWithIds.put(R.id.pb_loading, 3);
        sViewsWithIds.put(R.id.rv_extra_ringtone, 4);
        sViewsWithIds.put(R.id.tv_no_search_result, 5);
        sViewsWithIds.put(R.id.layout_action, 6);
        sViewsWithIds.put(R.id.btn_rate, 7);
        sViewsWithIds.put(R.id.btn_set_ringtone, 8);
        sViewsWithIds.put(R.id.btn_share, 9);
        sViewsWithIds.put(R.id.fab, 10);
    }

    @NonNull
    public final AdView adView;
    @NonNull
    public final ImageView btnRate;
    @NonNull
    public final AppCompatButton btnRetry;
    @NonNull
    public final TextView btnSetRingtone;
    @NonNull
    public final ImageView btnShare;
    @NonNull
    public final FloatingActionButton fab;
    @NonNull
    public final LinearLayout layoutAction;
    @NonNull
    private final RelativeLayout mboundView0;
    @NonNull
    public final ProgressBar pbLoading;
    @NonNull
    public final RecyclerView rvExtraRingtone;
    @NonNull
    public final TextView tvNoSearchResult;
    /**
     * Pending rebind work; only 1L is ever set, and any nonzero value makes hasPendingBindings
     * report true.
     */
    private long mDirtyFlags;

    public FragmentExtraBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 0 tells the base class no fields are observed, which is why onFieldChange has
        // nothing to handle.
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1L;
        // One pass fills the array by the indexes above, e.g. the view with id rv_extra_ringtone
        // lands in bindings[4] and is cast to RecyclerView below.
        Object[] bindings = mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);
        this.adView = (AdView) bindings[1];
        this.btnRate = (ImageView) bindings[7];
        this.btnRetry = (AppCompatButton) bindings[2];
        this.btnSetRingtone = (TextView) bindings[8];
        this.btnShare = (ImageView) bindings[9];
        this.fab = (FloatingActionButton) bindings[10];
        this.layoutAction = (LinearLayout) bindings[6];
        this.mboundView0 = (RelativeLayout) bindings[0];
        // The layout tag is needed only to locate the root during mapping, so it is cleared once
        // the root is captured.
        this.mboundView0.setTag(null);
        this.pbLoading = (ProgressBar) bindings[3];
        this.rvExtraRingtone = (RecyclerView) bindings[4];
        this.tvNoSearchResult = (TextView) bindings[5];
        setRootTag(root);
        // Marks all work dirty and schedules the first executeBindings.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Assigns instead of OR-ing because 1L is the whole flag set; the lock pairs with the
            // reads in hasPendingBindings and executeBindings.
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // The layout declares no variables, so every id reports success and the value is dropped.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Reading and zeroing under one lock means an invalidateAll racing with this either is
        // absorbed or leaves the binding pending again; no view is written.
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
    }

    @NonNull
    public static FragmentExtraBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentExtraBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Inflates into the given parent, attaching only when attachToRoot is true, and returns
        // the binding built for the result.
        return (FragmentExtraBinding) DataBindingUtil.<FragmentExtraBinding>inflate(inflater, R.layout.fragment_extra, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentExtraBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentExtraBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and no attachment, then validates through bind.
        return bind(inflater.inflate(R.layout.fragment_extra, null, false), bindingComponent);
    }

    @NonNull
    public static FragmentExtraBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentExtraBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Any other tag, including null, is rejected before the constructor's casts could meet
        // another layout's views.
        if (!"layout/fragment_extra_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentExtraBinding(bindingComponent, view);
    }
}
