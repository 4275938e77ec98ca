/*
 * Logs UI state loading failures through Timber at error level.
 */
package uk.co.syvito.camviewer.activity

import rx.functions.Action1

import timber.log.Timber

object UiStateErrorLogger : Action1<Throwable> {

    override fun call(throwable: Throwable) {
        Timber.e(throwable, "While loading the UI state.")
    }
}
