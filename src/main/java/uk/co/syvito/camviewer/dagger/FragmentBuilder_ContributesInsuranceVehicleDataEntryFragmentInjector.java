/*
 * Declares the dagger.android subcomponent and its builder that inject members into an
 * InsuranceVehicleDataEntryFragment; these types carry no behaviour of their own.
 */
package uk.co.syvito.camviewer.dagger;

import dagger.android.AndroidInjector;

import uk.co.syvito.camviewer.activity.InsuranceVehicleDataEntryFragment;

public abstract class FragmentBuilder_ContributesInsuranceVehicleDataEntryFragmentInjector {

  public interface InsuranceVehicleDataEntryFragmentSubcomponent
      extends AndroidInjector<InsuranceVehicleDataEntryFragment> {
    abstract class Builder extends AndroidInjector.Builder<InsuranceVehicleDataEntryFragment> {}
  }

}
