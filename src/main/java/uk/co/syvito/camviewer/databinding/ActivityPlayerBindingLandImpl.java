/*
 * Binds the second player layout to the fields declared in ActivityPlayerBinding. Its root frame
 * is itself activityLayout and holds the video surface, a subtitle surface, the controls and a
 * toolbar. mapBindings fills a 10-slot array, and the private constructor casts each slot into the
 * superclass parameters. Views this layout does not map are passed as null. The dirty-flag methods
 * run the same set, check and clear cycle as the other bindings.
 */
package uk.co.syvito.camviewer.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.nextbase.driveguard.R;

public class ActivityPlayerBindingLandImpl extends ActivityPlayerBinding {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Nine keys take slots 1 to 9. subtitleView is keyed here, but constraintLayout,
        // metadataLoadingIndicator, pager and tabLayout are not, so those four are passed as null
        // below.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.videoView, 1);
        sViewsWithIds.put(R.id.subtitleView, 2);
        sViewsWithIds.put(R.id.activityIndicator, 3);
        sViewsWithIds.put(R.id.btnTogglePlay, 4);
        sViewsWithIds.put(R.id.toolbar, 5);
        sViewsWithIds.put(R.id.fullscreen_content_controls, 6);
        sViewsWithIds.put(R.id.progressLabel, 7);
        sViewsWithIds.put(R.id.seekbarPlayer, 8);
        sViewsWithIds.put(R.id.totalLabel, 9);
    }
    private long mDirtyFlags = -1L;

    public ActivityPlayerBindingLandImpl(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ActivityPlayerBindingLandImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ProgressBar) bindings[3]
            , (android.widget.FrameLayout) bindings[0]
            , (com.malinskiy.materialicons.widget.IconButton) bindings[4]
            , (android.support.constraint.ConstraintLayout) null
            , (android.support.constraint.ConstraintLayout) bindings[6]
            , (android.widget.ProgressBar) null
            , (android.support.v4.view.ViewPager) null
            , (android.widget.TextView) bindings[7]
            , (android.widget.SeekBar) bindings[8]
            , (android.view.SurfaceView) bindings[2]
            , (android.support.design.widget.TabLayout) null
            , (android.support.v7.widget.Toolbar) bindings[5]
            , (android.widget.TextView) bindings[9]
            , (uk.co.syvito.camviewer.view.VideoSurfaceView) bindings[1]
            );
        // Because activityLayout is the root, this clears the root's tag, just as
        // rootView.setTag(null) does in ActivityPlayerBindingImpl.
        this.activityLayout.setTag(null);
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
            mDirtyFlags = 0;
        }
    }

}
