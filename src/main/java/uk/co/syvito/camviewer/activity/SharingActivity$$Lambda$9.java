package uk.co.syvito.camviewer.activity;

import com.evernote.android.job.JobManager;
import com.evernote.android.job.JobRequest;

import rx.functions.Action1;

/**
 * Action that hands each JobRequest to the captured JobManager.
 */
final class SharingActivity$$Lambda$9 implements Action1 {
    private final JobManager jobManager;

    private SharingActivity$$Lambda$9(JobManager jobManager) {
        this.jobManager = jobManager;
    }

    static Action1 get$Lambda(JobManager jobManager) {
        return new SharingActivity$$Lambda$9(jobManager);
    }

    @Override
    public void call(Object obj) {
        // Items must be JobRequest instances, or the cast fails.
        this.jobManager.schedule((JobRequest) obj);
    }
}
