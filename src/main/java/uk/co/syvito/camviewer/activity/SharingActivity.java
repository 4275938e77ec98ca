/*
 * Takes videos shared into the app, records each new one as an Upload row, schedules a background
 * upload job for it, and then opens the upload history. The first share asks for a one-time
 * confirmation that is kept in prefs; after that, proceedUpload runs directly from onCreate. The
 * activity finishes when the stream ends, whether it completed or failed.
 */
package uk.co.syvito.camviewer.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.app.AlertDialog;

import com.evernote.android.job.JobManager;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.nextbase.driveguard.R;

import dagger.android.AndroidInjection;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import rx.Observable;
import rx.subscriptions.CompositeSubscription;

import timber.log.Timber;

import uk.co.syvito.camviewer.db.UploadDao;
import uk.co.syvito.camviewer.model.Upload;
import uk.co.syvito.camviewer.prefs.CamViewerPrefs_;
import uk.co.syvito.camviewer.service.UploadJob;
import uk.co.syvito.camviewer.service.VideoService;

public class SharingActivity extends BaseActivity {

    VideoService localVideoService;
    UploadDao uploadDao;
    JobManager jobManager;

    CamViewerPrefs_ prefs;

    private CompositeSubscription compositeSubscription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AndroidInjection.inject(this);

        compositeSubscription = new CompositeSubscription();

        Timber.v("intent: %s", getIntent());
        Timber.v("extras: %s", getIntent().getExtras());

        // Cancel finishes without uploading; Continue stores the flag, so later shares skip this
        // dialog.
        if (prefs.privateSharingConfirmed().get()) {
            proceedUpload();
        } else {
            new AlertDialog.Builder(this)
                .setTitle(R.string.private_share)
                .setMessage(R.string.private_share_message)
                .setNegativeButton(R.string.cancel, (dialog, which) -> finish())
                .setPositiveButton(R.string.btn_continue, (dialog, which) -> {
                    prefs.privateSharingConfirmed().put(true);
                    proceedUpload();
                })
                .create()
                .show();
        }
    }

    private void proceedUpload() {
        List<Uri> uris;
        // Only ACTION_SEND and ACTION_SEND_MULTIPLE are understood; any other action, or a
        // multiple share without a stream list, yields null and closes the screen.
        if (Intent.ACTION_SEND.equalsIgnoreCase(getIntent().getAction())) {
            uris = new ArrayList<>();

            Parcelable parcelableExtra = getIntent().getParcelableExtra(Intent.EXTRA_STREAM);
            uris.add((Uri) parcelableExtra);
        } else if (Intent.ACTION_SEND_MULTIPLE.equalsIgnoreCase(getIntent().getAction())) {
            uris = getIntent().getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        } else {
            uris = null;
        }

        if (uris == null) {
            Timber.e("Can not decode what has been sent to me. %s", getIntent());
            finish();
            return;
        }

        // An empty list completes at once, so the history screen opens and this one finishes with
        // nothing scheduled.
        compositeSubscription.add(

                Observable.from(uris)
                        .flatMap(uri -> localVideoService.uriToVideo(uri))

                        // skip videos that already have an upload record
                        .filter(video -> {
                            try {
                                QueryBuilder<Upload, Long> qb = uploadDao.queryBuilder();
                                // Counts Upload rows whose localPath equals this video's path, and
                                // only a count of zero passes, so sharing the same file twice
                                // schedules one job.
                                qb.setCountOf(true).where().eq("localPath", video.getPath());
                                PreparedQuery<Upload> preparedCheckExists = qb.prepare();

                                return uploadDao.countOf(preparedCheckExists)
                                        == 0;
                            } catch (java.sql.SQLException e) {
                                // Rethrowing unchecked ends the stream through the error handler,
                                // which logs it.
                                throw new RuntimeException(e);
                            }
                        })

                        .map(uploadable -> new Upload(uploadable.getPath(), uploadable.getSize(), new Date(), new Date()))

                        .doOnNext(upload -> {
                            // create returns the number of rows stored; anything but 1 ends the
                            // whole stream, so later videos in the same share are not queued.
                            if (uploadDao.create(upload) != 1) {
                                throw new RuntimeException("Could not create the upload");
                            }
                        })

                        .map(Upload::getId)
                        .map(UploadJob::buildJobRequest)
                        .doAfterTerminate(this::finish)
                        .subscribe(jobManager::schedule,
                                   Timber::e,
                                   () -> UploadHistoryActivity_.intent(this).start()));
    }
}
