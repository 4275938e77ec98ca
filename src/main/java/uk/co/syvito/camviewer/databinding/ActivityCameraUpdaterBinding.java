/*
 * Data-binding class for the firmware updater layout. The constructor finds each view once by ID
 * and stores it in a final field. The layout binds no variables, so the binding step has nothing
 * to apply. sViewsWithIds maps each layout ID to a slot in the array that mapBindings fills, and
 * slot 0 is the root LinearLayout. The dirty-flag word, read and written under the instance lock,
 * only records that a rebind was requested.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nextbase.driveguard.R;

/**
 * Holds the firmware updater's views: the camera picture, the version lines, the status and the
 * install button.
 */
public class ActivityCameraUpdaterBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Slots 1 to 7 here plus root slot 0 make the eight entries that mapBindings is asked for;
        // adding a view needs a new slot and a larger count.
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.cameraImage, 2);
        sViewsWithIds.put(R.id.installedVersion, 3);
        sViewsWithIds.put(R.id.newestVersion, 4);
        sViewsWithIds.put(R.id.lastUpdateCheck, 5);
        sViewsWithIds.put(R.id.updateStatus, 6);
        sViewsWithIds.put(R.id.btnInstall, 7);
    }

    @NonNull
    public final Button btnInstall;
    @NonNull
    public final ImageView cameraImage;
    @NonNull
    public final TextView installedVersion;
    @NonNull
    public final TextView lastUpdateCheck;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final TextView newestVersion;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final TextView updateStatus;
    /**
     * Starts at -1 (all bits set), so the binding counts as pending until the first
     * executeBindings.
     */
    private long mDirtyFlags = -1;

    public ActivityCameraUpdaterBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The count 8 must be the highest slot plus one, or a cast below would read outside the
        // array.
        Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.btnInstall = (Button) bindings[7];
        this.cameraImage = (ImageView) bindings[2];
        this.installedVersion = (TextView) bindings[3];
        this.lastUpdateCheck = (TextView) bindings[5];
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.newestVersion = (TextView) bindings[4];
        this.toolbar = (Toolbar) bindings[1];
        this.updateStatus = (TextView) bindings[6];
        setRootTag(root);
        // Marks the binding dirty and schedules the first rebind as soon as the views are mapped.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0 is the only flag, because the layout has no variables to track one by one.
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
            // The flags are read and cleared together under the lock, so a concurrent
            // invalidateAll is either seen now or left pending for the next pass.
            mDirtyFlags = 0;
        }
    }
}
