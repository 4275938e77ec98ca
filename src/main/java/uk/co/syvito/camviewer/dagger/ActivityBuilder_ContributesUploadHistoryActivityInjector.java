/*
 * Adds dagger-android injection for UploadHistoryActivity_: the module declares that activity's
 * subcomponent and binds the subcomponent's builder into the activity injector-factory map. The
 * subcomponent becomes a child of whichever component includes this module, so it can draw on that
 * component's bindings.
 */
package uk.co.syvito.camviewer.dagger;

import android.app.Activity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

import uk.co.syvito.camviewer.activity.UploadHistoryActivity_;

/**
 * A module which contributes per-activity injectors.
 */

@Module(subcomponents = ActivityBuilder_ContributesUploadHistoryActivityInjector.UploadHistoryActivity_Subcomponent.class)
public abstract class ActivityBuilder_ContributesUploadHistoryActivityInjector {

    /**
     * Keyed by the generated UploadHistoryActivity_ class, so only that exact runtime class
     * resolves this factory.
     */
    @Binds
    @IntoMap
    @ActivityKey(UploadHistoryActivity_.class)
    abstract AndroidInjector.Factory<? extends Activity> bindUploadHistoryActivityInjectorFactory(UploadHistoryActivity_Subcomponent.Builder builder);

    /**
     * Subcomponent
     */
    @Subcomponent
    public interface UploadHistoryActivity_Subcomponent extends AndroidInjector<UploadHistoryActivity_> {
        /**
         * Dagger generates this builder; its create call seeds the activity and then builds the
         * subcomponent.
         */
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<UploadHistoryActivity_> {
        }

    }

}
