package uk.co.syvito.camviewer.jobs;

import com.evernote.android.job.Job;
import com.evernote.android.job.JobManager;
import com.evernote.android.job.JobProxy;
import com.evernote.android.job.JobRequest;
import com.evernote.android.job.util.JobCat;
import com.evernote.android.job.v21.PlatformJobService;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Provider;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import standin.ReplayMiddlewareStandIn;
import uk.co.syvito.camviewer.api.replay.ReplayMiddlewareService;
import uk.co.syvito.camviewer.api.replay.dagger.ReplayMiddlewareNetModule;
import uk.co.syvito.camviewer.api.replay.dagger.ReplayMiddlewareNetModule_ProvideConverterFactoryFactory;
import uk.co.syvito.camviewer.api.replay.dagger.ReplayMiddlewareNetModule_ProvideOkHttpClientFactory;
import uk.co.syvito.camviewer.api.replay.dagger.ReplayMiddlewareNetModule_ProvideRetrofitFactory;
import uk.co.syvito.camviewer.retrofit.googledrive.GoogleDriveMiddlewareService;

/**
 * For tests: the replay middleware stand-in on a folder, the app's service pointed at it, and a
 * JobManager whose AppJobCreator makes the jobs put in {@link #jobs}, run as the job service runs them.
 */
public final class MiddlewareJobs {
    /**
     * Tests put jobs in the map by tag before running them; AppJobCreator reads it.
     */
    public final ReplayMiddlewareStandIn middleware;
    public final ReplayMiddlewareService service;
    public final Map<String, Provider<Job>> jobs = new HashMap<>();
    public final JobManager jobManager;

    public MiddlewareJobs(File folder) throws IOException {
        middleware = ReplayMiddlewareStandIn.start(folder, 0, GoogleDriveMiddlewareService.URL);
        ReplayMiddlewareNetModule module = new ReplayMiddlewareNetModule();
        // Calls the module's generated provider methods directly, with the middleware's url as the
        // base, so the service talks only to the local middleware.
        service = ReplayMiddlewareNetModule_ProvideRetrofitFactory.proxyProvideRetrofit(module,
                ReplayMiddlewareNetModule_ProvideOkHttpClientFactory.proxyProvideOkHttpClient(module),
                ReplayMiddlewareNetModule_ProvideConverterFactoryFactory.proxyProvideConverterFactory(module),
                middleware.url());
        jobManager = JobManager.create(RuntimeEnvironment.getApplication());
        jobManager.addJobCreator(new AppJobCreator(jobs));
    }

    public Job.Result runScheduled(String tag) {
        return runScheduled(jobManager, tag);
    }

    /** Runs the job scheduled with this tag, as the job service runs it. */
    public static Job.Result runScheduled(JobManager jobManager, String tag) {
        // Takes the first request for the tag and throws NoSuchElementException if none is
        // scheduled. With several, which one runs follows the collection's iteration order.
        JobRequest request = jobManager.getAllJobRequestsForTag(tag).iterator().next();
        // Runs the request in a Robolectric-built PlatformJobService, as the platform would.
        return new JobProxy.Common(Robolectric.setupService(PlatformJobService.class), new JobCat(tag), request.getJobId())
                .executeJobRequest(request, null);
    }

    /** Stops the stand-in, and drops the JobManager, which would outlive the test's application. */
    public void close() throws Exception {
        middleware.close();
        drop(jobManager);
    }

    /** Drops a JobManager, which would outlive the test's application. */
    public static void drop(JobManager jobManager) throws Exception {
        // destroy is not public, so it is reached by reflection; a missing method throws
        // NoSuchMethodException.
        Method destroy = JobManager.class.getDeclaredMethod("destroy");
        destroy.setAccessible(true);
        destroy.invoke(jobManager);
    }
}
