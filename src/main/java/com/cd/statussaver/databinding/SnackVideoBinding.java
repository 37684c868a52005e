/*
 * Wraps a download screen layout that includes the how-to guide. It maps twelve slots to typed
 * fields and links the included guide as a child binding. Calls are passed down to the guide:
 * invalidateAll invalidates it too, hasPendingBindings also asks it, executeBindings runs its
 * bindings, and setLifecycleOwner gives it the same owner. The binding's own dirty bits only track
 * the first bind (0x2) and whole-object changes reported for the guide in local field 0 (0x1).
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

/**
 * Download screen binding shared by sites that show their icon and name; embeds the how-to layout
 * as an included child binding.
 */
public class SnackVideoBinding extends ViewDataBinding  {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // There are twelve slots. setIncludes says the view in slot 1 holds one include of
        // layout_how_to, and that include's binding goes into slot 2.
        sIncludes = new ViewDataBinding.IncludedLayouts(12);
        sIncludes.setIncludes(1
            , new String[] {"layout_how_to"},
            new int[] {2}, new int[] {R.layout.layout_how_to});
        // Views found by id take slots 3 to 11, after the root (0), the bottom layout (1) and the
        // include (2).
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.imBack, 3);
        sViewsWithIds.put(R.id.imInfo, 4);
        sViewsWithIds.put(R.id.IMIcon, 5);
        sViewsWithIds.put(R.id.TVTitle, 6);
        sViewsWithIds.put(R.id.et_text, 7);
        sViewsWithIds.put(R.id.tv_paste, 8);
        sViewsWithIds.put(R.id.login_btn1, 9);
        sViewsWithIds.put(R.id.LLOpenSnackVideo, 10);
        sViewsWithIds.put(R.id.banner_container, 11);
    }

    @NonNull
    public final ImageView appIcon;
    @NonNull
    public final TextView appName;
    @NonNull
    public final ImageView backButton;
    @NonNull
    public final ImageView helpButton;
    /**
     * Filled by mapBindings from the include in slot 2, as a HowToLayoutBinding built for that
     * layout.
     */
    @NonNull
    public final HowToLayoutBinding howTo;
    @NonNull
    public final EditText urlInput;
    @NonNull
    public final TextView downloadButton;
    @NonNull
    public final TextView pasteButton;
    @NonNull
    public final RelativeLayout openApp;
    @NonNull
    public final LinearLayout bannerContainer;

    // dirty flags, all set until the first rebind
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final RelativeLayout rootLayout;
    /**
     * Slot 1 is the view that holds the included guide. Here it is kept only so its tag can be
     * cleared.
     */
    @NonNull
    private final LinearLayout bottomLayout;

    public SnackVideoBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Count 12 = highest slot 11 + 1.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    /**
     * The 1 passed to the superclass reserves one observed local field. onFieldChange reads that
     * field as the how-to binding.
     */
    private SnackVideoBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1);
        this.howTo = (HowToLayoutBinding) bindings[2];
        // Must follow the assignment of howTo. It links the guide to this binding, so the guide's
        // rebind requests go through this one.
        setContainedBinding(this.howTo);
        this.backButton = (ImageView) bindings[3];
        this.helpButton = (ImageView) bindings[4];
        this.appIcon = (ImageView) bindings[5];
        this.appName = (TextView) bindings[6];
        this.urlInput = (EditText) bindings[7];
        this.pasteButton = (TextView) bindings[8];
        this.downloadButton = (TextView) bindings[9];
        this.openApp = (RelativeLayout) bindings[10];
        this.bannerContainer = (LinearLayout) bindings[11];
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.bottomLayout = (LinearLayout) bindings[1];
        this.bottomLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns 0x2 rather than OR-ing it in, so any pending 0x1 from a guide change is
                // dropped. For example, flags of 0x1 become 0x2.
                mDirtyFlags = 0x2L;
        }
        // The guide is invalidated too, so both rebind on the next pass.
        howTo.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // If this binding is clean but the guide still has work, it still counts as pending,
        // because executeBindings runs the guide's bindings.
        if (howTo.hasPendingBindings()) {
            return true;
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
        // Local field 0 is the only one; any other id returns false and leaves the flags alone.
        switch (localFieldId) {
            case 0 :
                return onHowToChanged((HowToLayoutBinding) object, fieldId);
        }
        return false;
    }
    /**
     * Only a whole-object change (field id 0) sets bit 0x1 and returns true to ask for a rebind. A
     * change to any single field id returns false and leaves the flags as they are.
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
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // Runs the guide's pending bindings within this pass instead of on the guide's own
        // schedule.
        executeBindingsOn(howTo);
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The guide gets the same owner, so both observe against one lifecycle.
        howTo.setLifecycleOwner(lifecycleOwner);
    }
}
