/*
 * Each run reads the stored device token and news flag when it runs and acts on their current
 * values: it sends the token and then schedules a one-off advert fetch, or it asks the middleware
 * to delete the token. A call that throws ends the run with a retry.
 */
package uk.co.syvito.camviewer.jobs

import com.evernote.android.job.Job
import com.evernote.android.job.JobManager
import com.evernote.android.job.JobRequest
import com.f2prateek.rx.preferences.RxSharedPreferences
import java.util.Locale
import timber.log.Timber
import uk.co.syvito.camviewer.api.replay.ReplayMiddlewareService
import uk.co.syvito.camviewer.api.replay.request.StoreTokenRequest

/**
 * Registers the device token with the middleware while news is enabled, and then has the adverts
 * fetched; deletes the token once news is disabled. Without a token there is nothing to do.
 */
class UpdateNotificationsJob(private val replayMiddlewareService: ReplayMiddlewareService,
                             private val rxSharedPreferences: RxSharedPreferences,
                             private val jobManager: JobManager) : Job() {

    override fun onRunJob(params: Params): Result {
        val deviceToken = rxSharedPreferences.getString("deviceToken").get()
        // Covers both a missing and an empty token; returning success means no retry until the job
        // is scheduled again.
        if (deviceToken.isNullOrEmpty()) {
            return Result.SUCCESS
        }
        try {
            // Comparing with true treats a null flag as disabled, so the delete branch runs.
            if (rxSharedPreferences.getBoolean("nextbaseNewsEnabled").get() == true) {
                replayMiddlewareService.startNotifications(StoreTokenRequest(deviceToken, "android", context.packageName,
                        "1.0", Locale.getDefault().language, emptyMap())).toBlocking().first()
                // Set before the fetch is scheduled, and cleared by FetchReplayAdvertsJob only
                // after it stores the adverts.
                rxSharedPreferences.getBoolean("nextbaseNewsCurrentlyDownloading").set(true)
                jobManager.schedule(FetchReplayAdvertsJob.buildSingleJobRequest())
            } else {
                replayMiddlewareService.deleteNotifications(deviceToken).await()
            }
        } catch (e: Exception) {
            Timber.e(e)
            return Result.RESCHEDULE
        }
        return Result.SUCCESS
    }

    companion object {
        /**
         * setUpdateCurrent makes a new request replace a pending one, so quick toggles leave a
         * single run that reads the latest flag.
         */
        fun buildJobRequest(): JobRequest = JobRequest.Builder("update_nextbase_news_notifications")
                .setExecutionWindow(5_000L, 10_000L)
                .setBackoffCriteria(20_000L, JobRequest.BackoffPolicy.EXPONENTIAL)
                .setRequiredNetworkType(JobRequest.NetworkType.CONNECTED)
                .setRequirementsEnforced(true)
                .setUpdateCurrent(true)
                .build()
    }
}
