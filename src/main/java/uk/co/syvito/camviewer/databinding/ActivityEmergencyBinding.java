/*
 * Data-binding class for the emergency layout. The constructor finds the toolbar and the two image
 * buttons once, by their slots in sViewsWithIds, and stores them in final fields; slot 0 is the
 * root LinearLayout. There are no bound variables, so the dirty flag only tracks whether a rebind
 * is pending.
 */
package uk.co.syvito.camviewer.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.nextbase.driveguard.R;

/**
 * Holds the views of the emergency screen: the dash cam and phone buttons that choose where the
 * video comes from.
 */
public class ActivityEmergencyBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Three IDs take slots 1 to 3, and with the root in slot 0 that makes the four entries
        // mapBindings is sized for.
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.btnDashCam, 2);
        sViewsWithIds.put(R.id.btnPhone, 3);
    }

    // views
    @NonNull
    public final ImageButton btnDashCam;
    @NonNull
    public final ImageButton btnPhone;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    private final LinearLayout mboundView0;
    /**
     * -1 sets every bit, so the binding reports pending bindings until it first executes.
     */
    private long mDirtyFlags = -1;

    public ActivityEmergencyBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The count 4 must be one more than the highest slot, 3, or the casts below would index
        // outside the array.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.btnDashCam = (ImageButton) bindings[2];
        this.btnPhone = (ImageButton) bindings[3];
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.toolbar = (Toolbar) bindings[1];
        setRootTag(root);
        // Invalidates straight away, so the first frame runs a binding pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // A single bit is used, since only the whole layout can be invalidated.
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
            // Read and reset under the same lock as invalidateAll, so no request is lost between
            // the two.
            mDirtyFlags = 0;
        }
    }
}
