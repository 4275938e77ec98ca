/*
 * Binds a list row with a ConstraintLayout root and three TextViews, giving each one a final
 * field. The static table places the three views at slots 1 to 3, mapBindings fills a four-slot
 * array from the root, and the constructor casts each slot into its field. No data is bound, so
 * the other methods only record, report and clear a pending rebind.
 */
package uk.co.syvito.camviewer.databinding;

import android.databinding.ViewDataBinding;

public class ListItemFaqBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    private long mDirtyFlags = -1L;

    static {
        // Each value must equal the id on the matching layout view.
        sViewsWithIds.put(com.nextbase.driveguard.R.id.title, 1);
        // The number stored with each id is its slot in the bindings array: title goes to
        // bindings[1], expandButton to bindings[2] and content to bindings[3], matching the casts
        // in the constructor.
        sViewsWithIds.put(com.nextbase.driveguard.R.id.expandButton, 2);
        sViewsWithIds.put(com.nextbase.driveguard.R.id.content, 3);
    }
    // views
    public final android.widget.TextView content;
    public final android.widget.TextView expandButton;
    private final android.support.constraint.ConstraintLayout mboundView0;
    public final android.widget.TextView title;

    public ListItemFaqBinding(android.databinding.DataBindingComponent bindingComponent, android.view.View root) {
        super(bindingComponent, root, 0);
        // Four slots: the three mapped text views plus the root at slot 0.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);

        this.content = (android.widget.TextView) bindings[3];
        this.expandButton = (android.widget.TextView) bindings[2];
        this.mboundView0 = (android.support.constraint.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.title = (android.widget.TextView) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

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
     * Zeroes the flags under the lock, ending the pending state that invalidateAll began.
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
