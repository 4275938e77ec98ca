/*
 * Builds the other variant of the shared layout, which has guideline14 and guidelineRightColumn
 * but no banner container, separators or guideline8. Its public constructor maps the root into a
 * ten-slot array and forwards it to a private constructor. That constructor casts each slot into
 * the base constructor's parameter order and passes null for the four absent views. The remaining
 * methods only set, test and clear the pending-rebind flag.
 */
package uk.co.syvito.camviewer.databinding;

import android.databinding.ViewDataBinding;

import com.nextbase.driveguard.R;

public class IncHomeContentsBindingLandImpl extends IncHomeContentsBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Nine ids in slots 1 to 9. The slot numbers differ from the other variant's: btnCamera, for
     * example, is 7 here and 3 there.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    private long mDirtyFlags = -1L;

    static {
        sViewsWithIds.put(R.id.liveView, 1);
        sViewsWithIds.put(R.id.recordingLabel, 2);
        sViewsWithIds.put(R.id.btnPhone, 3);
        sViewsWithIds.put(R.id.textView7, 4);
        sViewsWithIds.put(R.id.guidelineRightColumn, 5);
        sViewsWithIds.put(R.id.guideline14, 6);
        sViewsWithIds.put(R.id.btnCamera, 7);
        sViewsWithIds.put(R.id.textView9, 8);
        sViewsWithIds.put(R.id.bannerArea, 9);
    }
    // views
    private final android.support.constraint.ConstraintLayout mboundView0;

    public IncHomeContentsBindingLandImpl(android.databinding.DataBindingComponent bindingComponent, android.view.View root) {
        // Ten slots: nine mapped views plus the root at slot 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private IncHomeContentsBindingLandImpl(android.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        // Null goes to the 2nd, 3rd, 4th and 8th view positions (the banner container, both
        // separators and guideline8), so those base fields are null for this variant.
        super(bindingComponent, root, 1
            , (android.support.v4.view.ViewPager) bindings[9]
            , (android.support.constraint.ConstraintLayout) null
            , (android.view.View) null
            , (android.view.View) null
            , (uk.co.syvito.camviewer.widget.FadedImageButton) bindings[7]
            , (android.widget.ImageButton) bindings[3]
            , (android.support.constraint.Guideline) bindings[6]
            , (android.support.constraint.Guideline) null
            , (android.support.constraint.Guideline) bindings[5]
            , (uk.co.syvito.camviewer.view.LiveView_) bindings[1]
            , (uk.co.syvito.camviewer.widget.RecTextView) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[8]
            );
        this.mboundView0 = (android.support.constraint.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Uses bit 0x2, the same as the sibling variant, so both report the same flags after
     * invalidateAll.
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

    /**
     * Once this runs, the flags are 0 and hasPendingBindings returns false.
     */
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
