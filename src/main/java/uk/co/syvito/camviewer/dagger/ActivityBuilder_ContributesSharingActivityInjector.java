/*
 * Makes SharingActivity_ injectable: the module declares its subcomponent and maps that activity
 * class to the subcomponent builder.
 */
package uk.co.syvito.camviewer.dagger;

import android.app.Activity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

import uk.co.syvito.camviewer.activity.SharingActivity_;

/**
 * Declaring the subcomponent here attaches it to any component that includes this module.
 */
@Module(subcomponents = ActivityBuilder_ContributesSharingActivityInjector.SharingActivity_Subcomponent.class)
public abstract class ActivityBuilder_ContributesSharingActivityInjector {

    @Binds
    @IntoMap
    @ActivityKey(SharingActivity_.class)
    abstract AndroidInjector.Factory<? extends Activity> bindSharingActivityInjectorFactory(SharingActivity_Subcomponent.Builder builder);

    @Subcomponent
    public interface SharingActivity_Subcomponent extends AndroidInjector<SharingActivity_> {
        /**
         * Generated by Dagger; create seeds the activity and builds the injector.
         */
        @Subcomponent.Builder
        public abstract class Builder extends AndroidInjector.Builder<SharingActivity_> {
        }
    }

}
