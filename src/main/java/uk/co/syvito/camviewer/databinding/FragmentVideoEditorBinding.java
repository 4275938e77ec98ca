/*
 * Gives final references to the twelve views of a layout that holds a video surface view, an icon
 * button, a range seek bar, a radio group, a check box and a button, plus their containers.
 * mapBindings fills a twelve-slot array from the root, using the static table to place each view
 * that has an id at its slot. The constructor casts every slot into a field of the expected widget
 * type. Nothing is bound, so the remaining methods only set, test and clear the pending-rebind
 * flag.
 */
package uk.co.syvito.camviewer.databinding;

import android.databinding.ViewDataBinding;

import com.nextbase.driveguard.R;

public class FragmentVideoEditorBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Gives each id a slot from 1 to 11. Slot 0 belongs to the root, which has no entry here.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    private long mDirtyFlags = -1L;

    static {
        sViewsWithIds.put(R.id.constraintLayout, 1);
        sViewsWithIds.put(R.id.activity_layout, 2);
        sViewsWithIds.put(R.id.videoView, 3);
        sViewsWithIds.put(R.id.btnTogglePlay, 4);
        sViewsWithIds.put(R.id.trimSeekBar, 5);
        sViewsWithIds.put(R.id.scrollView, 6);
        sViewsWithIds.put(R.id.labelCompressVideo, 7);
        sViewsWithIds.put(R.id.resolutions, 8);
        sViewsWithIds.put(R.id.labelExportOptions, 9);
        sViewsWithIds.put(R.id.checkBoxRemoveAudio, 10);
        sViewsWithIds.put(R.id.btnSave, 11);
    }
    // views
    public final android.widget.FrameLayout activityLayout;
    public final android.widget.Button btnSave;
    public final com.malinskiy.materialicons.widget.IconButton btnTogglePlay;
    public final android.widget.CheckBox checkBoxRemoveAudio;
    public final android.support.constraint.ConstraintLayout constraintLayout;
    public final android.widget.TextView labelCompressVideo;
    public final android.widget.TextView labelExportOptions;
    private final android.widget.FrameLayout mboundView0;
    public final android.widget.RadioGroup resolutions;
    public final android.widget.ScrollView scrollView;
    public final com.crystal.crystalrangeseekbar.widgets.CrystalRangeSeekbar trimSeekBar;
    public final uk.co.syvito.camviewer.view.VideoSurfaceView videoView;

    public FragmentVideoEditorBinding(android.databinding.DataBindingComponent bindingComponent, android.view.View root) {
        super(bindingComponent, root, 0);
        // Twelve slots: the eleven ids above plus the root. A table value of 12 or more would not
        // fit.
        final Object[] bindings = mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds);

        this.activityLayout = (android.widget.FrameLayout) bindings[2];
        this.btnSave = (android.widget.Button) bindings[11];
        // Each cast must match the view's real class in the layout, or construction throws
        // ClassCastException. The play toggle and the trim bar are library widgets, not platform
        // ones.
        this.btnTogglePlay = (com.malinskiy.materialicons.widget.IconButton) bindings[4];
        this.checkBoxRemoveAudio = (android.widget.CheckBox) bindings[10];
        this.constraintLayout = (android.support.constraint.ConstraintLayout) bindings[1];
        this.labelCompressVideo = (android.widget.TextView) bindings[7];
        this.labelExportOptions = (android.widget.TextView) bindings[9];
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // The root's tag is cleared after mapping, and setRootTag then records this binding on the
        // root view.
        this.mboundView0.setTag(null);
        this.resolutions = (android.widget.RadioGroup) bindings[8];
        this.scrollView = (android.widget.ScrollView) bindings[6];
        this.trimSeekBar = (com.crystal.crystalrangeseekbar.widgets.CrystalRangeSeekbar) bindings[5];
        this.videoView = (uk.co.syvito.camviewer.view.VideoSurfaceView) bindings[3];
        setRootTag(root);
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

    /**
     * Returns true for any id without keeping the value.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;

    }

    /**
     * Takes and zeroes the flags in one locked step. A concurrent invalidateAll either lands first
     * and is cleared here, or lands after and stays pending.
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
