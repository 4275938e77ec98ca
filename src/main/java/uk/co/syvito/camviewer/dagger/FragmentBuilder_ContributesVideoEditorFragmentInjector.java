/*
 * Declares the dagger.android subcomponent and builder that inject members into a
 * VideoEditorFragment; no logic lives here.
 */
package uk.co.syvito.camviewer.dagger;

import dagger.android.AndroidInjector;

import uk.co.syvito.camviewer.activity.VideoEditorFragment;

public abstract class FragmentBuilder_ContributesVideoEditorFragmentInjector {

  public interface VideoEditorFragmentSubcomponent extends AndroidInjector<VideoEditorFragment> {
    abstract class Builder extends AndroidInjector.Builder<VideoEditorFragment> {}
  }

}
