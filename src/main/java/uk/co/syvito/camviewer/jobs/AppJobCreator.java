package uk.co.syvito.camviewer.jobs;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.evernote.android.job.Job;
import com.evernote.android.job.JobCreator;

import java.util.Map;

import javax.inject.Inject;
import javax.inject.Provider;

/**
 * Makes the app's jobs by their tags, from the providers Dagger maps the tags to.
 */
public class AppJobCreator implements JobCreator {

    private final Map<String, Provider<Job>> jobs;

    @Inject
    public AppJobCreator(Map<String, Provider<Job>> jobs) {
        this.jobs = jobs;
    }

    @Nullable
    @Override
    public Job create(@NonNull String tag) {
        // Looked up by the job's tag, so a job without an entry in the map is never created here.
        Provider<Job> job = jobs.get(tag);
        // Null tells the job library that this creator doesn't make jobs with this tag.
        return job == null ? null : job.get();
    }
}
