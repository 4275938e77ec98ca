/*
 * Logs failures that follow an advert selection, at Timber's error level.
 */
package uk.co.syvito.camviewer.activity

import rx.functions.Action1

import timber.log.Timber

object AdvertSelectErrorLogger : Action1<Throwable> {

    override fun call(throwable: Throwable) {
        Timber.e(throwable, "After selecting a advert.")
    }
}
