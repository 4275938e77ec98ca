package uk.co.syvito.camviewer.service;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.evernote.android.job.Job;
import com.evernote.android.job.JobCreator;

/**
 * Makes the upload job for its tag; the job injects its own dependencies when it runs.
 */
public class UploadJobCreator implements JobCreator {

    @Nullable
    @Override
    public Job create(@NonNull String tag) {
        // Null for any other tag, which tells the job library this creator doesn't make it.
        return "upload_job".equals(tag) ? new UploadJob() : null;
    }
}
