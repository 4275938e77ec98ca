package uk.co.syvito.camviewer.dagger;

import android.content.Context;

import okhttp3.HttpUrl;

import uk.co.syvito.camviewer.CamViewer;
import uk.co.syvito.camviewer.service.UploadJob;
import uk.co.syvito.camviewer.viewmodel.HomeActivityViewModel;
import uk.co.syvito.camviewer.widget.CameraAwareNavigationView;

/**
 * The application's graph: the app object and the classes that Android creates without an
 * injector of their own are injected through it; the context and both middleware addresses are
 * given to its builder.
 */
public interface AppComponent {
    /**
     * Each inject call fills the fields of an object that already exists, so call it only after
     * Android has created that object.
     */
    void inject(CamViewer application);

    void inject(CameraAwareNavigationView widget);

    void inject(UploadJob uploadJob);

    void inject(HomeActivityViewModel homeActivityViewModel);

    /**
     * Each setter returns the builder, so the context and both middleware addresses can be chained
     * before build().
     */
    interface Builder {
        Builder context(Context context);

        Builder replayMiddlewareUrl(HttpUrl replayMiddlewareUrl);

        Builder gdriveMiddlewareUrl(HttpUrl gdriveMiddlewareUrl);

        AppComponent build();
    }
}
