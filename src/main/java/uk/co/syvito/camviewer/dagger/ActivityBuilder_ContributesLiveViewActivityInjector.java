/*
 * Makes LiveViewActivity_ injectable through dagger-android: a dedicated subcomponent plus a map
 * entry tying that activity class to the subcomponent's builder.
 */
package uk.co.syvito.camviewer.dagger;

import android.app.Activity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

import uk.co.syvito.camviewer.activity.LiveViewActivity_;

/**
 * The subcomponent becomes a child of any component that includes this module and can use its
 * bindings.
 */
@Module(subcomponents = ActivityBuilder_ContributesLiveViewActivityInjector.LiveViewActivity_Subcomponent.class)
public abstract class ActivityBuilder_ContributesLiveViewActivityInjector {
    @Binds @IntoMap @ActivityKey(LiveViewActivity_.class)
    abstract AndroidInjector.Factory<? extends Activity> bindLiveViewActivityInjectorFactory(LiveViewActivity_Subcomponent.Builder builder);

    @Subcomponent
    public interface LiveViewActivity_Subcomponent extends AndroidInjector<LiveViewActivity_> {
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<LiveViewActivity_> {}
    }
}
