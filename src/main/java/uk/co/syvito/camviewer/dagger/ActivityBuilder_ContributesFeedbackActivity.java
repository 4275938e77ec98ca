/*
 * Sets up Dagger injection for FeedbackActivity: the module attaches a subcomponent for it and
 * maps FeedbackActivity.class to that subcomponent's builder.
 */
package uk.co.syvito.camviewer.dagger;

import android.app.Activity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

import uk.co.syvito.camviewer.activity.FeedbackActivity;

/**
 * A module which contributes per-activity injectors.
 */

@Module(subcomponents = ActivityBuilder_ContributesFeedbackActivity.FeedbackActivitySubcomponent.class)
public abstract class ActivityBuilder_ContributesFeedbackActivity {

    /**
     * Map lookup uses the activity's exact runtime class, so only FeedbackActivity instances reach
     * this factory.
     */
    @Binds
    @IntoMap
    @ActivityKey(FeedbackActivity.class)
    abstract AndroidInjector.Factory<? extends Activity> bindFeedbackActivityInjectorFactory(FeedbackActivitySubcomponent.Builder builder);

    /**
     * Subcomponent
     */
    @Subcomponent
    public interface FeedbackActivitySubcomponent extends AndroidInjector<FeedbackActivity> {
        /**
         * Dagger generates the concrete builder; its create call seeds the activity and builds the
         * subcomponent.
         */
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<FeedbackActivity> {
        }

    }

}
