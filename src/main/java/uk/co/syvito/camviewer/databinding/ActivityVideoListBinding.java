/*
 * Wraps a ConstraintLayout screen that holds a toolbar, a video list, an empty-state text, a
 * guideline and two buttons, one of them a FadedImageButton. mapBindings looks each view up once
 * by the ids registered in the static block. No values are bound to these views, and callers use
 * the public final fields directly. The constructor ends with invalidateAll, which sets the dirty
 * flag and requests a rebind; executeBindings later clears the flag, so hasPendingBindings then
 * returns false.
 */
package uk.co.syvito.camviewer.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.Guideline;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.nextbase.driveguard.R;

import uk.co.syvito.camviewer.widget.FadedImageButton;

public class ActivityVideoListBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // The slot numbers here must match the indexes cast in the constructor. A mismatch raises
        // a ClassCastException: if the toolbar's view were in slot 3, casting it to
        // FadedImageButton would fail.
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.videoList, 2);
        sViewsWithIds.put(R.id.btnCamera, 3);
        sViewsWithIds.put(R.id.btnPhone, 4);
        sViewsWithIds.put(R.id.emptyView, 5);
        sViewsWithIds.put(R.id.guideline, 6);
    }

    // views
    @NonNull
    public final FadedImageButton btnCamera;
    @NonNull
    public final ImageButton btnPhone;
    @NonNull
    public final TextView emptyView;
    @NonNull
    public final Guideline guideline;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final RecyclerView videoList;
    @NonNull
    private final ConstraintLayout mboundView0;
    /**
     * Starts with all bits set (-1), so the binding counts as pending even before the
     * constructor's invalidateAll narrows the flag to 0x1.
     */
    private long mDirtyFlags = -1;

    public ActivityVideoListBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Seven slots cover the root at 0 plus ids 1 through 6.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.btnCamera = (FadedImageButton) bindings[3];
        this.btnPhone = (ImageButton) bindings[4];
        this.emptyView = (TextView) bindings[5];
        this.guideline = (Guideline) bindings[6];
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.toolbar = (Toolbar) bindings[1];
        this.videoList = (RecyclerView) bindings[2];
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
