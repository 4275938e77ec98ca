/*
 * Holds references to a toolbar, a status text and a recycler list under a LinearLayout root; the
 * base class's mapBindings finds each view once and the constructor stores it in a final field.
 * The layout binds no values, so the dirty flag only tracks whether a rebind was requested. The
 * constructor calls invalidateAll, which sets the flag and asks for a rebind, and executeBindings
 * clears it.
 */
package uk.co.syvito.camviewer.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nextbase.driveguard.R;

public class ActivityUploadHistoryBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Each id maps to a slot in the array that mapBindings returns. Slot 0 is the root, so the
        // ids start at 1, and the constructor casts each slot to its view type.
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.uploadStatus, 2);
        sViewsWithIds.put(R.id.uploadList, 3);
    }

    // views
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final RecyclerView uploadList;
    @NonNull
    public final TextView uploadStatus;
    @NonNull
    private final LinearLayout mboundView0;
    private long mDirtyFlags = -1;

    public ActivityUploadHistoryBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The count 4 must exceed the highest slot index, which is 3, so adding an id at slot 4
        // would mean raising it to 5.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.toolbar = (Toolbar) bindings[1];
        this.uploadList = (RecyclerView) bindings[3];
        this.uploadStatus = (TextView) bindings[2];
        setRootTag(root);
        invalidateAll();
    }
    
    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
