/*
 * Registers dagger-android injection for EmergencyVideoEditorActivity_ by pairing that class with
 * a generated subcomponent builder in the injector-factory map.
 */
package uk.co.syvito.camviewer.dagger;

import android.app.Activity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

import uk.co.syvito.camviewer.activity.EmergencyVideoEditorActivity_;

@Module(subcomponents = ActivityBuilder_ContributesEmergencyVideoEditorActivityInjector.EmergencyVideoEditorActivity_Subcomponent.class)
public abstract  class ActivityBuilder_ContributesEmergencyVideoEditorActivityInjector {
    /**
     * Binds rather than provides: the builder already is an AndroidInjector.Factory, so Dagger
     * just exposes it under the map key.
     */
    @Binds
    @IntoMap
    @ActivityKey(EmergencyVideoEditorActivity_.class)
    abstract AndroidInjector.Factory<? extends Activity> bindEmergencyVideoEditorActivityInjectorFactory(EmergencyVideoEditorActivity_Subcomponent.Builder builder);

    @Subcomponent
    public interface EmergencyVideoEditorActivity_Subcomponent extends AndroidInjector<EmergencyVideoEditorActivity_> {
        /**
         * Seeding with the activity instance makes it available to bindings inside the
         * subcomponent.
         */
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<EmergencyVideoEditorActivity_> {
        }
    }
}
