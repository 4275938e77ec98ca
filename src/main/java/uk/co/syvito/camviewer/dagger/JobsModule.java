/*
 * Creates the android-job JobManager with the app's job creators attached. It also builds each Job
 * from ReplayMiddlewareService plus the caches, preferences or model set that the job needs. Two
 * of the jobs take the JobManager as a dependency, so the manager must be built first. Every job
 * method returns a new instance per call.
 */
package uk.co.syvito.camviewer.dagger;

import android.content.Context;

import com.evernote.android.job.Job;
import com.evernote.android.job.JobManager;
import com.f2prateek.rx.preferences.RxSharedPreferences;

import java.util.Set;

import uk.co.syvito.camviewer.api.replay.ReplayMiddlewareService;
import uk.co.syvito.camviewer.jobs.AppJobCreator;
import uk.co.syvito.camviewer.jobs.FetchReplayAdvertsJob;
import uk.co.syvito.camviewer.jobs.UpdateNotificationsJob;
import uk.co.syvito.camviewer.service.UploadJobCreator;
import uk.co.syvito.camviewer.service.adverts.AdvertsCache;
import uk.co.syvito.camviewer.service.updates.DownloadFirmwareUpdateJob;
import uk.co.syvito.camviewer.service.updates.DownloadMetaDataJob;
import uk.co.syvito.camviewer.service.updates.FirmwareUpdateCache;

class JobsModule {
    JobManager provideJobManager(Context context, AppJobCreator jobCreator) {
        JobManager jobManager = JobManager.create(context);
        // Registers two creators, the injected AppJobCreator and a new UploadJobCreator, so the
        // manager can turn job tags into instances from either one.
        jobManager.addJobCreator(jobCreator);
        jobManager.addJobCreator(new UploadJobCreator());
        return jobManager;
    }

    /**
     * Needs the JobManager from provideJobManager, so that binding is resolved before this one.
     */
    Job provideDownloadMetadataJob(ReplayMiddlewareService replayService, FirmwareUpdateCache firmwareUpdateCache, Set<String> supportedModels, JobManager jobManager) {
        return new DownloadMetaDataJob(replayService, firmwareUpdateCache, supportedModels, jobManager);
    }

    Job provideDownloadFirmwareUpdateJob(ReplayMiddlewareService replayService, FirmwareUpdateCache firmwareUpdateCache) {
        return new DownloadFirmwareUpdateJob(replayService, firmwareUpdateCache);
    }

    /**
     * Also depends on the JobManager, and on RxSharedPreferences rather than a cache.
     */
    Job provideStartNotificationsJob(ReplayMiddlewareService replayService, RxSharedPreferences sharedPreferences, JobManager jobManager) {
        return new UpdateNotificationsJob(replayService, sharedPreferences, jobManager);
    }

    Job provideFetchReplayAdvertsJob(ReplayMiddlewareService replayService, RxSharedPreferences sharedPreferences, AdvertsCache advertsCache) {
        return new FetchReplayAdvertsJob(replayService, sharedPreferences, advertsCache);
    }
}
