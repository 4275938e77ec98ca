/*
 * Holds direct references to the views of the about screen, found once when the binding is built
 * from the inflated root. The constructor has the base class walk the view tree and place each
 * view named in the static ID table into a slot of an array, then casts each slot to its field. No
 * expressions are bound, so the dirty flag only records that a rebind was requested, and
 * executeBindings clears it.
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
import android.widget.TextView;

import com.nextbase.driveguard.R;

public class ActivityAboutBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view ID to its slot in the array that mapBindings returns. Slot 0 is left for the
     * root, so the IDs take slots 1 to 5.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.textView2, 2);
        sViewsWithIds.put(R.id.appVersionLabel, 3);
        sViewsWithIds.put(R.id.aboutBannerLabel, 4);
        sViewsWithIds.put(R.id.disableNextbaseNews, 5);
    }

    @NonNull
    public final TextView aboutBannerLabel;
    @NonNull
    public final TextView appVersionLabel;
    @NonNull
    public final Button disableNextbaseNews;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final TextView textView2;
    @NonNull
    public final Toolbar toolbar;
    /**
     * This starts with every bit set, so hasPendingBindings already reports true before the
     * constructor calls invalidateAll.
     */
    private long mDirtyFlags = -1;

    public ActivityAboutBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // There are six slots: the root at 0 plus the five table IDs. For example, R.id.toolbar
        // was put at 1, so bindings[1] is cast to Toolbar below.
        Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.aboutBannerLabel = (TextView) bindings[4];
        this.appVersionLabel = (TextView) bindings[3];
        this.disableNextbaseNews = (Button) bindings[5];
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.textView2 = (TextView) bindings[2];
        this.toolbar = (Toolbar) bindings[1];
        setRootTag(root);
        // Marks the binding dirty and asks for a rebind, so the first pass runs without a caller
        // having to request it.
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
            // The flags are read and reset under the same lock that invalidateAll uses, so a
            // request made after this point is kept for the next pass.
            mDirtyFlags = 0;
        }
    }
}
