/*
 * Gives CameraUpdaterActivity_ its own Dagger subcomponent and registers that subcomponent's
 * builder in the activity injector map, so dagger-android can inject it.
 */
package uk.co.syvito.camviewer.dagger;

import android.app.Activity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

import uk.co.syvito.camviewer.activity.CameraUpdaterActivity_;

/**
 * A module which contributes per-activity injectors.
 */

@Module(subcomponents = ActivityBuilder_ContributesCameraUpdaterActivityInjector.CameraUpdaterActivity_Subcomponent.class)
public abstract class ActivityBuilder_ContributesCameraUpdaterActivityInjector {

    /**
     * The builder is bound as the map value; an activity of any other class never resolves to it.
     */
    @Binds
    @IntoMap
    @ActivityKey(CameraUpdaterActivity_.class)
    abstract AndroidInjector.Factory<? extends Activity> bindCameraUpdaterActivityInjectorFactory(CameraUpdaterActivity_Subcomponent.Builder builder);

    /**
     * Subcomponent
     */
    @Subcomponent
    public interface CameraUpdaterActivity_Subcomponent extends AndroidInjector<CameraUpdaterActivity_> {
        /**
         * Abstract so Dagger generates the implementation; AndroidInjector.Builder binds the
         * seeded activity instance.
         */
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<CameraUpdaterActivity_> {
        }

    }

}
