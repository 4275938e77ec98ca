/*
 * Binds the camera selection screen: the toolbar, progress bar, intro layout with its text and
 * scan button, the camera list and its empty-state text. The constructor has the base class fill
 * an eight-slot array from the inflated tree, placing views by the static ID table. Each slot is
 * then cast to its field, the binding is tagged onto the root, and a first rebind is queued. Only
 * the dirty flag changes afterward, and executeBindings clears it.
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
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nextbase.driveguard.R;

public class ActivityCameraSelectionBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps seven IDs to slots 1 through 7. For example, R.id.empty_view goes to 7, which becomes
     * emptyView, and R.id.cameraList goes to 6, which becomes cameraList.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.progress_bar, 2);
        sViewsWithIds.put(R.id.introLayout, 3);
        sViewsWithIds.put(R.id.cameraSelectionIntroduction, 4);
        sViewsWithIds.put(R.id.btnStartScanning, 5);
        sViewsWithIds.put(R.id.cameraList, 6);
        sViewsWithIds.put(R.id.empty_view, 7);
    }

    @NonNull
    public final Button btnStartScanning;
    @NonNull
    public final RecyclerView cameraList;
    @NonNull
    public final TextView cameraSelectionIntroduction;
    @NonNull
    public final TextView emptyView;
    @NonNull
    public final LinearLayout introLayout;
    @Nullable
    private final LinearLayout mboundView0;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final Toolbar toolbar;
    /**
     * Starts at -1 with all bits set, so a rebind is pending from the moment the binding exists.
     */
    private long mDirtyFlags = -1;

    public ActivityCameraSelectionBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The count of 8 covers slot 0 for the root plus seven table entries. A table entry at or
        // beyond this count would have no slot.
        Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.btnStartScanning = (Button) bindings[5];
        this.cameraList = (RecyclerView) bindings[6];
        this.cameraSelectionIntroduction = (TextView) bindings[4];
        this.emptyView = (TextView) bindings[7];
        this.introLayout = (LinearLayout) bindings[3];
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.progressBar = (ProgressBar) bindings[2];
        this.toolbar = (Toolbar) bindings[1];
        setRootTag(root);
        // This runs after every field is assigned and the root is tagged, so the requested rebind
        // sees a fully built binding.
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
            // The flags are consumed under the lock so a concurrent invalidateAll is either
            // included in this pass or left pending.
            mDirtyFlags = 0;
        }
    }
}
