/*
 * Provides dagger-android injection for VideoListActivity_, pairing that activity class with a
 * subcomponent builder in the injector-factory map.
 */
package uk.co.syvito.camviewer.dagger;

import android.app.Activity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

import uk.co.syvito.camviewer.activity.VideoListActivity_;

@Module(subcomponents = ActivityBuilder_ContributesVideoListActivityInjector.VideoListActivity_Subcomponent.class)
public abstract  class ActivityBuilder_ContributesVideoListActivityInjector {
    /**
     * Looked up by the activity's exact runtime class when dagger-android injects.
     */
    @Binds
    @IntoMap
    @ActivityKey(VideoListActivity_.class)
    abstract AndroidInjector.Factory<? extends Activity> bindVideoListActivityInjectorFactory(VideoListActivity_Subcomponent.Builder builder);

    @Subcomponent
    public interface VideoListActivity_Subcomponent extends AndroidInjector<VideoListActivity_> {
        /**
         * Dagger generates this; create seeds the activity and builds the subcomponent.
         */
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<VideoListActivity_> { }
    }
}
