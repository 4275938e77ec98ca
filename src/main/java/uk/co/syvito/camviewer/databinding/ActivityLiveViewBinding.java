/*
 * Holds typed references to a constraint-layout screen with a live view, a shutter image, a
 * toolbar and a recording label. As in the other bindings, mapBindings fills a 5-slot array and
 * the constructor casts the slots into fields. The flag methods then drive rebinding. Unlike most
 * of them, it asks the base class for one local field slot, which moves its full-invalidate bit up
 * one place.
 */
package uk.co.syvito.camviewer.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.nextbase.driveguard.R;

public class ActivityLiveViewBinding extends android.databinding.ViewDataBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.liveView, 1);
        sViewsWithIds.put(R.id.shutterButton, 2);
        sViewsWithIds.put(R.id.toolbar, 3);
        sViewsWithIds.put(R.id.recordingLabel, 4);
    }
    private long mDirtyFlags = -1L;
    // views
    @Nullable
    public final uk.co.syvito.camviewer.view.LiveView_ liveView;
    @NonNull
    private final android.support.constraint.ConstraintLayout rootView;
    @NonNull
    public final uk.co.syvito.camviewer.widget.RecTextView recordingLabel;
    @NonNull
    public final android.widget.ImageView shutterButton;
    @Nullable
    public final android.support.v7.widget.Toolbar toolbar;

    public ActivityLiveViewBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Passing 1 here reserves flag bit 0x1 for a local field, so invalidateAll below sets 0x2
        // instead of the 0x1 the other bindings use. hasPendingBindings still tests for any
        // nonzero bit.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.liveView = (uk.co.syvito.camviewer.view.LiveView_) bindings[1];
        this.rootView = (android.support.constraint.ConstraintLayout) bindings[0];
        this.rootView.setTag(null);
        this.recordingLabel = (uk.co.syvito.camviewer.widget.RecTextView) bindings[4];
        this.shutterButton = (android.widget.ImageView) bindings[2];
        this.toolbar = (android.support.v7.widget.Toolbar) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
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
