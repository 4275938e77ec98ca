/*
 * Holds an add button, a LinearLayout container, two texts, an image and two guidelines under a
 * ScrollView root, all found once through mapBindings and kept as final fields. Nothing is bound
 * from the layout. The dirty flag only records that invalidateAll, called at the end of the
 * constructor, asked for a rebind, and executeBindings clears it.
 */
package uk.co.syvito.camviewer.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.Guideline;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.nextbase.driveguard.R;

public class FragmentInsuranceVehicleDataEntryBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Seven ids fill slots 1 to 7. The mapBindings count of 8 must stay one above the highest
        // slot, so a new id at slot 8 would need the count raised to 9.
        sViewsWithIds.put(R.id.imageView5, 1);
        sViewsWithIds.put(R.id.guideline11, 2);
        sViewsWithIds.put(R.id.guideline12, 3);
        sViewsWithIds.put(R.id.textView22, 4);
        sViewsWithIds.put(R.id.vehicleContainer, 5);
        sViewsWithIds.put(R.id.btnAddVehicle, 6);
        sViewsWithIds.put(R.id.textView23, 7);
    }

    // views
    @NonNull
    public final ImageButton btnAddVehicle;
    @NonNull
    public final Guideline guideline11;
    @NonNull
    public final Guideline guideline12;
    @NonNull
    public final ImageView imageView5;
    @NonNull
    public final TextView textView22;
    @NonNull
    public final TextView textView23;
    @NonNull
    public final LinearLayout vehicleContainer;
    @NonNull
    private final ScrollView mboundView0;
    private long mDirtyFlags = -1;

    public FragmentInsuranceVehicleDataEntryBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.btnAddVehicle = (ImageButton) bindings[6];
        this.guideline11 = (Guideline) bindings[2];
        this.guideline12 = (Guideline) bindings[3];
        this.imageView5 = (ImageView) bindings[1];
        this.mboundView0 = (ScrollView) bindings[0];
        // Only the root's tag is reset; the seven id-mapped views are not touched here.
        this.mboundView0.setTag(null);
        this.textView22 = (TextView) bindings[4];
        this.textView23 = (TextView) bindings[7];
        this.vehicleContainer = (LinearLayout) bindings[5];
        setRootTag(root);
        // This is called last, so every final field is set before any rebind is requested.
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
        // Reading and zeroing in one locked step means a request that arrives after the reset
        // stays pending rather than being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
