/*
 * Provides the dagger-android injector for PlayerLandscapeActivity_: a subcomponent for that
 * activity, with its builder placed in the injector-factory map under the activity's class.
 */
package uk.co.syvito.camviewer.dagger;

import android.app.Activity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

import uk.co.syvito.camviewer.activity.PlayerLandscapeActivity_;

@Module(subcomponents = ActivityBuilder_ContributesPlayerLandscapeActivityInjector.PlayerLandscapeActivity_Subcomponent.class)
public abstract  class ActivityBuilder_ContributesPlayerLandscapeActivityInjector {
    /**
     * Only an activity whose runtime class is exactly PlayerLandscapeActivity_ resolves this
     * factory.
     */
    @Binds
    @IntoMap
    @ActivityKey(PlayerLandscapeActivity_.class)
    abstract AndroidInjector.Factory<? extends Activity> bindPlayerLandscapeActivityInjectorFactory(PlayerLandscapeActivity_Subcomponent.Builder builder);

    @Subcomponent
    public interface PlayerLandscapeActivity_Subcomponent extends AndroidInjector<PlayerLandscapeActivity_> {
        /**
         * create seeds the activity, then builds the subcomponent that injects it.
         */
        @Subcomponent.Builder
        public abstract class Builder extends AndroidInjector.Builder<PlayerLandscapeActivity_> {
        }
    }
}
