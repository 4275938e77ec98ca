/*
 * Turns a date-picker dialog fragment into an Observable<Date>. Both arguments are null-checked up
 * front, and the subscribe logic lives in CalendarDatePickerSetOnSubscribe, which runs afresh for
 * every subscriber under LATEST backpressure.
 */
package uk.co.syvito.camviewer.rx;

import android.support.v4.app.FragmentManager;

import com.codetroopers.betterpickers.calendardatepicker.CalendarDatePickerDialogFragment;
import com.jakewharton.rxbinding.internal.Preconditions;

import java.util.Date;

import rx.Emitter;
import rx.Observable;

public class RxCalendarDatePickerDialogFragment {

    public static Observable<Date> selectsDate(FragmentManager fragmentManager,
                                                               CalendarDatePickerDialogFragment fragment) {
        Preconditions.checkNotNull(fragmentManager, "fragmentManager == null");
        Preconditions.checkNotNull(fragment, "fragment == null");
        return Observable.create(new CalendarDatePickerSetOnSubscribe(fragmentManager, fragment),
                Emitter.BackpressureMode.LATEST);
    }

}
