/*
 * Logs banner auto-slide timer errors through Timber with no message.
 */
package uk.co.syvito.camviewer.activity

import rx.functions.Action1

import timber.log.Timber

object BannerErrorLogger : Action1<Throwable> {

    override fun call(throwable: Throwable) {
        Timber.e(throwable)
    }
}
