/*
 * Builds one variant of the shared layout, in which the banner container and both separators exist
 * but guideline14 and guidelineRightColumn do not. The public constructor maps the root into a
 * twelve-slot array and hands it to a private constructor. That constructor casts each slot and
 * passes it to the base constructor in parameter order, with null for each missing view. After
 * that, only the pending-rebind flag is managed.
 */
package uk.co.syvito.camviewer.databinding;

import android.databinding.ViewDataBinding;

import com.nextbase.driveguard.R;

public class IncHomeContentsBindingImpl extends IncHomeContentsBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 1 to 11 are for the eleven views that have ids; slot 0 is the root.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    private long mDirtyFlags = -1L;

    static {
        sViewsWithIds.put(R.id.liveView, 1);
        sViewsWithIds.put(R.id.recordingLabel, 2);
        sViewsWithIds.put(R.id.btnCamera, 3);
        sViewsWithIds.put(R.id.textView9, 4);
        sViewsWithIds.put(R.id.btnPhone, 5);
        sViewsWithIds.put(R.id.textView7, 6);
        sViewsWithIds.put(R.id.guideline8, 7);
        sViewsWithIds.put(R.id.bannerAreaContainer, 8);
        sViewsWithIds.put(R.id.bannerAreaSeparatorTop, 9);
        sViewsWithIds.put(R.id.bannerArea, 10);
        sViewsWithIds.put(R.id.bannerAreaSeparatorBottom, 11);
    }
    // views
    private final android.support.constraint.ConstraintLayout mboundView0;

    public IncHomeContentsBindingImpl(android.databinding.DataBindingComponent bindingComponent, android.view.View root) {
        // mapBindings is static, so it can run as an argument to this(...). The array has to exist
        // before the super call, which Java requires to come first.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private IncHomeContentsBindingImpl(android.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        // The 1 is the local field count given to the base binding. The two Guideline nulls, at
        // the 7th and 9th view positions, are guideline14 and guidelineRightColumn.
        super(bindingComponent, root, 1
            , (android.support.v4.view.ViewPager) bindings[10]
            , (android.support.constraint.ConstraintLayout) bindings[8]
            , (android.view.View) bindings[11]
            , (android.view.View) bindings[9]
            , (uk.co.syvito.camviewer.widget.FadedImageButton) bindings[3]
            , (android.widget.ImageButton) bindings[5]
            , (android.support.constraint.Guideline) null
            , (android.support.constraint.Guideline) bindings[7]
            , (android.support.constraint.Guideline) null
            , (uk.co.syvito.camviewer.view.LiveView_) bindings[1]
            , (uk.co.syvito.camviewer.widget.RecTextView) bindings[2]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[4]
            );
        this.mboundView0 = (android.support.constraint.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Sets bit 0x2 rather than the 0x1 used by the single-layout bindings, so hasPendingBindings
     * sees 2 until executeBindings clears it.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;

    }

    @Override
    protected void executeBindings() {
        // no bound variables, so only the dirty flags are cleared
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
