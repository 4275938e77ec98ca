/*
 * Declares the dagger.android subcomponent and builder that inject members into a
 * PlayerStatsFragment; no logic lives here.
 */
package uk.co.syvito.camviewer.dagger;

import dagger.android.AndroidInjector;

import uk.co.syvito.camviewer.activity.PlayerStatsFragment;

public abstract class FragmentBuilder_ContributesPlayerStatsFragmentInjector {

  public interface PlayerStatsFragmentSubcomponent extends AndroidInjector<PlayerStatsFragment> {
    abstract class Builder extends AndroidInjector.Builder<PlayerStatsFragment> {}
  }

}
