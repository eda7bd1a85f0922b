/*
 * Holds one soundboard row's views, the text and the hot and new markers, and exposes the row's
 * RelativeLayout root as a public field. Each inflate and bind overload ends in the constructor,
 * which takes the views from a four-slot mapBindings pass, tags the root with this binding and
 * marks a rebind as pending. The dirty flag is guarded by the object's lock, and executeBindings
 * does nothing but clear it, so callers set text and marker visibility themselves.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalbevia.iphone_ringtones_remix.R;

/**
 * Keeps direct references to the views of one R.layout.item_soundboard row. There are no
 * variables, so nothing is bound into the views.
 */
public class ItemSoundboardBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Slot 0 is the root; tv_content is slot 1, img_hot slot 2 and img_new slot 3.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_content, 1);
        sViewsWithIds.put(R.id.img_hot, 2);
        sViewsWithIds.put(R.id.img_new, 3);
    }

    @NonNull
    public final ImageView imgHot;
    @NonNull
    public final ImageView imgNew;
    @NonNull
    public final RelativeLayout root;
    @NonNull
    public final TextView tvContent;
    private long mDirtyFlags;

    public ItemSoundboardBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1L;
        // Four slots: the root and three ids.
        Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.imgHot = (ImageView) bindings[2];
        this.imgNew = (ImageView) bindings[3];
        // Inside the constructor, root alone means the parameter, so this.root must be written out
        // to reach the field; both name the same view, slot 0.
        this.root = (RelativeLayout) bindings[0];
        this.root.setTag(null);
        this.tvContent = (TextView) bindings[1];
        // Passes the parameter, the same root view that the field now holds, to be tagged with
        // this binding.
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Sets the flag to 1 and requests a rebind, so hasPendingBindings reports true until
            // executeBindings runs.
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
        // Reports any variable id as accepted while storing nothing.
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
            // Resets the flag under the lock; nothing is written into the row's views.
            this.mDirtyFlags = 0L;
        }
    }

    @NonNull
    public static ItemSoundboardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemSoundboardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ItemSoundboardBinding) DataBindingUtil.<ItemSoundboardBinding>inflate(inflater, R.layout.item_soundboard, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ItemSoundboardBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemSoundboardBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates detached from any parent and then binds through the tag check below.
        return bind(inflater.inflate(R.layout.item_soundboard, null, false), bindingComponent);
    }

    @NonNull
    public static ItemSoundboardBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemSoundboardBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view from another layout, or a row root already bound whose tag is now null, makes
        // this throw.
        if (!"layout/item_soundboard_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemSoundboardBinding(bindingComponent, view);
    }
}
