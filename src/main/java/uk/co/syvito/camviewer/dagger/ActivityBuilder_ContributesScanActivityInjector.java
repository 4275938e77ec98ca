/*
 * Sets up dagger-android injection for ScanActivity_, declaring a subcomponent for it and binding
 * that subcomponent's builder into the map of activity injector factories.
 */
package uk.co.syvito.camviewer.dagger;

import android.app.Activity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

import uk.co.syvito.camviewer.activity.ScanActivity_;

/**
 * A module which contributes per-activity injectors.
 */

@Module(subcomponents = ActivityBuilder_ContributesScanActivityInjector.ScanActivity_Subcomponent.class)
public abstract class ActivityBuilder_ContributesScanActivityInjector {

    /**
     * Keyed by ScanActivity_.class and matched against the activity's exact runtime class.
     */
    @Binds
    @IntoMap
    @ActivityKey(ScanActivity_.class)
    abstract AndroidInjector.Factory<? extends Activity> bindScanActivityInjectorFactory(ScanActivity_Subcomponent.Builder builder);

    /**
     * Subcomponent
     */
    @Subcomponent
    public interface ScanActivity_Subcomponent extends AndroidInjector<ScanActivity_> {
        /**
         * Dagger generates this builder; the seeded activity is bound inside the subcomponent.
         */
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<ScanActivity_> {
        }

    }

}
