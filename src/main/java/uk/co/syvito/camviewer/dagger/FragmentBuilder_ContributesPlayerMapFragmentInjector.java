/*
 * Declares the dagger.android subcomponent and builder that inject members into a
 * PlayerMapFragment; no logic lives here.
 */
package uk.co.syvito.camviewer.dagger;

import dagger.android.AndroidInjector;

import uk.co.syvito.camviewer.activity.PlayerMapFragment;

public abstract class FragmentBuilder_ContributesPlayerMapFragmentInjector {

  public interface PlayerMapFragmentSubcomponent extends AndroidInjector<PlayerMapFragment> {
    abstract class Builder extends AndroidInjector.Builder<PlayerMapFragment> {}
  }

}
