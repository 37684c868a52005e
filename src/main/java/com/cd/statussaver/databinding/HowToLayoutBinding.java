/*
 * Wraps the inflated how-to guide: mapBindings finds the root panel and its eight texts and step
 * images by id, and the constructor casts them into fields. The layout has no variables and no
 * observed fields, so the rebind cycle only moves a single dirty bit. The constructor calls
 * invalidateAll, which sets the bit and schedules a rebind. executeBindings then clears the bit
 * without touching any view.
 */
package com.cd.statussaver.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.vidlite.download.allinonevideodownloader.R;

/**
 * Binding for the how-to guide that the download screens include; its root is the guide panel.
 */
public class HowToLayoutBinding extends ViewDataBinding  {
    /**
     * No layouts are included inside this one, so mapBindings receives null for includes.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to the slot of the array that mapBindings fills.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Slot 0 is the root panel; the texts and step images take slots 1 to 8.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.openAppText, 1);
        sViewsWithIds.put(R.id.stepImage1, 2);
        sViewsWithIds.put(R.id.stepImage2, 3);
        sViewsWithIds.put(R.id.copyLinkText, 4);
        sViewsWithIds.put(R.id.stepImage3, 5);
        sViewsWithIds.put(R.id.stepImage4, 6);
        sViewsWithIds.put(R.id.clickTabText, 7);
        sViewsWithIds.put(R.id.stepImage5, 8);
    }

    /**
     * The root panel is read from slot 0, which has no entry in the id table.
     */
    @NonNull
    public final LinearLayout container;
    @NonNull
    public final TextView openAppText;
    @NonNull
    public final TextView copyLinkText;
    @NonNull
    public final TextView clickTabText;
    @NonNull
    public final ImageView stepImage1;
    @NonNull
    public final ImageView stepImage2;
    @NonNull
    public final ImageView stepImage3;
    @NonNull
    public final ImageView stepImage4;
    @NonNull
    public final ImageView stepImage5;

    // dirty flags, all set until the first rebind
    private long mDirtyFlags = -1L;

    /**
     * The public entry used by the layout mapper. mapBindings walks the tree under root and
     * returns the views in slot order for the private constructor.
     */
    public HowToLayoutBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Count 9 = highest slot 8 + 1.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    /**
     * Passes 0 observed local fields to the superclass, since nothing here is watched. Each slot
     * is cast to a fixed view type, so changing an id's view type in the layout means changing the
     * matching cast.
     */
    private HowToLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.container = (LinearLayout) bindings[0];
        // Clears the plain tag on the root panel that mapBindings matched, so it is not left on
        // the view.
        this.container.setTag(null);
        this.openAppText = (TextView) bindings[1];
        this.stepImage1 = (ImageView) bindings[2];
        this.stepImage2 = (ImageView) bindings[3];
        this.copyLinkText = (TextView) bindings[4];
        this.stepImage3 = (ImageView) bindings[5];
        this.stepImage4 = (ImageView) bindings[6];
        this.clickTabText = (TextView) bindings[7];
        this.stepImage5 = (ImageView) bindings[8];
        // Stores this binding on the root view, where DataBindingUtil.getBinding can find it.
        setRootTag(root);
        // Marks the binding dirty and schedules its first rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // 0x1 is the only flag this binding uses. It replaces the starting value of -1.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any set bit counts as pending, including the -1 of a binding that was never rebound.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // There are no variables, so every id is reported as handled.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no field change ever marks this binding dirty.
        return false;
    }
    @Override
    protected void executeBindings() {
        // No view is bound to data, so a rebind only marks the binding clean.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
