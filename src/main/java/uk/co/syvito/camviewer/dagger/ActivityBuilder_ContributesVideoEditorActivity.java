/*
 * Wires dagger-android injection for VideoEditorActivity by declaring a subcomponent for it and
 * mapping VideoEditorActivity.class to that subcomponent's builder.
 */
package uk.co.syvito.camviewer.dagger;

import android.app.Activity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

import uk.co.syvito.camviewer.activity.VideoEditorActivity;

/**
 * A module which contributes per-activity injectors.
 */

@Module(subcomponents = ActivityBuilder_ContributesVideoEditorActivity.VideoEditorActivitySubcomponent.class)
public abstract class ActivityBuilder_ContributesVideoEditorActivity {

    /**
     * Binds the builder itself, which is already an AndroidInjector.Factory, as the map value;
     * lookup is by the activity's exact class.
     */
    @Binds
    @IntoMap
    @ActivityKey(VideoEditorActivity.class)
    abstract AndroidInjector.Factory<? extends Activity> bindVideoEditorActivityInjectorFactory(VideoEditorActivitySubcomponent.Builder builder);

    /**
     * Subcomponent
     */
    @Subcomponent
    public interface VideoEditorActivitySubcomponent extends AndroidInjector<VideoEditorActivity> {
        /**
         * Seeding with the activity makes it injectable within the subcomponent.
         */
        @Subcomponent.Builder
        public abstract class Builder extends AndroidInjector.Builder<VideoEditorActivity> {
        }
    }
}
