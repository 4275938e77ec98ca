/*
 * No-op onNext handler for the SD card format chain.
 */
package uk.co.syvito.camviewer.activity

import rx.functions.Action1

object CardFormatResultIgnorer : Action1<Int?> {

    override fun call(value: Int?) {}
}
