/*
 * Binds the home layout: a drawer root, a LinearLayout holding the included home contents, a
 * toolbar and a navigation view, five slots in all. The included layout gets its own
 * IncHomeContentsBinding, which this binding drives: invalidateAll, hasPendingBindings and
 * executeBindings each pass through to contents, so the two rebind together. Slots 3 and 4 come
 * from view ids.
 */
package uk.co.syvito.camviewer.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.nextbase.driveguard.R;

import uk.co.syvito.camviewer.widget.CameraAwareNavigationView;

/**
 * Holds the home screen's drawer, its navigation view, the toolbar and the binding of the
 * included home contents.
 */
public class ActivityHomeBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // inc_home_contents is included into the bound LinearLayout at slot 1; its binding goes to
        // slot 2.
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        // 5 matches the slot count passed to mapBindings.
        sIncludes.setIncludes(1, new String[] {"inc_home_contents"}, new int[] {2},
                new int[] {R.layout.inc_home_contents});
        sViewsWithIds = new SparseIntArray();
        // The ids take slots 3 and 4, after the two the include uses, so no slot is shared.
        sViewsWithIds.put(R.id.toolbar, 3);
        sViewsWithIds.put(R.id.navigation, 4);
    }

    @Nullable
    public final IncHomeContentsBinding contents;
    @NonNull
    public final DrawerLayout drawerLayout;
    @NonNull
    private final LinearLayout mboundView1;
    @NonNull
    public final CameraAwareNavigationView navigation;
    @NonNull
    public final Toolbar toolbar;
    private long mDirtyFlags = -1;

    public ActivityHomeBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.contents = (IncHomeContentsBinding) bindings[2];
        this.drawerLayout = (DrawerLayout) bindings[0];
        // The binding tags of the root drawer and the inner layout are cleared once both are
        // mapped.
        this.drawerLayout.setTag(null);
        this.mboundView1 = (LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.navigation = (CameraAwareNavigationView) bindings[4];
        this.toolbar = (Toolbar) bindings[3];
        setRootTag(root);
        // Runs after contents is assigned from slot 2; invalidateAll calls contents.invalidateAll,
        // which needs that field already set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        // The included binding is invalidated too, so its views are rebound along with this one.
        contents.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // With this binding clean, the answer comes from the included binding, so a change pending
        // only there still reports true.
        return contents.hasPendingBindings();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The included layout binds with its parent.
        contents.executePendingBindings();
    }
}
