/*
 * Binds the first player layout to the fields declared in ActivityPlayerBinding. It has its own
 * frame root, which contains a constraint layout, a toolbar, the video and control views, and a
 * tab layout with a pager. mapBindings fills a 14-slot array, and the private constructor casts
 * each slot into the matching superclass parameter. It then tags the root and requests the first
 * rebind. The dirty flag works as in the other bindings.
 */
package uk.co.syvito.camviewer.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.nextbase.driveguard.R;

public class ActivityPlayerBindingImpl extends ActivityPlayerBinding {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Thirteen keys take slots 1 to 13. subtitleView has no key here, so its superclass field
        // is set to null instead of being read from the array.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.constraintLayout, 1);
        sViewsWithIds.put(R.id.toolbar, 2);
        sViewsWithIds.put(R.id.activity_layout, 3);
        sViewsWithIds.put(R.id.videoView, 4);
        sViewsWithIds.put(R.id.activityIndicator, 5);
        sViewsWithIds.put(R.id.btnTogglePlay, 6);
        sViewsWithIds.put(R.id.fullscreen_content_controls, 7);
        sViewsWithIds.put(R.id.progressLabel, 8);
        sViewsWithIds.put(R.id.seekbarPlayer, 9);
        sViewsWithIds.put(R.id.totalLabel, 10);
        sViewsWithIds.put(R.id.tab_layout, 11);
        sViewsWithIds.put(R.id.pager, 12);
        sViewsWithIds.put(R.id.metadataLoadingIndicator, 13);
    }
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final android.widget.FrameLayout rootView;

    public ActivityPlayerBindingImpl(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The views must be found before the superclass constructor receives them, and Java allows
        // nothing ahead of super(). So the array is built in this this(...) call and passed to the
        // private constructor. The size of 14 is the root plus 13 keyed slots.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private ActivityPlayerBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ProgressBar) bindings[5]
            , (android.widget.FrameLayout) bindings[3]
            , (com.malinskiy.materialicons.widget.IconButton) bindings[6]
            , (android.support.constraint.ConstraintLayout) bindings[1]
            , (android.support.constraint.ConstraintLayout) bindings[7]
            , (android.widget.ProgressBar) bindings[13]
            , (android.support.v4.view.ViewPager) bindings[12]
            , (android.widget.TextView) bindings[8]
            , (android.widget.SeekBar) bindings[9]
            , (android.view.SurfaceView) null
            , (android.support.design.widget.TabLayout) bindings[11]
            , (android.support.v7.widget.Toolbar) bindings[2]
            , (android.widget.TextView) bindings[10]
            , (uk.co.syvito.camviewer.view.VideoSurfaceView) bindings[4]
            );
        this.rootView = (android.widget.FrameLayout) bindings[0];
        this.rootView.setTag(null);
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
