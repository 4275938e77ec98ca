/*
 * Declares the dagger.android subcomponent and its builder used to inject members into an
 * InsuranceDataEntryFragment; the types carry no logic.
 */
package uk.co.syvito.camviewer.dagger;

import dagger.android.AndroidInjector;

import uk.co.syvito.camviewer.activity.InsuranceDataEntryFragment;

public abstract class FragmentBuilder_ContributesInsuranceDataEntryFragmentInjector {

  public interface InsuranceDataEntryFragmentSubcomponent
      extends AndroidInjector<InsuranceDataEntryFragment> {
    abstract class Builder extends AndroidInjector.Builder<InsuranceDataEntryFragment> {}
  }

}
