/*
 * Binds a 15-slot layout in which the view at slot 1 holds an included layout. It hands the views
 * and the included HowToLayoutBinding to DownloadBaseBinding. Two static tables tell mapBindings
 * where each id and the include belong, and the private constructor casts the slots in the base
 * constructor's order. A dirty-flag word covers this binding's own state. Invalidation, the
 * pending check, the rebind and the lifecycle owner are each passed on to howToLayout, so parent
 * and child stay in step.
 */
package com.cd.statussaver.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.vidlite.download.allinonevideodownloader.R;

public class SnackVideoDownloadBinding extends DownloadBaseBinding  {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // 15 matches the slot count given to mapBindings. setIncludes(1, ...) says the view in
        // slot 1 contains the included layout layout_how_to, whose binding for
        // R.layout.layout_how_to is placed in slot 2. That is why the constructor can cast
        // bindings[2] to HowToLayoutBinding.
        sIncludes = new ViewDataBinding.IncludedLayouts(15);
        sIncludes.setIncludes(1
            , new String[] {"layout_how_to"},
            new int[] {2}, new int[] {R.layout.layout_how_to});
        // Ids fill slots 3 to 14. Slots 0, 1 and 2 are the root, the view holding the include and
        // the include's binding, and none of them appears in this table.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.RLTopLayout, 3);
        sViewsWithIds.put(R.id.imBack, 4);
        sViewsWithIds.put(R.id.imInfo, 5);
        sViewsWithIds.put(R.id.LLOpenSnackVideo, 6);
        sViewsWithIds.put(R.id.TVTitle, 7);
        sViewsWithIds.put(R.id.lnr_main, 8);
        sViewsWithIds.put(R.id.RLEdittextLayout, 9);
        sViewsWithIds.put(R.id.et_text, 10);
        sViewsWithIds.put(R.id.RLDownloadLayout, 11);
        sViewsWithIds.put(R.id.login_btn1, 12);
        sViewsWithIds.put(R.id.tv_paste, 13);
        sViewsWithIds.put(R.id.banner_container, 14);
    }

    // dirty flags, all set until the first rebind
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final RelativeLayout rootLayout;
    @NonNull
    private final LinearLayout bottomLayout;

    /**
     * 15 is one above the highest slot 14.
     */
    public SnackVideoDownloadBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    /**
     * The local field count 1 reserves field 0 for the included binding, which onFieldChange then
     * handles. Arguments follow the base constructor's order: slot 6 first and slot 13 last.
     */
    private SnackVideoDownloadBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (RelativeLayout) bindings[6]
            , (LinearLayout) bindings[11]
            , (RelativeLayout) bindings[9]
            , (RelativeLayout) bindings[3]
            , (ImageView) bindings[7]
            , (LinearLayout) bindings[14]
            , (EditText) bindings[10]
            , (ImageView) bindings[4]
            , (ImageView) bindings[5]
            , (HowToLayoutBinding) bindings[2]
            , (LinearLayout) bindings[8]
            , (TextView) bindings[12]
            , (TextView) bindings[13]
            );
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Slot 1, the container of the include, is kept in this class rather than the base, and
        // its tag is cleared like the root's.
        this.bottomLayout = (LinearLayout) bindings[1];
        this.bottomLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 marks this binding as a whole; bit 0x1 is left for changes reported by
                // the included binding. The child is invalidated before the rebind is requested,
                // so both report pending work when the pass runs.
                mDirtyFlags = 0x2L;
        }
        howToLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Checks this class's own flags first, then the child's, so work waiting only in the
        // included binding still counts as pending.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (howToLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Field 0 is the included binding registered by the constructor's count of 1; any other id
        // returns false.
        switch (localFieldId) {
            case 0 :
                return onHowToChanged((HowToLayoutBinding) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0, meaning every property, sets bit 0x1 and returns true. A change naming one
     * specific property returns false and leaves the flags as they were; for example, flags of 0
     * become 0x1 after a whole-object change.
     */
    private boolean onHowToChanged(HowToLayoutBinding ViewModel, int fieldId) {
        // field id 0 stands for "all properties"
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The word is reset first, and then executeBindingsOn lets the included binding apply its
        // own pending work in the same pass.
        synchronized(this) {
            mDirtyFlags = 0;
        }
        executeBindingsOn(howToLayout);
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // Hands the same owner to the child, so the included binding follows the same lifecycle as
        // this one.
        super.setLifecycleOwner(lifecycleOwner);
        howToLayout.setLifecycleOwner(lifecycleOwner);
    }
}
