/*
 * Passes a prepared live view source to the live view widget, if the binding currently holds one.
 */
package uk.co.syvito.camviewer.activity

import rx.functions.Action1

import uk.co.syvito.camviewer.service.LiveViewSource

class LiveViewSourceConsumer(val owner: UiStateConsumer) : Action1<LiveViewSource> {

    override fun call(source: LiveViewSource) {
        owner.activity.binding.contents?.liveView?.onResume(source)
    }
}
