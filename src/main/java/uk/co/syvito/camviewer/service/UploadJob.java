/*
 * Runs as a scheduled background job that uploads one stored video in resumable chunks and records
 * a sharing link. onRunJob loads the Upload record named by the id extra and resolves its file. It
 * asks the middleware once to start an upload and stores the returned upload id and finish folder.
 * It then sends the file in chunks of up to 1 MiB, saving the uploaded size after each accepted
 * chunk so that a rescheduled run resumes there. When all bytes are accepted it calls finish for
 * the sharing URL and expiry, saves them and broadcasts an update.
 */
package uk.co.syvito.camviewer.service;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.evernote.android.job.Job;
import com.evernote.android.job.JobRequest;
import com.evernote.android.job.util.support.PersistableBundleCompat;
import com.google.gson.Gson;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Date;
import java.util.Locale;
import java.util.NoSuchElementException;

import javax.inject.Inject;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import timber.log.Timber;

import uk.co.syvito.camviewer.CamViewer;
import uk.co.syvito.camviewer.api.replay.ReplayMiddlewareService;
import uk.co.syvito.camviewer.api.replay.request.ReplayInsuranceData;
import uk.co.syvito.camviewer.api.replay.request.StartUploadRequest;
import uk.co.syvito.camviewer.api.replay.response.FinishUploadResponse;
import uk.co.syvito.camviewer.api.replay.response.StartUploadResponse;
import uk.co.syvito.camviewer.db.UploadDao;
import uk.co.syvito.camviewer.model.Upload;
import uk.co.syvito.camviewer.retrofit.googledrive.GoogleDriveMiddlewareService;
import uk.co.syvito.camviewer.retrofit.googledrive.response.ResumableUploadResponse;

/**
 * Temporary errors return RESCHEDULE so the job library retries with backoff; errors treated as
 * permanent return FAILURE, mostly after deleting the record.
 */
public class UploadJob extends Job {

    @Inject
    UploadDao uploadDao;

    @Inject
    ReplayMiddlewareService replayMiddlewareService;

    @Inject
    GoogleDriveMiddlewareService googleDriveMiddlewareService;

    @Inject
    Gson gson;

