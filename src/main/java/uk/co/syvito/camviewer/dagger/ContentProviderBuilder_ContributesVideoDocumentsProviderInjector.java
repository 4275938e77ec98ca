/*
 * Declares the subcomponent and builder through which dagger.android injects members into a
 * VideoDocumentsProvider instance; no logic lives here.
 */
package uk.co.syvito.camviewer.dagger;

import dagger.android.AndroidInjector;

import uk.co.syvito.camviewer.content.VideoDocumentsProvider;

public abstract class ContentProviderBuilder_ContributesVideoDocumentsProviderInjector {
    public interface VideoDocumentsProviderSubcomponent extends AndroidInjector<VideoDocumentsProvider> {
        abstract class Builder extends AndroidInjector.Builder<VideoDocumentsProvider> {
        }
    }
}
