/*
 * Binds the five views of a grid cell, a ConstraintLayout root holding three images and a check
 * box, to final fields in one pass. The static table places the four child views at slots 1 to 4
 * of the array that mapBindings builds, and the root takes slot 0. No data is bound, so the dirty
 * flags only record whether a rebind is still pending.
 */
package uk.co.syvito.camviewer.databinding;

import android.databinding.ViewDataBinding;

import com.nextbase.driveguard.R;

public class GridItemVideoBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    /**
     * All bits are set at the start, so a new cell counts as having pending bindings until its
     * first executeBindings.
     */
    private long mDirtyFlags = -1L;

    static {
        sViewsWithIds.put(R.id.thumbnail, 1);
        sViewsWithIds.put(R.id.selectionCheckbox, 2);
        sViewsWithIds.put(R.id.lockIcon, 3);
        sViewsWithIds.put(R.id.thumbnailPlayIcon, 4);
    }
    // views
    public final android.widget.ImageView lockIcon;
    private final android.support.constraint.ConstraintLayout mboundView0;
    public final android.widget.CheckBox selectionCheckbox;
    public final android.widget.ImageView thumbnail;
    public final android.widget.ImageView thumbnailPlayIcon;

    public GridItemVideoBinding(android.databinding.DataBindingComponent bindingComponent, android.view.View root) {
        super(bindingComponent, root, 0);
        // Five slots: the four mapped children plus the root.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);

        this.lockIcon = (android.widget.ImageView) bindings[3];
        this.mboundView0 = (android.support.constraint.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.selectionCheckbox = (android.widget.CheckBox) bindings[2];
        this.thumbnail = (android.widget.ImageView) bindings[1];
        this.thumbnailPlayIcon = (android.widget.ImageView) bindings[4];
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Each call resets the flags to exactly 0x1, dropping any other bits, then requests a rebind.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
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

    /**
     * Returns true whatever the id, with nothing stored.
     */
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
