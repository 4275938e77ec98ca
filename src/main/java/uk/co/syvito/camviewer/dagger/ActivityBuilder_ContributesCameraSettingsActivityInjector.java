/*
 * Wires dagger-android injection for CameraSettingsActivity_: the module names a subcomponent for
 * it and registers the subcomponent's builder as that activity's injector factory.
 */
package uk.co.syvito.camviewer.dagger;

import android.app.Activity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

import uk.co.syvito.camviewer.activity.CameraSettingsActivity_;

/**
 * A module which contributes per-activity injectors.
 */

@Module(subcomponents = ActivityBuilder_ContributesCameraSettingsActivityInjector.CameraSettingsActivity_Subcomponent.class)
public abstract class ActivityBuilder_ContributesCameraSettingsActivityInjector {

    /**
     * Adds a map entry keyed by CameraSettingsActivity_.class; dispatch looks up the activity's
     * exact class, so a subclass would find no factory.
     */
    @Binds
    @IntoMap
    @ActivityKey(CameraSettingsActivity_.class)
    abstract AndroidInjector.Factory<? extends Activity> bindCameraSettingsActivityInjectorFactory(CameraSettingsActivity_Subcomponent.Builder builder);

    /**
     * Subcomponent
     */
    @Subcomponent
    public interface CameraSettingsActivity_Subcomponent extends AndroidInjector<CameraSettingsActivity_> {
        /**
         * Its create call seeds the activity and builds the subcomponent.
         */
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<CameraSettingsActivity_> {
        }

    }

}
