/*
 * Binds the FAQ layout's views to fields: mapBindings walks the inflated tree once and puts each
 * view in a slot, with the root LinearLayout at 0 and the views with ids at the slots
 * sViewsWithIds gives them. executeBindings sets no view values, so the dirty flag only records
 * whether a rebind is pending; invalidateAll sets it, and requestRebind schedules executeBindings,
 * which clears it.
 */
package uk.co.syvito.camviewer.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.nextbase.driveguard.R;

/**
 * Holds the views of the FAQ screen, whose list is filled from the FAQ asset.
 */
public class ActivityFaqBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.faqList, 2);
    }

    // views
    @NonNull
    public final RecyclerView faqList;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    private final LinearLayout mboundView0;
    /**
     * Starts at -1, every bit set, so a binding is pending from construction; invalidateAll
     * narrows it to bit 0x1.
     */
    private long mDirtyFlags = -1;

    public ActivityFaqBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Three slots: 0 is the root LinearLayout, 1 the toolbar and 2 the list; an id mapped to
        // slot 3 would need this count raised to 4.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.faqList = (RecyclerView) bindings[2];
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.toolbar = (Toolbar) bindings[1];
        // Stores this binding on the root view so it can be looked up from that view later.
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
            // Clearing under the same lock invalidateAll takes means an invalidation after this
            // point sets the flag again and gets its own rebind.
            mDirtyFlags = 0;
        }
    }
}
