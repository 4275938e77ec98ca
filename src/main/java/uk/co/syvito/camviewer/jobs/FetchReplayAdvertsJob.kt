/*
 * A run blocks on each call in turn: the advert list, then one image download per kept advert,
 * then one write of advert and image pairs to the cache. Any exception drops the whole batch and
 * asks for a retry, and only a full success clears the downloading flag. The one-off and daily
 * requests are both built on the same tag.
 */
package uk.co.syvito.camviewer.jobs

import com.evernote.android.job.Job
import com.evernote.android.job.JobRequest
import com.f2prateek.rx.preferences.RxSharedPreferences
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit
import timber.log.Timber
import uk.co.syvito.camviewer.api.replay.ReplayMiddlewareService
import uk.co.syvito.camviewer.service.adverts.AdvertsCache

/**
 * Fetches the adverts in the phone's language and stores those whose start–end window holds the
 * present, with their images, in the adverts cache.
 */
class FetchReplayAdvertsJob(private val replayMiddlewareService: ReplayMiddlewareService,
                            private val rxSharedPreferences: RxSharedPreferences,
                            private val advertsCache: AdvertsCache) : Job() {

    override fun onRunJob(params: Params): Result {
        try {
            val now = Date()
            // Start is inclusive and end exclusive: an advert whose start equals now is kept, and
            // one whose end equals now is dropped.
            val adverts = replayMiddlewareService.getAdverts(Locale.getDefault().language).toBlocking().value()
                    .filter { !now.before(it.start) && now.before(it.end) }
                    .map { Pair(it, replayMiddlewareService.downloadUpdate(it.imageUrl).toBlocking().first().bytes()) }
            advertsCache.storeAdverts(adverts)
        } catch (e: Exception) {
            Timber.e(e)
            return Result.RESCHEDULE
        }
        // Reached only after the cache write; a failed run leaves the flag as
        // UpdateNotificationsJob set it.
        rxSharedPreferences.getBoolean("nextbaseNewsCurrentlyDownloading").set(false)
        return Result.SUCCESS
    }

    /**
     * The one-off request runs 5 to 10 s after scheduling, and after a failure waits 20 s, then 40
     * s, then 80 s.
     */
    companion object {
        private const val TAG = "fetch_replay_adverts"

        // Neither request replaces the other's: with setUpdateCurrent the daily one would cancel
        // the single one.
        fun buildSingleJobRequest(): JobRequest = JobRequest.Builder(TAG)
                .setExecutionWindow(5_000L, 10_000L)
                .setBackoffCriteria(20_000L, JobRequest.BackoffPolicy.EXPONENTIAL)
                .setRequiredNetworkType(JobRequest.NetworkType.CONNECTED)
                .setRequirementsEnforced(true)
                .build()

        fun buildDailyJobRequest(): JobRequest = JobRequest.Builder(TAG)
                .setPeriodic(TimeUnit.DAYS.toMillis(1))
                .setRequiredNetworkType(JobRequest.NetworkType.CONNECTED)
                .setRequirementsEnforced(true)
                .build()
    }
}
