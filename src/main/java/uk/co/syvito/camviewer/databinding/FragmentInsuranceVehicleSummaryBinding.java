/*
 * Keeps references to an image, two guidelines and a LinearLayout called dataLayout under a
 * ScrollView root, which is itself exposed as the public scrollView field. The binding has no
 * expressions. The constructor's invalidateAll marks it pending and requests a rebind, and
 * executeBindings clears the mark.
 */
package uk.co.syvito.camviewer.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.Guideline;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.nextbase.driveguard.R;

public class FragmentInsuranceVehicleSummaryBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Slots 1 to 4 hold these ids and slot 0 is kept for the root, which is why mapBindings is
        // given 5.
        sViewsWithIds.put(R.id.imageView5, 1);
        sViewsWithIds.put(R.id.guideline11, 2);
        sViewsWithIds.put(R.id.guideline12, 3);
        sViewsWithIds.put(R.id.dataLayout, 4);
    }

    // views
    @NonNull
    public final LinearLayout dataLayout;
    @NonNull
    public final Guideline guideline11;
    @NonNull
    public final Guideline guideline12;
    @NonNull
    public final ImageView imageView5;
    @NonNull
    public final ScrollView scrollView;
    /**
     * A value of -1 sets every bit, so the binding is pending from construction; invalidateAll
     * then narrows it to 0x1.
     */
    private long mDirtyFlags = -1;

    public FragmentInsuranceVehicleSummaryBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.dataLayout = (LinearLayout) bindings[4];
        this.guideline11 = (Guideline) bindings[2];
        this.guideline12 = (Guideline) bindings[3];
        this.imageView5 = (ImageView) bindings[1];
        this.scrollView = (ScrollView) bindings[0];
        this.scrollView.setTag(null);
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
            // Any nonzero flag means a pass is still owed. Once executeBindings zeroes the field,
            // this returns false until the next invalidateAll.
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
