/*
 * Holds the views of one video list row, such as the thumbnail, selection checkbox, lock icon and
 * size and duration labels, as public fields for callers to fill. Every view but the root is
 * located by its id through sViewsWithIds into a fixed slot of the array mapBindings returns.
 * There are no bound variables, so invalidateAll sets a single bit and executeBindings only clears
 * it. The row's contents change only through code that writes to these fields.
 */
package uk.co.syvito.camviewer.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.Guideline;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.nextbase.driveguard.R;

public class ListItemVideoBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final TextView dateLabel;
    public final TextView durationLabel;
    public final Guideline guideline6;
    public final ImageView lockIcon;
    public final CheckBox selectionCheckbox;
    public final View separatorSizeDuration;
    public final TextView sizeLabel;
    public final ImageView thumbnail;
    public final ImageView thumbnailPlayIcon;
    public final TextView timeLabel;
    public final TextView titleLabel;
    public final View view;
    private final ConstraintLayout mboundView0;
    private long mDirtyFlags = -1;

    static {
        // Slots 1 to 12 follow the order here and slot 0 is the root, giving the 13 passed to
        // mapBindings. A new id needs a free slot, a larger count and a matching cast in the
        // constructor.
        sViewsWithIds.put(R.id.thumbnail, 1);
        sViewsWithIds.put(R.id.selectionCheckbox, 2);
        sViewsWithIds.put(R.id.titleLabel, 3);
        sViewsWithIds.put(R.id.timeLabel, 4);
        sViewsWithIds.put(R.id.view, 5);
        sViewsWithIds.put(R.id.dateLabel, 6);
        sViewsWithIds.put(R.id.sizeLabel, 7);
        sViewsWithIds.put(R.id.separatorSizeDuration, 8);
        sViewsWithIds.put(R.id.durationLabel, 9);
        sViewsWithIds.put(R.id.guideline6, 10);
        sViewsWithIds.put(R.id.lockIcon, 11);
        sViewsWithIds.put(R.id.thumbnailPlayIcon, 12);
    }

    public ListItemVideoBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        Object[] bindings = mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds);
        this.dateLabel = (TextView) bindings[6];
        this.durationLabel = (TextView) bindings[9];
        this.guideline6 = (Guideline) bindings[10];
        this.lockIcon = (ImageView) bindings[11];
        this.mboundView0 = (ConstraintLayout) bindings[0];
        // Only the root is tagged for binding, so its tag alone is cleared.
        this.mboundView0.setTag(null);
        this.selectionCheckbox = (CheckBox) bindings[2];
        this.separatorSizeDuration = (View) bindings[8];
        this.sizeLabel = (TextView) bindings[7];
        this.thumbnail = (ImageView) bindings[1];
        this.thumbnailPlayIcon = (ImageView) bindings[12];
        this.timeLabel = (TextView) bindings[4];
        this.titleLabel = (TextView) bindings[3];
        this.view = (View) bindings[5];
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
     * Nothing is written to any view; clearing the flags is what lets hasPendingBindings report
     * false after the first rebind.
     */
    protected void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }
}
