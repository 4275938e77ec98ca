/*
 * Gives typed final references to the 23 views of one layout, each found once when the object is
 * built. The static table gives each view id a slot number. mapBindings walks the root view and
 * fills an array at those slots, and the constructor casts each slot into its field. Nothing is
 * bound to data, so the other methods only track whether a rebind is pending: invalidateAll sets a
 * dirty bit and schedules a rebind, hasPendingBindings tests the bit, and executeBindings clears
 * it.
 */
package uk.co.syvito.camviewer.databinding;

import android.databinding.ViewDataBinding;

import com.nextbase.driveguard.R;

public class FragmentPlayerStatsBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps a layout view id to the array slot mapBindings fills for it. The slots run from 1 to 22
     * with no gaps, and slot 0 is kept for the root, which has no entry here.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    /**
     * Starts as -1L, with every bit set, so hasPendingBindings reports true from construction
     * until the first executeBindings. Every read and write happens under this object's lock.
     */
    private long mDirtyFlags = -1L;

    static {
        sViewsWithIds.put(R.id.speedometer_frame, 1);
        sViewsWithIds.put(R.id.speed, 2);
        sViewsWithIds.put(R.id.speed_units, 3);
        sViewsWithIds.put(R.id.compass, 4);
        sViewsWithIds.put(R.id.bearing, 5);
        sViewsWithIds.put(R.id.direction, 6);
        sViewsWithIds.put(R.id.max_speed_label, 7);
        sViewsWithIds.put(R.id.max_speed, 8);
        sViewsWithIds.put(R.id.max_speed_units, 9);
        sViewsWithIds.put(R.id.avg_speed_label, 10);
        sViewsWithIds.put(R.id.avg_speed, 11);
        sViewsWithIds.put(R.id.avg_speed_units, 12);
        sViewsWithIds.put(R.id.distance_label, 13);
        sViewsWithIds.put(R.id.distance, 14);
        sViewsWithIds.put(R.id.distance_units, 15);
        // The six guidelines are mapped as well, at slots 16 to 21, so they get fields like the
        // visible views.
        sViewsWithIds.put(R.id.guideline_aggregates, 16);
        sViewsWithIds.put(R.id.guideline_bearing, 17);
        sViewsWithIds.put(R.id.guideline_speed, 18);
        sViewsWithIds.put(R.id.guideline_hor_half, 19);
        sViewsWithIds.put(R.id.guideline_top_third, 20);
        sViewsWithIds.put(R.id.guideline_bottom_third, 21);
        sViewsWithIds.put(R.id.unitSwitcher, 22);
    }
    // views
    public final android.widget.TextView avgSpeed;
    public final android.widget.TextView avgSpeedLabel;
    public final android.widget.TextView avgSpeedUnits;
    public final android.widget.TextView bearing;
    public final android.widget.ImageView compass;
    public final android.widget.TextView direction;
    public final android.widget.TextView distance;
    public final android.widget.TextView distanceLabel;
    public final android.widget.TextView distanceUnits;
    public final android.support.constraint.Guideline guidelineAggregates;
    public final android.support.constraint.Guideline guidelineBearing;
    public final android.support.constraint.Guideline guidelineBottomThird;
    public final android.support.constraint.Guideline guidelineHorHalf;
    public final android.support.constraint.Guideline guidelineSpeed;
    public final android.support.constraint.Guideline guidelineTopThird;
    public final android.widget.TextView maxSpeed;
    public final android.widget.TextView maxSpeedLabel;
    public final android.widget.TextView maxSpeedUnits;
    /**
     * The layout's root, taken from slot 0. Unlike the other views, it is private.
     */
    private final android.widget.FrameLayout mboundView0;
    public final android.widget.TextView speed;
    public final android.widget.TextView speedUnits;
    public final android.widget.FrameLayout speedometerFrame;
    public final android.view.View unitSwitcher;

    public FragmentPlayerStatsBinding(android.databinding.DataBindingComponent bindingComponent, android.view.View root) {
        super(bindingComponent, root, 0);
        // The size 23 is the 22 mapped slots plus slot 0 for the root. A table entry of 23 or more
        // would point past the array's last index.
        final Object[] bindings = mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds);

        this.avgSpeed = (android.widget.TextView) bindings[11];
        this.avgSpeedLabel = (android.widget.TextView) bindings[10];
        this.avgSpeedUnits = (android.widget.TextView) bindings[12];
        this.bearing = (android.widget.TextView) bindings[5];
        this.compass = (android.widget.ImageView) bindings[4];
        this.direction = (android.widget.TextView) bindings[6];
        this.distance = (android.widget.TextView) bindings[14];
        this.distanceLabel = (android.widget.TextView) bindings[13];
        this.distanceUnits = (android.widget.TextView) bindings[15];
        this.guidelineAggregates = (android.support.constraint.Guideline) bindings[16];
        this.guidelineBearing = (android.support.constraint.Guideline) bindings[17];
        this.guidelineBottomThird = (android.support.constraint.Guideline) bindings[21];
        this.guidelineHorHalf = (android.support.constraint.Guideline) bindings[19];
        this.guidelineSpeed = (android.support.constraint.Guideline) bindings[18];
        this.guidelineTopThird = (android.support.constraint.Guideline) bindings[20];
        this.maxSpeed = (android.widget.TextView) bindings[8];
        this.maxSpeedLabel = (android.widget.TextView) bindings[7];
        this.maxSpeedUnits = (android.widget.TextView) bindings[9];
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // The root's tag is cleared once mapping is done. setRootTag then stores this binding on
        // the root so it can later be looked up from the view.
        this.mboundView0.setTag(null);
        this.speed = (android.widget.TextView) bindings[2];
        this.speedUnits = (android.widget.TextView) bindings[3];
        this.speedometerFrame = (android.widget.FrameLayout) bindings[1];
        this.unitSwitcher = (android.view.View) bindings[22];
        setRootTag(root);
        // Marks everything dirty and schedules the first rebind.
        invalidateAll();
    }

    /**
     * Sets the flags to exactly 0x1 under the lock, dropping any other bits, then calls
     * requestRebind after the lock is released.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * True while any bit is set, e.g. -1 after construction or 1 after invalidateAll. False only
     * once executeBindings has reset the flags to 0.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Accepts any id and value and reports true without storing anything.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    /**
     * There are no observed fields, so the switch has no cases and every change returns false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;

    }

    /**
     * Runs when a scheduled rebind fires. It swaps the flags to 0 in one locked step, so
     * hasPendingBindings returns false until the next invalidateAll.
     */
    @Override
    protected void executeBindings() {
        // no bound variables, so only the dirty flags are cleared
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
