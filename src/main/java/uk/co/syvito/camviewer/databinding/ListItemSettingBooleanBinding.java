/*
 * Binds a settings row with a title, an optional hint and a checkbox showing a boolean setting's
 * current value. setSettingHint, setSetting and setSettingTitle each store their value, set one
 * dirty bit (1, 2 and 4) under the lock and request a rebind. invalidateAll sets bit 8, which
 * every mask in executeBindings includes. executeBindings swaps the bits out for zero and then
 * writes only the views whose mask matches, so a title change leaves the checkbox and hint
 * untouched.
 */
package uk.co.syvito.camviewer.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.CompoundButtonBindingAdapter;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nextbase.driveguard.BR;

import uk.co.syvito.camviewer.settings.BooleanSetting;

public class ListItemSettingBooleanBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    public final CheckBox checkbox;
    public final TextView hintLabel;
    public final TextView titleLabel;
    private final RelativeLayout mboundView0;
    /**
     * Holds every bit until the constructor's invalidateAll narrows it to the full-refresh bit 8.
     */
    private long mDirtyFlags = -1L;
    private BooleanSetting mSetting;
    private String mSettingHint;
    private String mSettingTitle;

    public ListItemSettingBooleanBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.checkbox = (CheckBox) bindings[1];
        this.checkbox.setTag(null);
        this.hintLabel = (TextView) bindings[3];
        this.hintLabel.setTag(null);
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.titleLabel = (TextView) bindings[2];
        this.titleLabel.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 8;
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

    public void setSettingHint(String SettingHint) {
        this.mSettingHint = SettingHint;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(BR.settingHint);
        super.requestRebind();
    }

    public void setSetting(BooleanSetting Setting) {
        this.mSetting = Setting;
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        notifyPropertyChanged(BR.setting);
        super.requestRebind();
    }

    public void setSettingTitle(String SettingTitle) {
        this.mSettingTitle = SettingTitle;
        synchronized (this) {
            this.mDirtyFlags |= 4;
        }
        notifyPropertyChanged(BR.settingTitle);
        super.requestRebind();
    }

    protected void executeBindings() {
        long dirtyFlags;
        int hintLabelVisibility = 0;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        String settingHint = this.mSettingHint;
        BooleanSetting setting = this.mSetting;
        String settingTitle = this.mSettingTitle;
        long hintChanged = dirtyFlags & 9;
        if (hintChanged != 0) {
            // Only null hides the hint. An empty string still counts as a hint and leaves the
            // label at visibility 0, which is View.VISIBLE.
            boolean hasHint = settingHint != null;
            if (hasHint) {
                dirtyFlags |= 32;
            } else {
                dirtyFlags |= 16;
            }
            if (!hasHint) {
                // The hidden hint takes up no space in the row.
                hintLabelVisibility = View.GONE;
            }
        }
        long settingChanged = 10 & dirtyFlags;
        // The value is read from the setting only when bit 2 or 8 is set, and a null setting reads
        // as false, which unticks the checkbox. Example: setSetting(null) gives dirty 2; 2 & 10 is
        // 2, so the checkbox is set to unchecked.
        boolean settingCurrentValue = (settingChanged == 0 || setting == null) ? false : setting.getCurrentValue();
        // Mask 12 is the title bit plus the full-refresh bit.
        long titleChanged = 12 & dirtyFlags;
        if (settingChanged != 0) {
            CompoundButtonBindingAdapter.setChecked(this.checkbox, settingCurrentValue);
        }
        // Text and visibility are written together, so a hint cleared to null is emptied and
        // collapsed in one pass.
        if ((dirtyFlags & 9) != 0) {
            TextViewBindingAdapter.setText(this.hintLabel, settingHint);
            this.hintLabel.setVisibility(hintLabelVisibility);
        }
        if (titleChanged != 0) {
            TextViewBindingAdapter.setText(this.titleLabel, settingTitle);
        }
    }
}
