/*
 * Adds dagger-android injection for HomeActivity_, declaring its subcomponent and binding the
 * subcomponent builder as that activity's injector factory.
 */
package uk.co.syvito.camviewer.dagger;

import android.app.Activity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

import uk.co.syvito.camviewer.activity.HomeActivity_;

@Module(subcomponents = ActivityBuilder_ContributesHomeActivityInjector.HomeActivity_Subcomponent.class)
public abstract class ActivityBuilder_ContributesHomeActivityInjector {
    /**
     * Entry keyed by HomeActivity_.class in the map that dagger-android consults by exact class.
     */
    @Binds @IntoMap
    @ActivityKey(HomeActivity_.class)
    abstract AndroidInjector.Factory<? extends Activity> bindHomeActivityInjectorFactory(HomeActivity_Subcomponent.Builder builder);

    @Subcomponent
    public interface HomeActivity_Subcomponent extends AndroidInjector<HomeActivity_> {
        @Subcomponent.Builder
        abstract class  Builder extends AndroidInjector.Builder<HomeActivity_>{}
    }
}
