/*
 * Holds typed references to a linear-layout screen with a toolbar, a progress bar and a touch-zoom
 * image view. mapBindings fills a 4-slot array from three keys plus the root, and the constructor
 * casts the slots into fields. The flag methods let the base class check for and run rebinding,
 * which here only resets the flag.
 */
package uk.co.syvito.camviewer.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.nextbase.driveguard.R;

public class ActivityPhotoViewerBinding extends android.databinding.ViewDataBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.activityIndicator, 2);
        sViewsWithIds.put(R.id.imageView, 3);
    }
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final android.widget.LinearLayout rootView;
    @NonNull
    public final android.widget.ProgressBar activityIndicator;
    @NonNull
    public final it.sephiroth.android.library.imagezoom.ImageViewTouch imageView;
    @Nullable
    public final android.support.v7.widget.Toolbar toolbar;

    public ActivityPhotoViewerBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.activityIndicator = (android.widget.ProgressBar) bindings[2];
        this.imageView = (it.sephiroth.android.library.imagezoom.ImageViewTouch) bindings[3];
        this.rootView = (android.widget.LinearLayout) bindings[0];
        this.rootView.setTag(null);
        this.toolbar = (android.support.v7.widget.Toolbar) bindings[1];
        setRootTag(root);
        // Runs last, after every field is assigned, because requestRebind leads on to
        // executeBindings on this object.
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
            // Reading and zeroing under the same lock means an invalidateAll on another thread
            // lands either before this read or after the reset, never between the two steps.
            mDirtyFlags = 0;
        }
    }

}
