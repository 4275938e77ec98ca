/*
 * Binds the feedback layout: mapBindings fills six slots in one pass over the inflated tree, with
 * the root LinearLayout at 0 and the toolbar, info layout and call, email and chat buttons at 1 to
 * 5, as sViewsWithIds maps their ids. Nothing is set on the views when bindings run; the dirty
 * flag only records that a rebind is pending, from construction until executeBindings clears it.
 */
package uk.co.syvito.camviewer.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.nextbase.driveguard.R;

/**
 * Holds the views of the feedback screen: the rows describing the phone and dash cam, and the
 * three ways to contact support.
 */
public class ActivityFeedbackBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.infoLayout, 2);
        sViewsWithIds.put(R.id.btnCall, 3);
        sViewsWithIds.put(R.id.btnEmail, 4);
        sViewsWithIds.put(R.id.btnChat, 5);
    }

    // views
    @NonNull
    public final Button btnCall;
    @NonNull
    public final Button btnChat;
    @NonNull
    public final Button btnEmail;
    @NonNull
    public final LinearLayout infoLayout;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    private final LinearLayout mboundView0;
    private long mDirtyFlags = -1;

    public ActivityFeedbackBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // 6 is one more than the highest slot in sViewsWithIds, 5, so the array has room for every
        // mapped view.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        // The casts follow the slot map rather than field order: 3 is call, 4 is email and 5 is
        // chat.
        this.btnCall = (Button) bindings[3];
        this.btnChat = (Button) bindings[5];
        this.btnEmail = (Button) bindings[4];
        this.infoLayout = (LinearLayout) bindings[2];
        this.mboundView0 = (LinearLayout) bindings[0];
        // The tag the binding used to find the root is cleared once the root has been mapped.
        this.mboundView0.setTag(null);
        this.toolbar = (Toolbar) bindings[1];
        setRootTag(root);
        // Marks the binding dirty and schedules the first rebind, so hasPendingBindings answers
        // true until executeBindings runs.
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
            // Reading under the lock sees a flag that invalidateAll set on another thread.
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
            // Zeroing the flags is all this does for the layout; it ends the pending state that
            // invalidateAll began.
            mDirtyFlags = 0;
        }
    }
}
