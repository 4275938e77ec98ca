/*
 * Declares the dagger.android subcomponent and builder that inject members into an
 * InsuranceVehicleSummaryFragment; only types are defined, with no logic.
 */
package uk.co.syvito.camviewer.dagger;

import dagger.android.AndroidInjector;

import uk.co.syvito.camviewer.activity.InsuranceVehicleSummaryFragment;

public abstract class FragmentBuilder_ContributesInsuranceVehicleSummaryFragmentInjector {

  public interface InsuranceVehicleSummaryFragmentSubcomponent
      extends AndroidInjector<InsuranceVehicleSummaryFragment> {
    abstract class Builder extends AndroidInjector.Builder<InsuranceVehicleSummaryFragment> {}
  }

}
