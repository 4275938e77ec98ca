/*
 * Subscribe action that shows a calendar date picker and turns the user's choice into a single
 * Date emission followed by completion.
 */
package uk.co.syvito.camviewer.rx;

import android.support.v4.app.FragmentManager;

import com.codetroopers.betterpickers.calendardatepicker.CalendarDatePickerDialogFragment;

import java.util.Calendar;
import java.util.Date;

import rx.Emitter;
import rx.android.MainThreadSubscription;
import rx.functions.Action1;

public final class CalendarDatePickerSetOnSubscribe implements Action1<Emitter<Date>> {

  private final FragmentManager fragmentManager;
  private final CalendarDatePickerDialogFragment pickerFragment;

  CalendarDatePickerSetOnSubscribe(FragmentManager fragmentManager, CalendarDatePickerDialogFragment pickerFragment) {
    this.fragmentManager = fragmentManager;
    this.pickerFragment = pickerFragment;
  }

  @Override public void call(Emitter<Date> emitter) {
    // Must be subscribed on the main thread; rx-android's check throws otherwise, before the
    // picker is touched.
    MainThreadSubscription.verifyMainThread();

    CalendarDatePickerDialogFragment.OnDateSetListener listener = (dialog, year, monthOfYear, dayOfMonth) -> {

      Calendar cal = Calendar.getInstance();
      // Only year, month and day are set, so the hour, minute and seconds of the current moment
      // carry into the emitted Date.
      cal.set(year, monthOfYear, dayOfMonth);
      emitter.onNext(cal.getTime());
      emitter.onCompleted();
      pickerFragment.dismiss();
    };

    // Both listeners are installed before show, so no choice or dismissal can arrive unhandled.
    pickerFragment.setOnDateSetListener(listener);
    // Closing the picker without a choice completes with no value.
    pickerFragment.setOnDismissListener(dialog -> emitter.onCompleted());
    pickerFragment.show(fragmentManager, "CalendarDatePickerDialogFragment");
  }
}
