/*
 * Binds a list row: a LinearLayout root and two TextViews are found once and stored in final
 * fields. The static table puts the two text views at slots 1 and 2 of the three-slot array that
 * mapBindings builds, and the root takes slot 0. No data is bound, so the remaining methods only
 * track a pending rebind.
 */
package uk.co.syvito.camviewer.databinding;

import android.databinding.ViewDataBinding;

import com.nextbase.driveguard.R;

public class ItemCameraScanResultListBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    private long mDirtyFlags = -1L;

    static {
        sViewsWithIds.put(R.id.model, 1);
        sViewsWithIds.put(R.id.cameraId, 2);
    }
    // views
    public final android.widget.TextView cameraId;
    /**
     * Here the root at slot 0 is public, as container, while the other bindings keep their root
     * private.
     */
    public final android.widget.LinearLayout container;
    public final android.widget.TextView model;

    public ItemCameraScanResultListBinding(android.databinding.DataBindingComponent bindingComponent, android.view.View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);

        this.cameraId = (android.widget.TextView) bindings[2];
        this.container = (android.widget.LinearLayout) bindings[0];
        // The root's tag is cleared before setRootTag stores this binding on the root.
        this.container.setTag(null);
        this.model = (android.widget.TextView) bindings[1];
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

    /**
     * True until the first executeBindings, since the flags start at -1.
     */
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
