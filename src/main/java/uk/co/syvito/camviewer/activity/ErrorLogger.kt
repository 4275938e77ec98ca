/*
 * Generic error handler that logs a throwable through Timber, without a message.
 */
package uk.co.syvito.camviewer.activity

import rx.functions.Action1

import timber.log.Timber

object ErrorLogger : Action1<Throwable> {

    override fun call(throwable: Throwable) {
        Timber.e(throwable)
    }
}
