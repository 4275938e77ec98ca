/*
 * An Rx error action that records each Throwable it receives with Crashlytics as a non-fatal
 * exception.
 */
package uk.co.syvito.camviewer.util;

import com.crashlytics.android.Crashlytics;

import rx.functions.Action1;

public class ExceptionLogAction implements Action1<Throwable> {

	@Override
	public void call( Throwable throwable ) {
		Crashlytics.logException( throwable );
	}
}
