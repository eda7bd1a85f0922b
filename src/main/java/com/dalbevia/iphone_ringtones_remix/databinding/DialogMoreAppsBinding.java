/*
 * Holds the more-apps dialog layout's root ScrollView and the LinearLayout container inside it,
 * found by id when the binding is built. Inflating or binding always ends in the constructor,
 * which checks nothing but takes the views from one mapBindings pass, tags the root with this
 * binding and marks a rebind as pending. The dirty flag is read and written only under the
 * object's lock, and executeBindings just clears it because no value reaches the views.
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
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.dalbevia.iphone_ringtones_remix.R;

/**
 * Keeps a direct reference to the row container of R.layout.dialog_more_apps. It has no
 * variables, so no value is ever bound into the views.
 */
public class DialogMoreAppsBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Slot 0 of the mapped array is the root, and R.id.ll_container is put in slot 1, which
        // the constructor casts to LinearLayout.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ll_container, 1);
    }

    @NonNull
    public final LinearLayout llContainer;
    @NonNull
    private final ScrollView mboundView0;
    private long mDirtyFlags;

    public DialogMoreAppsBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1L;
        // Two slots, the root and the container; a new id here needs a larger count.
        Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.llContainer = (LinearLayout) bindings[1];
        this.mboundView0 = (ScrollView) bindings[0];
        // Removes the layout tag that bind checks, so calling bind directly on this root again
        // throws.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Narrows the constructor's all-ones value to 1 and requests a rebind, leaving
            // hasPendingBindings true until executeBindings runs.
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
        // Any variable id is reported as set while nothing is stored.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            // Only resets the flag; with no variables there is nothing to write into the views.
            this.mDirtyFlags = 0L;
        }
    }

    @NonNull
    public static DialogMoreAppsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DialogMoreAppsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (DialogMoreAppsBinding) DataBindingUtil.<DialogMoreAppsBinding>inflate(inflater, R.layout.dialog_more_apps, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static DialogMoreAppsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DialogMoreAppsBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // The tree is inflated without a parent and then passed to bind, which relies on the root
        // still carrying its layout tag.
        return bind(inflater.inflate(R.layout.dialog_more_apps, null, false), bindingComponent);
    }

    @NonNull
    public static DialogMoreAppsBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DialogMoreAppsBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Throws for a view from another layout or for a root that is already bound, whose tag is
        // now null.
        if (!"layout/dialog_more_apps_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DialogMoreAppsBinding(bindingComponent, view);
    }
}
