/*
 * Turns the subscription status into the intent for a tapped advert: a custom tab for active
 * subscribers, or the sign-up screen for users who are not subscribed.
 */
package uk.co.syvito.camviewer.activity

import android.content.Intent
import android.support.customtabs.CustomTabsIntent

import rx.Observable
import rx.functions.Func1

import uk.co.syvito.camviewer.viewmodel.HomeActivityViewModel.SubscriptionStatus

class SubscriptionIntentMapper(val owner: AdvertIntentMapper, val index: Int?) : Func1<SubscriptionStatus?, Observable<Intent>> {

    override fun call(subscriptionStatus: SubscriptionStatus?): Observable<Intent> {
        return when (subscriptionStatus) {
            is SubscriptionStatus.Active -> {
                val customTabsIntent = CustomTabsIntent.Builder().build()
                // Requires a non-null index within this status's advert list; a null index throws
                // NullPointerException, and an index out of range throws
                // IndexOutOfBoundsException.
                customTabsIntent.intent.data = subscriptionStatus.adverts[index!!].uri
                Observable.just(customTabsIntent.intent)
            }
            is SubscriptionStatus.NotSubscribed -> Observable.just(Intent(owner.activity, NotificationSignUpActivity::class.java))
            else -> Observable.empty()
        }
    }
}
