/*
 * Logs advert loading failures, with their throwable, at Timber's error level.
 */
package uk.co.syvito.camviewer.activity

import rx.functions.Action1

import timber.log.Timber

object AdvertLoadErrorLogger : Action1<Throwable> {

    override fun call(throwable: Throwable) {
        Timber.e(throwable, "While loading a advert.")
    }
}
