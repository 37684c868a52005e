/*
 * Binds a layout of 35 indexed views to the fields of AppListBaseBinding, with no data expressions
 * to evaluate. A static table gives each view id a slot index. The public constructor has
 * mapBindings fill an array of that length from the inflated root. The private constructor then
 * casts each slot to its view type and passes it to the base constructor in that constructor's
 * parameter order. The only mutable state is one dirty-flag word: invalidateAll sets it during
 * construction and afterwards, executeBindings clears it, and hasPendingBindings reads it.
 */
package com.cd.statussaver.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.vidlite.download.allinonevideodownloader.R;

public class AppListAltBinding extends AppListBaseBinding  {
    /**
     * Null means the mapping step treats no child view as an included layout with its own binding.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Each entry pairs a view id with its slot in the bindings array, and the slots run from 1
        // to 34. Slot 0 is left to the root view. Every number here must match the index the
        // private constructor reads for that view: R.id.rvAbout is stored at 28, and the rvAbout
        // argument reads bindings[28].
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.RLTopLayout, 2);
        sViewsWithIds.put(R.id.IMIcon, 3);
        sViewsWithIds.put(R.id.TVTitle, 4);
        sViewsWithIds.put(R.id.lnr_main, 5);
        sViewsWithIds.put(R.id.RLTopMain, 6);
        sViewsWithIds.put(R.id.rvTikTok, 7);
        sViewsWithIds.put(R.id.rvSnackVideo, 8);
        sViewsWithIds.put(R.id.rvShareChat, 9);
        sViewsWithIds.put(R.id.rvJosh, 10);
        sViewsWithIds.put(R.id.rvLikee, 11);
        sViewsWithIds.put(R.id.rvRoposo, 12);
        sViewsWithIds.put(R.id.rvInsta, 13);
        sViewsWithIds.put(R.id.rvFB, 14);
        sViewsWithIds.put(R.id.rvWhatsApp, 15);
        sViewsWithIds.put(R.id.rvMxTakaTak, 16);
        sViewsWithIds.put(R.id.rvRizzle, 17);
        sViewsWithIds.put(R.id.rvTwitter, 18);
        sViewsWithIds.put(R.id.rvChingari, 19);
        sViewsWithIds.put(R.id.rvVimeo, 20);
        sViewsWithIds.put(R.id.rvTrell, 21);
        sViewsWithIds.put(R.id.rvTriller, 22);
        sViewsWithIds.put(R.id.rvFunimate, 23);
        sViewsWithIds.put(R.id.rvMoj, 24);
        sViewsWithIds.put(R.id.rvPinterest, 25);
        sViewsWithIds.put(R.id.rvDubsmash, 26);
        sViewsWithIds.put(R.id.rvGallery, 27);
        sViewsWithIds.put(R.id.rvAbout, 28);
        sViewsWithIds.put(R.id.rvShareApp, 29);
        sViewsWithIds.put(R.id.rvRateApp, 30);
        sViewsWithIds.put(R.id.rvMoreApp, 31);
        sViewsWithIds.put(R.id.im_MoreApp, 32);
        sViewsWithIds.put(R.id.imArrow9, 33);
        sViewsWithIds.put(R.id.banner_container, 34);
    }

    // dirty flags, all set until the first rebind
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final RelativeLayout rootLayout;

    /**
     * 35 is the array length, one above the highest slot 34, so every index in sViewsWithIds fits.
     * The count must be raised whenever a slot above 34 is added.
     */
    public AppListAltBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 35, sIncludes, sViewsWithIds));
    }
    /**
     * Arguments follow the base constructor's order, not slot order: the first reads slot 3 and
     * the last reads slot 1. The 0 means no observed fields are registered, which is why
     * onFieldChange has nothing to handle. Neighbouring RelativeLayout arguments can be swapped
     * without a compile error, so a wrong index silently attaches a public field to another view.
     */
    private AppListAltBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ImageView) bindings[3]
            , (RelativeLayout) bindings[2]
            , (RelativeLayout) bindings[6]
            , (TextView) bindings[4]
            , (LinearLayout) bindings[34]
            , (ImageView) bindings[33]
            , (ImageView) bindings[32]
            , (LinearLayout) bindings[5]
            , (RelativeLayout) bindings[28]
            , (RelativeLayout) bindings[19]
            , (RelativeLayout) bindings[26]
            , (RelativeLayout) bindings[14]
            , (RelativeLayout) bindings[23]
            , (RelativeLayout) bindings[27]
            , (RelativeLayout) bindings[13]
            , (RelativeLayout) bindings[10]
            , (RelativeLayout) bindings[11]
            , (RelativeLayout) bindings[24]
            , (RelativeLayout) bindings[31]
            , (RelativeLayout) bindings[16]
            , (RelativeLayout) bindings[25]
            , (RelativeLayout) bindings[30]
            , (RelativeLayout) bindings[17]
            , (RelativeLayout) bindings[12]
            , (RelativeLayout) bindings[29]
            , (RelativeLayout) bindings[9]
            , (RelativeLayout) bindings[8]
            , (RelativeLayout) bindings[7]
            , (RelativeLayout) bindings[21]
            , (RelativeLayout) bindings[22]
            , (RelativeLayout) bindings[18]
            , (RelativeLayout) bindings[20]
            , (RelativeLayout) bindings[15]
            , (Toolbar) bindings[1]
            );
        // Slot 0 is the root itself. It has no entry in sViewsWithIds, and its tag is cleared once
        // it is held here.
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);

        // Stores this binding as the root view's tag, so the binding can be looked up later from
        // the view alone.
        setRootTag(root);
        // Runs last so that the flag is set and a first rebind is scheduled only after every view
        // reference above is in place.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // 0x1 is the only bit this class uses. The lock keeps writes to the long flag word visible
        // to hasPendingBindings and executeBindings on other threads. requestRebind then asks
        // ViewDataBinding to run the bindings later.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // True from construction or any invalidateAll until executeBindings resets the word. With
        // flags at 0x1 the result is true; once they are reset to 0 it is false.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns true for every id and keeps nothing, so setting a variable never changes what the
     * views show.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        return true;
    }

    /**
     * Returns false for any field id, because with zero local fields registered there is no flag
     * to mark.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    /**
     * Resetting the flags is the whole rebind: no view values are set, so the pass only ends the
     * pending state.
     */
    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
