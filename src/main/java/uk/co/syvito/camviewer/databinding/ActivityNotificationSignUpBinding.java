/*
 * Holds typed references to a frame-rooted screen with a logo image, three text views, three
 * guidelines and one button. mapBindings looks up each keyed view and returns them in a 9-slot
 * array. The constructor casts each slot into a final field, then tags the root and starts the
 * first rebind. After that, only the dirty flag changes: invalidateAll sets it, hasPendingBindings
 * reads it, and executeBindings clears it.
 */
package uk.co.syvito.camviewer.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.nextbase.driveguard.R;

public class ActivityNotificationSignUpBinding extends android.databinding.ViewDataBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The eight keys take slots 1 to 8 in the order they are put, not in field order. For
        // example, logo is slot 1 and btnSignUp is slot 8, matching the casts in the constructor.
        // If a number changes here without the matching cast, the wrong view is cast.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.logo, 1);
        sViewsWithIds.put(R.id.guideline2, 2);
        sViewsWithIds.put(R.id.guideline3, 3);
        sViewsWithIds.put(R.id.textView8, 4);
        sViewsWithIds.put(R.id.textView26, 5);
        sViewsWithIds.put(R.id.textView27, 6);
        sViewsWithIds.put(R.id.guideline15, 7);
        sViewsWithIds.put(R.id.btnSignUp, 8);
    }
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    public final android.widget.Button btnSignUp;
    @NonNull
    public final android.support.constraint.Guideline guideline15;
    @NonNull
    public final android.support.constraint.Guideline guideline2;
    @NonNull
    public final android.support.constraint.Guideline guideline3;
    @NonNull
    public final android.widget.ImageView logo;
    @NonNull
    private final android.widget.FrameLayout rootView;
    @NonNull
    public final android.widget.TextView textView26;
    @NonNull
    public final android.widget.TextView textView27;
    @NonNull
    public final android.widget.TextView textView8;

    public ActivityNotificationSignUpBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The count of 9 must be one more than the highest slot in sViewsWithIds (8), because slot
        // 0 holds the root.
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.btnSignUp = (android.widget.Button) bindings[8];
        this.guideline15 = (android.support.constraint.Guideline) bindings[7];
        this.guideline2 = (android.support.constraint.Guideline) bindings[2];
        this.guideline3 = (android.support.constraint.Guideline) bindings[3];
        this.logo = (android.widget.ImageView) bindings[1];
        this.rootView = (android.widget.FrameLayout) bindings[0];
        // Clears the root's tag before setRootTag attaches this binding to the root, so the
        // binding can later be found from the view.
        this.rootView.setTag(null);
        this.textView26 = (android.widget.TextView) bindings[5];
        this.textView27 = (android.widget.TextView) bindings[6];
        this.textView8 = (android.widget.TextView) bindings[4];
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
