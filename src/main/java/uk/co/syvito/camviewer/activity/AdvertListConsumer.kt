/*
 * Loads a new advert list into the banner adapter and restarts the auto-slide timer, which is
 * stored on the activity.
 */
package uk.co.syvito.camviewer.activity

import java.util.concurrent.TimeUnit

import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.functions.Action1

import uk.co.syvito.camviewer.model.Advert

class AdvertListConsumer(val activity: HomeActivity) : Action1<MutableList<Advert>> {

    override fun call(adverts: MutableList<Advert>) {
        val bannerAreaAdapter = activity.bannerAreaAdapter
        bannerAreaAdapter.setAdverts(adverts)
        // Cancel any earlier timer first so repeated lists never stack tickers; with zero or one
        // advert none is restarted.
        activity.bannerAreaSlideSubscription?.unsubscribe()
        // Auto-slide the banner only when there is more than one advert to show
        if (adverts.size > 1) {
            activity.bannerAreaSlideSubscription = Observable.interval(5L, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(BannerAdvanceAction(this), BannerErrorLogger)
        }
    }
}
