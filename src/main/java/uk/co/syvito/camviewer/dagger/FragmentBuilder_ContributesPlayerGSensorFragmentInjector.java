/*
 * Declares the dagger.android subcomponent and builder that inject members into a
 * PlayerGSensorFragment; the types carry no logic.
 */
package uk.co.syvito.camviewer.dagger;

import dagger.android.AndroidInjector;

import uk.co.syvito.camviewer.activity.PlayerGSensorFragment;

public abstract class FragmentBuilder_ContributesPlayerGSensorFragmentInjector {

  public interface PlayerGSensorFragmentSubcomponent
      extends AndroidInjector<PlayerGSensorFragment> {
    abstract class Builder extends AndroidInjector.Builder<PlayerGSensorFragment> {}
  }

}
