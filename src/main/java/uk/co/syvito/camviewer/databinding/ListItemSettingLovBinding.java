/*
 * Binds a list-of-values settings row: a title label and a value label showing the setting's
 * current value. setSetting marks bit 1 and setSettingTitle marks bit 2, each under the lock
 * before requesting a rebind, and invalidateAll marks bit 4 for a full refresh. executeBindings
 * takes and clears the bits, then sets each label only when its own bit or bit 4 is present.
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

import uk.co.syvito.camviewer.settings.LovSetting;

public class ListItemSettingLovBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    public final TextView titleLabel;
    public final TextView valueLabel;
    private final RelativeLayout mboundView0;
    private long mDirtyFlags = -1L;
    private LovSetting mSetting;
    private String mSettingTitle;

    public ListItemSettingLovBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Three slots: the root at 0, the value label at 1 and the title label at 2.
        Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.titleLabel = (TextView) bindings[2];
        this.titleLabel.setTag(null);
        this.valueLabel = (TextView) bindings[1];
        this.valueLabel.setTag(null);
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

    public void setSetting(LovSetting Setting) {
        this.mSetting = Setting;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(BR.setting);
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
        String valueLabelCurrentValueNull = null;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        LovSetting setting = this.mSetting;
        String settingTitle = this.mSettingTitle;
        long settingChanged = dirtyFlags & 5;
        // A null setting, or no setting change, leaves the value null. With bit 1 or 4 set, that
        // null is then written, so clearing the setting blanks the value label.
        if (!(settingChanged == 0 || setting == null)) {
            valueLabelCurrentValueNull = setting.getCurrentValue();
        }
        // Mask 6 is the title bit plus bit 4. After only setSetting, dirty is 1 and 1 & 6 is 0, so
        // the title is not rewritten.
        long titleChanged = 6 & dirtyFlags;
        if (titleChanged != 0) {
            TextViewBindingAdapter.setText(this.titleLabel, settingTitle);
        }
        if (settingChanged != 0) {
            TextViewBindingAdapter.setText(this.valueLabel, valueLabelCurrentValueNull);
        }
    }
}
