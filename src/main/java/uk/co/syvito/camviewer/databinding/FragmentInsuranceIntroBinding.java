/*
 * Finds three text views, an image and three guidelines inside a ConstraintLayout root and holds
 * them as final fields; the layout binds no values to them. The dirty flag starts out pending.
 * invalidateAll in the constructor resets it to a single bit, and executeBindings clears it. That
 * flag is all that hasPendingBindings reports on.
 */
package uk.co.syvito.camviewer.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.Guideline;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nextbase.driveguard.R;

public class FragmentInsuranceIntroBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Slot numbers follow this table, not the numbers in the view names: textView20 sits at
        // slot 1 and textView18 at slot 2. Read the constructor's casts against these entries.
        sViewsWithIds.put(R.id.textView20, 1);
        sViewsWithIds.put(R.id.textView18, 2);
        sViewsWithIds.put(R.id.guideline7, 3);
        sViewsWithIds.put(R.id.imageView2, 4);
        sViewsWithIds.put(R.id.guideline9, 5);
        sViewsWithIds.put(R.id.guideline10, 6);
        sViewsWithIds.put(R.id.textView19, 7);
    }

    // views
    @NonNull
    public final Guideline guideline10;
    @NonNull
    public final Guideline guideline7;
    @NonNull
    public final Guideline guideline9;
    @NonNull
    public final ImageView imageView2;
    @NonNull
    public final TextView textView18;
    @NonNull
    public final TextView textView19;
    @NonNull
    public final TextView textView20;
    @NonNull
    private final ConstraintLayout mboundView0;
    private long mDirtyFlags = -1;

    public FragmentInsuranceIntroBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // There are eight slots: the root at 0 and the seven ids at 1 to 7.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.guideline10 = (Guideline) bindings[6];
        this.guideline7 = (Guideline) bindings[3];
        this.guideline9 = (Guideline) bindings[5];
        this.imageView2 = (ImageView) bindings[4];
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.textView18 = (TextView) bindings[2];
        this.textView19 = (TextView) bindings[7];
        this.textView20 = (TextView) bindings[1];
        setRootTag(root);
        invalidateAll();
    }
    
    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        // requestRebind asks the base class to schedule executeBindings rather than running it
        // here.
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
