package uk.co.syvito.camviewer.dagger;

import android.app.Activity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

import uk.co.syvito.camviewer.activity.CameraSelectionActivity_;

/**
 * A module which contributes per-activity injectors.
 */

@Module(subcomponents = ActivityBuilder_ContributesCameraSelectionActivityInjector.CameraSelectionActivity_Subcomponent.class)
public abstract class ActivityBuilder_ContributesCameraSelectionActivityInjector {

    /**
     * Keyed by the generated CameraSelectionActivity_ class, so injection only finds this factory
     * for that exact runtime class.
     */
    @Binds
    @IntoMap
    @ActivityKey(CameraSelectionActivity_.class)
    abstract AndroidInjector.Factory<? extends Activity> bindCameraSelectionActivityInjectorFactory(CameraSelectionActivity_Subcomponent.Builder builder);

    /**
     * Subcomponent
     */
    @Subcomponent
    public interface CameraSelectionActivity_Subcomponent extends AndroidInjector<CameraSelectionActivity_> {
        /**
         * Dagger generates this builder; it receives the CameraSelectionActivity_ instance being
         * injected.
         */
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<CameraSelectionActivity_> {
        }

    }

}