    /**
     * Fields are injected first because the job library creates this object. Every network call
     * blocks, which works because the job library calls onRunJob on a background thread.
     */
    @NonNull
    @Override
    protected Result onRunJob(@NonNull Params params) {

        ((CamViewer) getContext().getApplicationContext())
            .getAppComponent()
            .inject(this);

        final PersistableBundleCompat extras = params.getExtras();

        // Defaults to -1 when the extra is missing.
        final long id = extras.getLong("id", -1);

        //does the upload exist?
        Upload upload = uploadDao.queryForId(id);

        if (upload == null) {
            Timber.e("Can not find upload with ID: %d", id);
            return Result.FAILURE;
        }

        String filePath = upload.getLocalPath();

        //Build the full path
        if (!filePath.startsWith(CamViewer.documentsDirectory(getContext()).getPath())) {
            // Stored paths may be relative: a name such as clip.mp4 resolves to
            // <documentsDirectory>/clip.mp4, while a path already under the directory is used as
            // it is.
            filePath = CamViewer.documentsDirectory(getContext())
                    .buildUpon()
                    .appendPath(upload.getLocalPath())
                    .build()
                    .getPath();
        }

        File f = new File(filePath);

        //does it exist on the filesystem
        if (!f.exists() || !f.canRead()) {
            // A missing or unreadable file cannot be retried, so the record is dropped.
            uploadDao.delete(upload);
            return Result.FAILURE;
        }

        String fileId = upload.getFileId();
        String uploadUrlId = upload.getUploadUrlId();
        String finishUrlFolder = upload.getFinishUrlFolder();

        //Have we already posted to the Replay API to start our upload ?
        if (TextUtils.isEmpty(uploadUrlId) || TextUtils.isEmpty(finishUrlFolder)) {

            //Lets start the Upload
            try {
                // Insurance data travels as JSON in the job extras; TextUtils.isEmpty covers both
                // the empty default and a null stored by buildJobRequest(id).
                final String insuranceData = extras.getString("insuranceData", "");

                StartUploadRequest startUploadRequest = StartUploadRequest
                    .create(f.getName(), upload.getTotalSize(), "video/quicktime");

                if (!TextUtils.isEmpty(insuranceData)) {
                    startUploadRequest = startUploadRequest
                        .withInsuranceData(gson.fromJson(insuranceData, ReplayInsuranceData.class));
                }

                // toBlocking().first() throws NoSuchElementException when the call completes
                // without a response and rethrows other failures as RuntimeException; the catch
                // blocks below sort these.
                StartUploadResponse startUploadResponse =
                    replayMiddlewareService.startUpload(startUploadRequest)
                        .toBlocking()
                        .first();

                final String uploadUrl = startUploadResponse.getUploadUrl();

                final String finishUrl = startUploadResponse.getFinishUrl();

                int index = uploadUrl.indexOf("upload_id=");

                if (index == -1) {
                    Timber.e("Invalid uploadUrl from upload start api");
                    return Result.RESCHEDULE;
                }

                // Keeps everything after upload_id=, e.g. a URL ending ?upload_id=XYZ gives XYZ,
                // which every chunk request sends.
                uploadUrlId = uploadUrl.substring(index + "upload_id=".length());

                index = finishUrl.indexOf("/finish/");

                if (index == -1) {
                    Timber.e("Invalid finishUrl from upload start api");
                    return Result.RESCHEDULE;
                }

                // Keeps everything after /finish/, e.g. .../finish/abc gives abc, which is later
                // passed to finishUpload.
                finishUrlFolder = finishUrl.substring(index + "/finish/".length());

                // A new session starts at byte 0, so progress from any older session is discarded
                // before the new ids are saved.
                upload.setUploadedSize(0);
                upload.setUploadUrlId(uploadUrlId);
                upload.setFinishUrlFolder(finishUrlFolder);
                uploadDao.update(upload);
            } catch (NoSuchElementException e) {
                Timber.e("NoSuchElementException when calling start upload");
                return Result.RESCHEDULE;

            } catch (RuntimeException e) {

                // A wrapped IOException is taken as a network problem and retried; any other
                // runtime error deletes the record.
                if (e.getCause() instanceof IOException) {
                    return Result.RESCHEDULE;
                }

                Timber.e(e);
                uploadDao.delete(upload);
                return Result.FAILURE;

            } catch (Exception e) {
                Timber.e(e, "Unknown exception, delete the upload!");
                uploadDao.delete(upload);
                return Result.FAILURE;
            }

        }

        FileInputStream is;

        // FileNotFoundException is an IOException, so a file that disappeared since the check
        // above leads to a retry here rather than deletion.
        try {
            is = new FileInputStream(f);
        } catch (IOException ioEx) {
            Timber.e("Failed to open file");
            return Result.RESCHEDULE;
        }

        // The finally block below closes the stream on every return from the upload loop.
        try {
            //Are we uploaded to google yet ?
            if (upload.getUploadedSize() != upload.getTotalSize()) {

                //if partly uploaded, lets skip to where we need to be in the file
                if (upload.getUploadedSize() > 0) {

                    try {
                        // skip may move fewer bytes than requested; any shortfall reschedules so
                        // that no chunk is sent from the wrong offset.
                        if (is.skip(upload.getUploadedSize()) != upload.getUploadedSize()) {
                            Timber.e("Failed to skip to position in file");
                            return Result.RESCHEDULE;
                        }
                    } catch (IOException ioException) {
                        Timber.e("IoException when skipping to position in file");
                        return Result.RESCHEDULE;
                    }
                }

                while (upload.getUploadedSize() != upload.getTotalSize()) {

                    int maxChunkSize = 1024*1024;

                    // The cast is exact because the value never exceeds 1 MiB. Example: a total of
                    // 2,500,000 with 2,097,152 already sent gives min(1,048,576, 402,848) =
                    // 402,848, the last chunk.
                    int chunkSize = (int) Math.min(maxChunkSize, upload.getTotalSize() - upload.getUploadedSize());

                    byte[] buffer = new byte[chunkSize];

                    try {

                        // One read may return fewer bytes than requested; a short read reschedules
                        // instead of sending a partial chunk.
                        final int bytesRead = is.read(buffer, 0, chunkSize);

                        if (bytesRead != chunkSize) {
                            Timber.e("Failed to read data from file bytesRead:%d", bytesRead);
                            return Result.RESCHEDULE;
                        }

                        // An inclusive byte range; for the example above it is bytes
                        // 2097152-2499999/2500000.
                        String contentRange = String.format(Locale.US, "bytes %d-%d/%d", upload.getUploadedSize(), upload.getUploadedSize() + chunkSize - 1, upload.getTotalSize());

                        MediaType mediaType = MediaType.parse("video/quicktime");

                        RequestBody requestBody = RequestBody.create(mediaType, buffer, 0, chunkSize);

                        retrofit2.Response<ResumableUploadResponse>
                            resumableUploadResponse = googleDriveMiddlewareService.resumableUpload(
                            uploadUrlId, "video/quicktime", contentRange, requestBody)
                            .toBlocking()
                            .first();

                        // Reading the record again after each chunk lets a deletion elsewhere stop
                        // the job, and the fresh record's uploaded size becomes the base for the
                        // next offset.
                        upload = uploadDao.queryForId(upload.getId());

                        if (upload == null) {
                            Timber.d("Upload deleted (?), so cancel it.");
                            cancel();
                            return Result.FAILURE;
                        }

                        // 200 or 201 means this chunk completed the file, and the body carries the
                        // file id that finish needs.
                        if (resumableUploadResponse.code() == 200 || resumableUploadResponse.code() == 201) {

                            fileId = resumableUploadResponse.body().getId();
                            upload.setFileId(fileId);
                            upload.setUploadedSize(upload.getUploadedSize() + chunkSize);
                            upload.setDateUpdated(new Date());
                            uploadDao.update(upload);
                            break;
                        } else if (resumableUploadResponse.code() == 308) {

                            // 308 means the chunk was accepted and more is expected, so progress
                            // advances by exactly the chunk just sent.
                            Timber.d("set upload size: %d", upload.getUploadedSize() + chunkSize);
                            upload.setUploadedSize(upload.getUploadedSize() + chunkSize);
                            upload.setDateUpdated(new Date());
                            uploadDao.update(upload);

                            //Broadcast out to the app that something has updated
                            Intent broadcastIntent = new Intent("uk.co.syvito.camviewer.service.UploadManager.UPLOAD_UPDATED");
                            broadcastIntent.putExtra("id", upload.getId());
                            LocalBroadcastManager.getInstance(getContext()).sendBroadcast(broadcastIntent);
                        } else if (resumableUploadResponse.code() == 404) {
                            // 404 means the upload session is gone; clearing the ids and the size
                            // makes a later run for this record start a new session at byte 0.
                            Timber.e("Google API returned fatal error");
                            //Now clear the url id and the finish url
                            upload.setUploadedSize(0);
                            upload.setUploadUrlId("");
                            upload.setFinishUrlFolder("");
                            uploadDao.update(upload);
                            return Result.FAILURE;
                        } else {
                            // Other codes leave the saved progress unchanged, so a retry sends the
                            // same chunk again.
                            Timber.e("Google API returned non-fatal error");
                            return Result.RESCHEDULE;

                        }

                    } catch (NoSuchElementException | IOException e) {
                        Timber.e("NoSuchElementException ir IOException when calling start upload");
                        return Result.RESCHEDULE;
                    }  catch (RuntimeException e) {

                        // Network failures and any other runtime error retry later: the stream has
                        // already passed this chunk, so the next run starts again from the
                        // uploaded size.
                        return Result.RESCHEDULE;
                    }
                }
            }
        } finally {
            try {
                is.close();
            } catch (IOException ignored) {
            }
        }

        // Finish runs only when no sharing URL is stored yet and a file id exists.
        if (!TextUtils.isEmpty(upload.getSharingUrl())) {

        } else if (!TextUtils.isEmpty(fileId)) {
            String sharingUrl;
            Date expiryDate;
            try {
                // Any failure here reschedules; since the uploaded size then equals the total, the
                // retry skips the upload loop and goes straight to finish.
                final FinishUploadResponse
                    finishUploadResponse = replayMiddlewareService.finishUpload(finishUrlFolder, fileId)
                    .toBlocking()
                    .first();

                sharingUrl = finishUploadResponse.getUrl();
                expiryDate = finishUploadResponse.getExpires();
            } catch (NoSuchElementException e) {
                Timber.e("NoSuchElementException when calling finish upload");
                return Result.RESCHEDULE;
            } catch (RuntimeException e) {
                //Fingers crossed its a network error
                //LETS TRY AGAIN
                return Result.RESCHEDULE;
            }

            upload.setSharingUrl(sharingUrl);
            upload.setExpiryDate(expiryDate);
            upload.setDateUpdated(new Date());
            uploadDao.update(upload);
        }

        //Broadcast out to the app that something has updated
        Intent broadcastIntent = new Intent("uk.co.syvito.camviewer.service.UploadManager.UPLOAD_UPDATED");
        // Also sent when nothing was left to finish, so listeners can refresh the record in every
        // success case.
        broadcastIntent.putExtra("id", upload.getId());
        LocalBroadcastManager.getInstance(getContext()).sendBroadcast(broadcastIntent);


        //Must be done ?
        return Result.SUCCESS;
    }

    public static JobRequest buildJobRequest(final long id) {
        // Without insurance data the start request is sent without it.
        return buildJobRequest(id, null);
    }

    public static JobRequest buildJobRequest(final long id, final String insuranceDataJson) {

        PersistableBundleCompat bundle = new PersistableBundleCompat();
        bundle.putLong("id", id);
        bundle.putString("insuranceData", insuranceDataJson);

        // Runs 1 to 10 seconds after scheduling on any network; failed runs back off exponentially
        // from 20 seconds.
        return new JobRequest.Builder("upload_job")
                  .setExecutionWindow(1_000, 10_000)
                  .setBackoffCriteria(20_000, JobRequest.BackoffPolicy.EXPONENTIAL)
                  .setRequiredNetworkType(JobRequest.NetworkType.ANY)
                  .setExtras(bundle)
                  .build();
    }

    @Override
    protected void onReschedule(int newJobId) {
    }
}
