/*
 * Subscribe action that shows a radial time picker and turns the chosen time into a single Date
 * emission followed by completion.
 */
package uk.co.syvito.camviewer.rx;

import android.support.v4.app.FragmentManager;

import com.codetroopers.betterpickers.radialtimepicker.RadialTimePickerDialogFragment;

import java.util.Calendar;
import java.util.Date;

import rx.Emitter;
import rx.android.MainThreadSubscription;
import rx.functions.Action1;

public final class RadialTimePickerSetOnSubscribe implements Action1<Emitter<Date>> {

  private final FragmentManager fragmentManager;
  private final RadialTimePickerDialogFragment pickerFragment;

  RadialTimePickerSetOnSubscribe(FragmentManager fragmentManager, RadialTimePickerDialogFragment pickerFragment) {
    this.fragmentManager = fragmentManager;
    this.pickerFragment = pickerFragment;
  }

  @Override public void call(Emitter<Date> emitter) {
    // Must run on the main thread; rx-android's check throws otherwise.
    MainThreadSubscription.verifyMainThread();

    RadialTimePickerDialogFragment.OnTimeSetListener listener = (dialog, hour, minute) -> {

      Calendar cal = Calendar.getInstance();
      cal.set(Calendar.HOUR_OF_DAY, hour);
      // Only hour and minute are set, so the Date keeps today's date and the current seconds and
      // milliseconds.
      cal.set(Calendar.MINUTE, minute);
      emitter.onNext(cal.getTime());
      emitter.onCompleted();
      pickerFragment.dismiss();
    };

    pickerFragment.setOnTimeSetListener(listener);
    // Closing the picker without a choice completes with no value.
    pickerFragment.setOnDismissListener(dialog -> emitter.onCompleted());
    // The picker is shown under the same tag string that the date picker uses.
    pickerFragment.show(fragmentManager, "CalendarDatePickerDialogFragment");
  }
}
