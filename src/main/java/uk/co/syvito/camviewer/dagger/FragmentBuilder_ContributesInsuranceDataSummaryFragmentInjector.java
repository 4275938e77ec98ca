/*
 * Declares the dagger.android subcomponent and builder that inject members into an
 * InsuranceDataSummaryFragment; only types are defined, with no logic.
 */
package uk.co.syvito.camviewer.dagger;

import dagger.android.AndroidInjector;

import uk.co.syvito.camviewer.activity.InsuranceDataSummaryFragment;

public abstract class FragmentBuilder_ContributesInsuranceDataSummaryFragmentInjector {

  public interface InsuranceDataSummaryFragmentSubcomponent
      extends AndroidInjector<InsuranceDataSummaryFragment> {
    abstract class Builder extends AndroidInjector.Builder<InsuranceDataSummaryFragment> {}
  }

}
