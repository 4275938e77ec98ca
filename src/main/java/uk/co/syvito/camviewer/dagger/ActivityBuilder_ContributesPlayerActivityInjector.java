/*
 * Wires Dagger injection for PlayerActivity_ by declaring its subcomponent and mapping the
 * activity class to that subcomponent's builder.
 */
package uk.co.syvito.camviewer.dagger;

import android.app.Activity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

import uk.co.syvito.camviewer.activity.PlayerActivity_;

@Module(subcomponents = ActivityBuilder_ContributesPlayerActivityInjector.PlayerActivity_Subcomponent.class)
public abstract  class ActivityBuilder_ContributesPlayerActivityInjector {
    /**
     * dagger-android finds this entry by the activity's exact class and asks the builder to create
     * the injector.
     */
    @Binds
    @IntoMap
    @ActivityKey(PlayerActivity_.class)
    abstract AndroidInjector.Factory<? extends Activity> bindPlayerActivityInjectorFactory(PlayerActivity_Subcomponent.Builder builder);

    /**
     * Inherits inject from AndroidInjector.
     */
    @Subcomponent
    public interface PlayerActivity_Subcomponent extends AndroidInjector<PlayerActivity_> {
        @Subcomponent.Builder
        public abstract class Builder extends AndroidInjector.Builder<PlayerActivity_> {
        }
    }
}
