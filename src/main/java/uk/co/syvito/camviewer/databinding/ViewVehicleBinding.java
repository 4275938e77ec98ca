/*
 * Binds a vehicle details form and attaches input validation to its three text fields. The
 * bindings have no variables: invalidateAll, called from the constructor, sets bit 1. The first
 * executeBindings uses that bit to register an emptiness rule on the insurance provider field and
 * pattern rules on the policy number and registration fields. vehicleNumber is found by id and
 * left for callers to set.
 */
package uk.co.syvito.camviewer.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.TextInputEditText;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import br.com.ilhasoft.support.validation.binding.LengthBindings;
import br.com.ilhasoft.support.validation.binding.RegexBindings;

import com.nextbase.driveguard.R;

import uk.co.syvito.camviewer.widget.ClickToSelectEditText;

public class ViewVehicleBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final ClickToSelectEditText inputInsuranceProvider;
    public final TextInputEditText inputPolicyNumber;
    public final TextInputEditText inputVehicleRegistration;
    public final TextView vehicleNumber;
    private final ConstraintLayout mboundView0;
    private long mDirtyFlags = -1;

    static {
        sViewsWithIds.put(R.id.vehicleNumber, 4);
    }

    public ViewVehicleBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Slots 1 to 3 are the three inputs, which carry binding tags that are cleared; slot 4 is
        // vehicleNumber, found by id.
        Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.inputInsuranceProvider = (ClickToSelectEditText) bindings[2];
        this.inputInsuranceProvider.setTag(null);
        this.inputPolicyNumber = (TextInputEditText) bindings[3];
        this.inputPolicyNumber.setTag(null);
        this.inputVehicleRegistration = (TextInputEditText) bindings[1];
        this.inputVehicleRegistration.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.vehicleNumber = (TextView) bindings[4];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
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

    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        // The rules are attached only when bit 1 is set, so a later executeBindings without
        // invalidateAll does not register them again.
        if ((dirtyFlags & 1) != 0) {
            LengthBindings.bindingEmpty(this.inputInsuranceProvider, true, null, false);
            // The pattern accepts one or more letters, digits, hyphens or spaces and needs at
            // least one character. "AB12 CDE" matches, while "AB_12" fails on the underscore. The
            // error text comes from string resources.
            RegexBindings.bindingRegex(this.inputPolicyNumber, "[a-zA-Z0-9- ]+", this.inputPolicyNumber.getResources().getString(R.string.input_validation_invalid_policy_number), false);
            RegexBindings.bindingRegex(this.inputVehicleRegistration, "[a-zA-Z0-9- ]+", this.inputVehicleRegistration.getResources().getString(R.string.input_validation_invalid_vehicle_registration), false);
        }
    }
}
