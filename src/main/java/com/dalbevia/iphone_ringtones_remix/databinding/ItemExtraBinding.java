/*
 * Binds one row of the extra-ringtone list: title text, hot and new badges, a download icon and a
 * progress spinner, inside a root RelativeLayout exposed as a public field. Rows come from inflate
 * or from bind on an existing view, which first checks the layout tag. One mapBindings pass fills
 * six slots that the constructor casts into fields. The synchronized dirty flag only records that
 * a rebind is pending, since the row has no bound data.
 */
package com.dalbevia.iphone_ringtones_remix.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalbevia.iphone_ringtones_remix.R;

public class ItemExtraBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Ids take slots 1 to 5, leaving slot 0 for the row's root and giving an array length of 6.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_content, 1);
        sViewsWithIds.put(R.id.img_hot, 2);
        sViewsWithIds.put(R.id.img_new, 3);
        sViewsWithIds.put(R.id.img_download, 4);
        sViewsWithIds.put(R.id.pb_loading, 5);
    }

    @NonNull
    public final ImageView imgDownload;
    @NonNull
    public final ImageView imgHot;
    @NonNull
    public final ImageView imgNew;
    @NonNull
    public final ProgressBar pbLoading;
    @NonNull
    public final RelativeLayout root;
    @NonNull
    public final TextView tvContent;
    /**
     * Set to 1L by invalidateAll and reset to zero by executeBindings; no other value is used
     * after construction.
     */
    private long mDirtyFlags;

    public ItemExtraBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1L;
        // For instance R.id.img_download was registered as 4, so imgDownload is read from
        // bindings[4].
        Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.imgDownload = (ImageView) bindings[4];
        this.imgHot = (ImageView) bindings[2];
        this.imgNew = (ImageView) bindings[3];
        this.pbLoading = (ProgressBar) bindings[5];
        this.root = (RelativeLayout) bindings[0];
        // Here root means the field, so the tag is cleared on the RelativeLayout taken from slot
        // 0.
        this.root.setTag(null);
        this.tvContent = (TextView) bindings[1];
        // The constructor parameter shadows the field, so this root is the View passed in, not the
        // field.
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // The lock keeps this write ordered with the read and reset in executeBindings.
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
        // Returns true for any id because the row has no variables to store.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Clears the pending state; there are no expressions, so no row view changes.
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
    }

    @NonNull
    public static ItemExtraBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemExtraBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // The usual path when a row is created for a parent list, with attachToRoot deciding
        // whether the row is added to that parent.
        return (ItemExtraBinding) DataBindingUtil.<ItemExtraBinding>inflate(inflater, R.layout.item_extra, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ItemExtraBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemExtraBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.item_extra, null, false), bindingComponent);
    }

    @NonNull
    public static ItemExtraBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemExtraBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Rejects views from other layouts, including ones with no tag, before any cast runs.
        if (!"layout/item_extra_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemExtraBinding(bindingComponent, view);
    }
}
