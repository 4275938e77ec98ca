/*
 * Turns a radial time-picker dialog fragment into an Observable<Date>. Both arguments are
 * null-checked up front, and the subscribe logic lives in RadialTimePickerSetOnSubscribe, which
 * runs afresh for every subscriber with LATEST backpressure.
 */
package uk.co.syvito.camviewer.rx;

import android.support.v4.app.FragmentManager;

import com.codetroopers.betterpickers.radialtimepicker.RadialTimePickerDialogFragment;
import com.jakewharton.rxbinding.internal.Preconditions;

import java.util.Date;

import rx.Emitter;
import rx.Observable;

public class RxRadialTimePickerDialogFragment {

    public static Observable<Date> selectsTime(FragmentManager fragmentManager,
                                                               RadialTimePickerDialogFragment fragment) {
        Preconditions.checkNotNull(fragmentManager, "fragmentManager == null");
        Preconditions.checkNotNull(fragment, "fragment == null");
        return Observable.create(new RadialTimePickerSetOnSubscribe(fragmentManager, fragment),
                Emitter.BackpressureMode.LATEST);
    }

}
