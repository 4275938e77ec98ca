/*
 * Provides injection for EmergencyUploadSummaryActivity_: a subcomponent for that activity, with
 * its builder registered as the activity's injector factory.
 */
package uk.co.syvito.camviewer.dagger;

import android.app.Activity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

import uk.co.syvito.camviewer.activity.EmergencyUploadSummaryActivity_;

@Module(subcomponents = ActivityBuilder_ContributesEmergencyUploadSummaryActivityInjector.EmergencyUploadSummaryActivity_Subcomponent.class)
public abstract class ActivityBuilder_ContributesEmergencyUploadSummaryActivityInjector {

    @Binds
    @IntoMap
    @ActivityKey(EmergencyUploadSummaryActivity_.class)
    abstract AndroidInjector.Factory<? extends Activity> bindEmergencyUploadSummaryActivityInjectorFactory(EmergencyUploadSummaryActivity_Subcomponent.Builder builder);

    /**
     * Extends AndroidInjector, so its inject method supplies the activity's injected fields.
     */
    @Subcomponent
    public interface EmergencyUploadSummaryActivity_Subcomponent extends AndroidInjector<EmergencyUploadSummaryActivity_> {
        /**
         * Dagger implements this builder; create seeds the activity and then builds the
         * subcomponent.
         */
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<EmergencyUploadSummaryActivity_> {
        }
    }
}
