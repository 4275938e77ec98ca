/*
 * Registers the Dagger subcomponent that injects NotificationSignUpActivity and binds its builder
 * into the activity injector-factory map, keyed by that class.
 */
package uk.co.syvito.camviewer.dagger;

import android.app.Activity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

import uk.co.syvito.camviewer.activity.NotificationSignUpActivity;

/**
 * A module which contributes per-activity injectors.
 */

@Module(subcomponents = ActivityBuilder_ContributesNotificationSignUpActivityInjector.NotificationSignUpActivitySubcomponent.class)
public abstract class ActivityBuilder_ContributesNotificationSignUpActivityInjector {

    /**
     * An activity's injector is chosen by its exact class, so subclasses of
     * NotificationSignUpActivity get no entry from this binding.
     */
    @Binds
    @IntoMap
    @ActivityKey(NotificationSignUpActivity.class)
    abstract AndroidInjector.Factory<? extends Activity> bindNotificationSignUpActivityInjectorFactory(NotificationSignUpActivitySubcomponent.Builder builder);

    /**
     * Subcomponent
     */
    @Subcomponent
    public interface NotificationSignUpActivitySubcomponent extends AndroidInjector<NotificationSignUpActivity> {
        /**
         * Abstract so Dagger writes the implementation; the seeded activity becomes a binding
         * within the subcomponent.
         */
        @Subcomponent.Builder
        public  abstract class Builder extends AndroidInjector.Builder<NotificationSignUpActivity>{}
    }

}
