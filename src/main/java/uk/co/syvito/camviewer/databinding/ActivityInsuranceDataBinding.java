/*
 * Keeps typed references to the views of a screen with a frame root, a pager and two buttons. The
 * static key table tells mapBindings which view goes into which array slot, and the constructor
 * casts each slot into a final field. The three overrides give the data binding base class its
 * cycle: invalidateAll sets a flag, hasPendingBindings reports it, and executeBindings clears it.
 */
package uk.co.syvito.camviewer.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.nextbase.driveguard.R;

public class ActivityInsuranceDataBinding extends android.databinding.ViewDataBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Keys take slots 1 to 3. Slot 0 is the root, which is why the constructor asks
        // mapBindings for 4 slots.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.pager, 1);
        sViewsWithIds.put(R.id.btnBack, 2);
        sViewsWithIds.put(R.id.btnProceedConfirm, 3);
    }
    /**
     * Starts with every bit set, so hasPendingBindings is already true before the constructor's
     * invalidateAll runs.
     */
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    public final android.widget.Button btnBack;
    @NonNull
    public final android.widget.Button btnProceedConfirm;
    @NonNull
    private final android.widget.FrameLayout rootView;
    @NonNull
    public final android.support.v4.view.ViewPager pager;

    public ActivityInsuranceDataBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.btnBack = (android.widget.Button) bindings[2];
        this.btnProceedConfirm = (android.widget.Button) bindings[3];
        this.rootView = (android.widget.FrameLayout) bindings[0];
        this.rootView.setTag(null);
        this.pager = (android.support.v4.view.ViewPager) bindings[1];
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
