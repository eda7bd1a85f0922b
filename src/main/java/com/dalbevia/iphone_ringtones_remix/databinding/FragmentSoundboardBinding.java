/*
 * Gives typed access to the soundboard fragment's views: ad banner, sound list, empty-result text,
 * bottom bar, action row with rate, set-ringtone and share buttons, and a floating button. The
 * inflate overloads all end in either DataBindingUtil.inflate or bind, and bind refuses views
 * whose tag is not this layout's. The constructor resolves every view in one mapBindings walk and
 * stores itself on the root. A synchronized dirty flag drives the rebind cycle, which has nothing
 * to apply because the layout binds no data.
 */
package com.dalbevia.iphone_ringtones_remix.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.dalbevia.iphone_ringtones_remix.R;

public class FragmentSoundboardBinding extends ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;
    /**
     * Slot numbers for mapBindings; with the root in slot 0 and ids in 1 to 9 the array is sized
     * 10.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.adView, 1);
        sViewsWithIds.put(R.id.rv_soundboard, 2);
        sViewsWithIds.put(R.id.tv_no_search_result, 3);
        sViewsWithIds.put(R.id.layout_bottom, 4);
        sViewsWithIds.put(R.id.layout_action, 5);
        sViewsWithIds.put(R.id.btn_rate, 6);
        sViewsWithIds.put(R.id.btn_set_ringtone, 7);
        sViewsWithIds.put(R.id.btn_share, 8);
        sViewsWithIds.put(R.id.fab, 9);
    }

    @NonNull
    public final AdView adView;
    @NonNull
    public final ImageView btnRate;
    @NonNull
    public final TextView btnSetRingtone;
    @NonNull
    public final ImageView btnShare;
    @NonNull
    public final FloatingActionButton fab;
    @NonNull
    public final LinearLayout layoutAction;
    @NonNull
    public final LinearLayout layoutBottom;
    @NonNull
    private final RelativeLayout mboundView0;
    @NonNull
    public final RecyclerView rvSoundboard;
    @NonNull
    public final TextView tvNoSearchResult;
    /**
     * Nonzero while a rebind is outstanding; 1L is the only value set besides zero.
     */
    private long mDirtyFlags;

    public FragmentSoundboardBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Overwritten by invalidateAll at the end of the constructor, so the flag is already
        // nonzero for any code running in between.
        this.mDirtyFlags = -1L;
        // For example R.id.layout_bottom was registered as 4, so the LinearLayout cast into
        // layoutBottom comes from bindings[4].
        Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.adView = (AdView) bindings[1];
        this.btnRate = (ImageView) bindings[6];
        this.btnSetRingtone = (TextView) bindings[7];
        this.btnShare = (ImageView) bindings[8];
        this.fab = (FloatingActionButton) bindings[9];
        this.layoutAction = (LinearLayout) bindings[5];
        this.layoutBottom = (LinearLayout) bindings[4];
        this.mboundView0 = (RelativeLayout) bindings[0];
        // Drops the layout tag now that the root is in hand.
        this.mboundView0.setTag(null);
        this.rvSoundboard = (RecyclerView) bindings[2];
        this.tvNoSearchResult = (TextView) bindings[3];
        // Attaches this binding to the root so later lookups on that view return this instance.
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        // Schedules executeBindings rather than running it here.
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
        // No variables exist in this layout; any id is answered with true and the value ignored.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no field change ever requests a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Taking and clearing the flags together keeps hasPendingBindings false after a pass
        // unless invalidateAll runs again.
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
    }

    @NonNull
    public static FragmentSoundboardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentSoundboardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (FragmentSoundboardBinding) DataBindingUtil.<FragmentSoundboardBinding>inflate(inflater, R.layout.fragment_soundboard, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentSoundboardBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentSoundboardBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Passing a null parent means the new tree is never attached; the tag check in bind still
        // applies.
        return bind(inflater.inflate(R.layout.fragment_soundboard, null, false), bindingComponent);
    }

    @NonNull
    public static FragmentSoundboardBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentSoundboardBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A mismatched or missing tag throws, with the actual tag, possibly null, in the message.
        if (!"layout/fragment_soundboard_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentSoundboardBinding(bindingComponent, view);
    }
}
