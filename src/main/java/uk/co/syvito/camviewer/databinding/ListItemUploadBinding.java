/*
 * Holds the views of one upload list row so callers can fill them in directly; this class binds no
 * values. Every view except the root is found by its id through sViewsWithIds and kept in a public
 * field. executeBindings only clears the dirty flags, so the rebind started by the constructor
 * changes no view.
 */
package uk.co.syvito.camviewer.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.Guideline;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nextbase.driveguard.R;

public class ListItemUploadBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final TextView dateLabel;
    public final Guideline guideline6;
    public final TextView linkLabel;
    public final ImageView sharingIcon;
    public final TextView statusLabel;
    public final ImageView thumbnail;
    public final TextView timeLabel;
    public final TextView titleLabel;
    public final View view2;
    private final ConstraintLayout mboundView0;
    private long mDirtyFlags = -1;

    static {
        // Each id maps to its slot in the array mapBindings fills. Slot 0 is the root, and the ten
        // slots match the count passed below, so adding a view means adding both an entry here and
        // a field cast from the new slot.
        sViewsWithIds.put(R.id.timeLabel, 1);
        sViewsWithIds.put(R.id.view2, 2);
        sViewsWithIds.put(R.id.dateLabel, 3);
        sViewsWithIds.put(R.id.thumbnail, 4);
        sViewsWithIds.put(R.id.titleLabel, 5);
        sViewsWithIds.put(R.id.statusLabel, 6);
        sViewsWithIds.put(R.id.linkLabel, 7);
        sViewsWithIds.put(R.id.guideline6, 8);
        sViewsWithIds.put(R.id.sharingIcon, 9);
    }

    public ListItemUploadBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.dateLabel = (TextView) bindings[3];
        this.guideline6 = (Guideline) bindings[8];
        this.linkLabel = (TextView) bindings[7];
        this.mboundView0 = (ConstraintLayout) bindings[0];
        // Only the root's tag is cleared; the other views were found by id, not by a binding tag.
        this.mboundView0.setTag(null);
        this.sharingIcon = (ImageView) bindings[9];
        this.statusLabel = (TextView) bindings[6];
        this.thumbnail = (ImageView) bindings[4];
        this.timeLabel = (TextView) bindings[1];
        this.titleLabel = (TextView) bindings[5];
        this.view2 = (View) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    /**
     * With no bound variables, a rebind has nothing to write and only marks the binding clean, so
     * hasPendingBindings turns false.
     */
    protected void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }
}
