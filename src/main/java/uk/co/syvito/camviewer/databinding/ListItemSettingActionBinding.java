/*
 * Binds one action row of a settings list: a title label inside a row whose clickability and title
 * colour follow an enabled flag. Each setter stores its value, sets its dirty bit under the object
 * lock (1 for enabled, 2 for title) and asks the base class for a rebind. executeBindings later
 * takes and clears the bits and updates only the views those bits cover. Bit 4 comes from
 * invalidateAll and forces every view to refresh; the constructor relies on it for the first bind.
 */
package uk.co.syvito.camviewer.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nextbase.driveguard.BR;
import com.nextbase.driveguard.R;

public class ListItemSettingActionBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    public final TextView titleLabel;
    private final RelativeLayout mboundView0;
    private boolean mEnabled;
    /**
     * Starts with every bit set; the constructor's invalidateAll replaces it with 4, so the first
     * pass still refreshes everything.
     */
    private long mDirtyFlags = -1L;
    private String mSettingTitle;

    public ListItemSettingActionBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Slot 0 is the root row and slot 1 the title; both have their tags cleared once mapped.
        Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.titleLabel = (TextView) bindings[1];
        this.titleLabel.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 4;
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

    public void setEnabled(boolean Enabled) {
        this.mEnabled = Enabled;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(BR.enabled);
        super.requestRebind();
    }

    public void setSettingTitle(String SettingTitle) {
        this.mSettingTitle = SettingTitle;
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        notifyPropertyChanged(BR.settingTitle);
        super.requestRebind();
    }

    protected void executeBindings() {
        long dirtyFlags;
        int titleLabelTextColorAndroidColorTextPrimary = 0;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        boolean enabled = this.mEnabled;
        String settingTitle = this.mSettingTitle;
        // Mask 5 is the enabled bit plus the full-refresh bit. After only setSettingTitle, dirty
        // is 2 and 2 & 5 is 0, so click state and colour are left alone, while 2 & 6 is 2 and the
        // text is updated.
        long enabledChanged = dirtyFlags & 5;
        if (enabledChanged != 0) {
            if (enabled) {
                dirtyFlags |= 16;
            } else {
                dirtyFlags |= 8;
            }
            if (enabled) {
                titleLabelTextColorAndroidColorTextPrimary = getColorFromResource(this.titleLabel, R.color.text_primary);
            } else {
                titleLabelTextColorAndroidColorTextPrimary = getColorFromResource(this.titleLabel, R.color.text_primary_disabled);
            }
        }
        long titleChanged = 6 & dirtyFlags;
        if ((dirtyFlags & 5) != 0) {
            this.mboundView0.setClickable(enabled);
            this.titleLabel.setTextColor(titleLabelTextColorAndroidColorTextPrimary);
        }
        if (titleChanged != 0) {
            TextViewBindingAdapter.setText(this.titleLabel, settingTitle);
        }
    }
}
