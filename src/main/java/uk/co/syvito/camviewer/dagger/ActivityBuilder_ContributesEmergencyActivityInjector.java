/*
 * Supplies the dagger-android injector for EmergencyActivity_ by declaring its subcomponent and
 * mapping that activity class to the subcomponent builder.
 */
package uk.co.syvito.camviewer.dagger;

import android.app.Activity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

import uk.co.syvito.camviewer.activity.EmergencyActivity_;

/**
 * Listing the subcomponent here makes it a child of whichever component includes this module, so
 * it can use that component's bindings.
 */
@Module(subcomponents = ActivityBuilder_ContributesEmergencyActivityInjector.EmergencyActivity_Subcomponent.class)
public abstract class ActivityBuilder_ContributesEmergencyActivityInjector {

    @Binds
    @IntoMap
    @ActivityKey(EmergencyActivity_.class)
    abstract AndroidInjector.Factory<? extends Activity> bindEmergencyActivityInjectorFactory(EmergencyActivity_Subcomponent.Builder builder);

    @Subcomponent
    public interface EmergencyActivity_Subcomponent extends AndroidInjector<EmergencyActivity_> {
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<EmergencyActivity_> {
        }
    }
}
