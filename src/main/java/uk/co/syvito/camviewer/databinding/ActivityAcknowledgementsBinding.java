/*
 * Binds the acknowledgements screen, which has a LinearLayout root, a toolbar and a web view. At
 * construction the base class walks the inflated tree and fills a three-slot array using the ID
 * table. The fields are cast from those slots, the binding registers itself on the root, and a
 * rebind is requested. The dirty flag is locked on the instance and only reports whether a rebind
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
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.nextbase.driveguard.R;

public class ActivityAcknowledgementsBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slot 0 is the root. R.id.toolbar maps to slot 1 and R.id.webView to slot 2, which the
     * constructor casts to Toolbar and WebView.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.webView, 2);
    }

    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final WebView webView;
    /**
     * Set to -1, so every bit is on and hasPendingBindings is true even before invalidateAll runs.
     */
    private long mDirtyFlags = -1;

    public ActivityAcknowledgementsBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // This uses three slots, indices 0 to 2, matching the root plus the two IDs in the table.
        Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.toolbar = (Toolbar) bindings[1];
        this.webView = (WebView) bindings[2];
        setRootTag(root);
        // The first rebind is requested here, so the binding starts out pending.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Reset under the lock that invalidateAll also takes, so a request is never lost
            // between the read and the clear.
            mDirtyFlags = 0;
        }
    }
}
