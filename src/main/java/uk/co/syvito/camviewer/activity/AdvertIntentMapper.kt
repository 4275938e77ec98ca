/*
 * Turns a selected advert index into an intent by fetching the subscription status and passing
 * both to SubscriptionIntentMapper.
 */
package uk.co.syvito.camviewer.activity

import android.content.Intent

import rx.Observable
import rx.functions.Func1

class AdvertIntentMapper(val activity: HomeActivity) : Func1<Int?, Observable<Intent>> {

    override fun call(index: Int?): Observable<Intent> =
            activity.viewModel.getSubscriptionStatus()
                    .flatMap(SubscriptionIntentMapper(this, index))
}
