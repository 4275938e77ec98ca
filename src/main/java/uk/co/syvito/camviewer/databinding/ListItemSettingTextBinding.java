/*
 * Binds a text settings row with a title, a value and an optional hint that collapses when absent.
 * setSettingHint, setSettingValue and setSettingTitle set dirty bits 1, 2 and 4 under the lock and
 * request a rebind; invalidateAll sets bit 8, which every mask below includes. executeBindings
 * takes and clears the bits and rewrites only the labels whose bits are present. The layoutValues
 * container is found by id and exposed to callers, but no binding touches it.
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

public class ListItemSettingTextBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    public final TextView hintLabel;
    public final RelativeLayout layoutValues;
    public final TextView titleLabel;
    public final TextView valueLabel;
    private final RelativeLayout mboundView0;
    /**
     * Every bit is set until the constructor's invalidateAll leaves just bit 8.
     */
    private long mDirtyFlags = -1L;
    private String mSettingHint;
    private String mSettingTitle;
    private String mSettingValue;

    static {
        // layoutValues has no binding of its own, so it is located by its id into slot 4 rather
        // than by a binding tag, and its tag is not cleared below.
        sViewsWithIds.put(R.id.layoutValues, 4);
    }

    public ListItemSettingTextBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.hintLabel = (TextView) bindings[3];
        this.hintLabel.setTag(null);
        this.layoutValues = (RelativeLayout) bindings[4];
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.titleLabel = (TextView) bindings[1];
        this.titleLabel.setTag(null);
        this.valueLabel = (TextView) bindings[2];
        this.valueLabel.setTag(null);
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

    public void setSettingValue(String SettingValue) {
        this.mSettingValue = SettingValue;
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        notifyPropertyChanged(BR.settingValue);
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
        String settingValue = this.mSettingValue;
        String settingTitle = this.mSettingTitle;
        long hintChanged = dirtyFlags & 9;
        if (hintChanged != 0) {
            // Only null counts as no hint; an empty string keeps the label visible (0 is
            // View.VISIBLE) with empty text.
            boolean hasHint = settingHint != null;
            if (hasHint) {
                dirtyFlags |= 32;
            } else {
                dirtyFlags |= 16;
            }
            if (!hasHint) {
                // A missing hint collapses the label.
                hintLabelVisibility = View.GONE;
            }
        }
        // Masks 10 and 12 pair the value and title bits with bit 8. Example: after setSettingValue
        // alone, dirty is 2, so 2 & 10 updates the value, while 2 & 9 and 2 & 12 are 0 and the
        // hint and title stay as they are.
        long valueChanged = 10 & dirtyFlags;
        long titleChanged = 12 & dirtyFlags;
        if ((dirtyFlags & 9) != 0) {
            TextViewBindingAdapter.setText(this.hintLabel, settingHint);
            this.hintLabel.setVisibility(hintLabelVisibility);
        }
        if (titleChanged != 0) {
            TextViewBindingAdapter.setText(this.titleLabel, settingTitle);
        }
        if (valueChanged != 0) {
            TextViewBindingAdapter.setText(this.valueLabel, settingValue);
        }
    }
}
