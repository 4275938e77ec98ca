/*
 * Declares the Dagger subcomponent that injects EmergencyFileSelectionActivity_ and binds its
 * builder into the activity injector-factory map.
 */
package uk.co.syvito.camviewer.dagger;

import android.app.Activity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

import uk.co.syvito.camviewer.activity.EmergencyFileSelectionActivity_;

@Module(subcomponents = ActivityBuilder_ContributesEmergencyFileSelectionActivityInjector.EmergencyFileSelectionActivity_Subcomponent.class)
public abstract class ActivityBuilder_ContributesEmergencyFileSelectionActivityInjector {

    /**
     * Keyed by EmergencyFileSelectionActivity_.class; the entry is found only for an activity of
     * exactly that class.
     */
    @Binds
    @IntoMap
    @ActivityKey(EmergencyFileSelectionActivity_.class)
    abstract AndroidInjector.Factory<? extends Activity> bindEmergencyFileSelectionActivityInjectorFactory(EmergencyFileSelectionActivity_Subcomponent.Builder builder);

    @Subcomponent
    public interface EmergencyFileSelectionActivity_Subcomponent extends AndroidInjector<EmergencyFileSelectionActivity_> {
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<EmergencyFileSelectionActivity_> {
        }
    }
}
