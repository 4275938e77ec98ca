/*
 * Listens for the live view stream ending, logs it, and tells the view model the live view has
 * stopped.
 */
package uk.co.syvito.camviewer.activity

import timber.log.Timber

import uk.co.syvito.camviewer.view.LiveView

class LiveViewStatusHandler(val owner: UiStateConsumer) : LiveView.LiveViewStatusListener {

    override fun onEndReached() {
        Timber.d("live view has stopped!")
        owner.activity.viewModel.liveViewHasStopped()
    }
}
