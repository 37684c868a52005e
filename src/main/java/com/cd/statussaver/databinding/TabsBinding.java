/*
 * Binds a 10-slot layout, including a TabLayout and a ViewPager, to TabsBaseBinding, with no
 * expressions to evaluate. The id table gives each view its slot, and the private constructor
 * casts slots into the base constructor's parameter order. One dirty-flag word, set by
 * invalidateAll and reset by executeBindings, is the only state hasPendingBindings reads.
 */
package com.cd.statussaver.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.vidlite.download.allinonevideodownloader.R;

public class TabsBinding extends TabsBaseBinding  {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Slots 1 to 9 come from ids; slot 0 is the root. Each number must equal the index cast in
        // the private constructor: the tabs view is slot 7, read as (TabLayout) bindings[7].
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.RLTopLayout, 1);
        sViewsWithIds.put(R.id.imBack, 2);
        sViewsWithIds.put(R.id.imInfo, 3);
        sViewsWithIds.put(R.id.LLOpenWhatsapp, 4);
        sViewsWithIds.put(R.id.TVTitle, 5);
        sViewsWithIds.put(R.id.RLTab, 6);
        sViewsWithIds.put(R.id.tabs, 7);
        sViewsWithIds.put(R.id.viewpager, 8);
        sViewsWithIds.put(R.id.banner_container, 9);
    }

    // dirty flags, all set until the first rebind
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final RelativeLayout rootLayout;

    /**
     * 10 is one above the highest slot 9.
     */
    public TabsBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    /**
     * The order follows TabsBaseBinding's parameters, so slot 4 comes first and slot 8 last. The 0
     * registers no observed fields.
     */
    private TabsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (RelativeLayout) bindings[4]
            , (RelativeLayout) bindings[6]
            , (RelativeLayout) bindings[1]
            , (ImageView) bindings[5]
            , (LinearLayout) bindings[9]
            , (ImageView) bindings[2]
            , (ImageView) bindings[3]
            , (TabLayout) bindings[7]
            , (ViewPager) bindings[8]
            );
        // The root sits in slot 0, has no id entry, and gets its tag cleared once held.
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);

        setRootTag(root);
        // Called last, so the first rebind is scheduled only after every reference is stored.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only bit used, written under the lock, and requestRebind then
                // schedules a pass.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while the word is non-zero, that is, from invalidateAll until executeBindings
            // resets it.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Accepts every id and stores nothing, so no variable reaches the views.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    @Override
    protected void executeBindings() {
        // No view values are set; the pass only ends the pending state.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
