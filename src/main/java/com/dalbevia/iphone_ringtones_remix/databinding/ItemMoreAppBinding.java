/*
 * Holds one more-apps row's views, the avatar image, name and description, so that whoever fills
 * the row sets them directly. Every factory path ends in the constructor, which takes the views
 * from a single mapBindings pass over four slots, tags the root with this binding and marks a
 * rebind as pending. The dirty flag is guarded by the object's lock, and executeBindings only
 * clears it. The avatar is a Fresco SimpleDraweeView, so Fresco must be initialised, as
 * IphoneApplication.onCreate does, before a row is inflated.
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
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dalbevia.iphone_ringtones_remix.R;

/**
 * Keeps direct references to the views of one R.layout.item_more_app row. There are no
 * variables, so nothing is bound into the views.
 */
public class ItemMoreAppBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Slot 0 is the row's root LinearLayout; the avatar goes to slot 1, the name to 2 and the
        // description to 3, matching the casts in the constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.img_avatar, 1);
        sViewsWithIds.put(R.id.tv_name, 2);
        sViewsWithIds.put(R.id.tv_description, 3);
    }

    @NonNull
    public final SimpleDraweeView imgAvatar;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final TextView tvDescription;
    @NonNull
    public final TextView tvName;
    private long mDirtyFlags;

    public ItemMoreAppBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1L;
        // Four slots: the root plus three ids.
        Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.imgAvatar = (SimpleDraweeView) bindings[1];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clearing the plain tag means a second direct bind on this row's root fails the layout
        // tag check.
        this.mboundView0.setTag(null);
        this.tvDescription = (TextView) bindings[3];
        this.tvName = (TextView) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Sets the flag to 1 and requests a rebind; hasPendingBindings stays true until
            // executeBindings clears it.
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
        // Accepts every variable id and keeps nothing, as there are no variables.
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
            // The rebind only resets the flag under the lock; the views keep whatever callers set
            // on them.
            this.mDirtyFlags = 0L;
        }
    }

    @NonNull
    public static ItemMoreAppBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // With a parent and attachToRoot true, the row is added to that parent while being
        // inflated; with attachToRoot false, the parent only supplies layout parameters.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemMoreAppBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ItemMoreAppBinding) DataBindingUtil.<ItemMoreAppBinding>inflate(inflater, R.layout.item_more_app, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ItemMoreAppBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemMoreAppBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates the row without a parent, then checks its tag through bind.
        return bind(inflater.inflate(R.layout.item_more_app, null, false), bindingComponent);
    }

    @NonNull
    public static ItemMoreAppBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemMoreAppBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Throws when the view comes from another layout or is a row root that is already bound,
        // since binding sets its tag to null.
        if (!"layout/item_more_app_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemMoreAppBinding(bindingComponent, view);
    }
}
