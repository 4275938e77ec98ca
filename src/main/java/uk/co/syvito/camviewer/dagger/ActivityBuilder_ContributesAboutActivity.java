/*
 * Lets dagger-android inject AboutActivity: it declares a subcomponent for that activity and puts
 * the subcomponent's builder into the map of activity injector factories.
 */
package uk.co.syvito.camviewer.dagger;

import android.app.Activity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

import uk.co.syvito.camviewer.activity.AboutActivity;

@Module(subcomponents = ActivityBuilder_ContributesAboutActivity.AboutActivitySubcomponent.class)
public abstract class ActivityBuilder_ContributesAboutActivity {
    @Binds
    @IntoMap
    @ActivityKey(AboutActivity.class)
    abstract AndroidInjector.Factory<? extends Activity> bindAboutActivityInjectorFactory(AboutActivitySubcomponent.Builder builder);

    /**
     * Subcomponent
     */
    @Subcomponent
    public interface AboutActivitySubcomponent extends AndroidInjector<AboutActivity>{
        /**
         * Dagger generates this builder; seeding it with the activity makes that instance bindable
         * inside the subcomponent.
         */
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<AboutActivity> { }
    }
}
