/*
 * Registers Dagger injection for StartActivity with a dedicated subcomponent whose builder is
 * bound as that activity's injector factory.
 */
package uk.co.syvito.camviewer.dagger;

import android.app.Activity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

import uk.co.syvito.camviewer.activity.StartActivity;

@Module(subcomponents = ActivityBuilder_ContributesStartActivityInjector.StartActivitySubcomponent.class)
public abstract class ActivityBuilder_ContributesStartActivityInjector {
    /**
     * The entry is keyed by StartActivity.class, matched by exact class at injection time.
     */
    @Binds
    @IntoMap
    @ActivityKey(StartActivity.class)
    abstract AndroidInjector.Factory<? extends Activity> bindStartActivityInjectorFactory(StartActivitySubcomponent.Builder builder);

    @Subcomponent
    public interface StartActivitySubcomponent extends AndroidInjector<StartActivity> {
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<StartActivity>{}
    }
}
