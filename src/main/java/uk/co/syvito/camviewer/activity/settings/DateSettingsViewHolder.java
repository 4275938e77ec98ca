/*
 * Shows a date or time setting formatted for the device and lets the user choose a new value in a
 * picker dialog. A tap runs buildDateObservable, which opens the time picker for Setting.Time and
 * the calendar picker otherwise, both preset from the current value. Each chosen Date updates the
 * row text and goes out as a new DateSetting through the subject that map returns. The fragment
 * manager passed in is what shows those picker fragments.
 */
package uk.co.syvito.camviewer.activity.settings;

import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.text.format.DateFormat;
import android.text.format.DateUtils;

import com.codetroopers.betterpickers.calendardatepicker.CalendarDatePickerDialogFragment;
import com.codetroopers.betterpickers.radialtimepicker.RadialTimePickerDialogFragment;
import com.jakewharton.rxbinding.view.RxView;
import com.nextbase.driveguard.R;

import java.util.Calendar;
import java.util.Date;

import rx.Observable;
import rx.subjects.PublishSubject;

import uk.co.syvito.camviewer.databinding.ListItemSettingTextBinding;
import uk.co.syvito.camviewer.rx.RxCalendarDatePickerDialogFragment;
import uk.co.syvito.camviewer.rx.RxRadialTimePickerDialogFragment;
import uk.co.syvito.camviewer.settings.DateSetting;
import uk.co.syvito.camviewer.settings.Setting;

final class DateSettingsViewHolder extends SettingsViewHolder<ListItemSettingTextBinding, DateSetting> {

	private final FragmentManager fragmentManager;

	DateSettingsViewHolder(ListItemSettingTextBinding itemSettingTextBinding, FragmentManager fragmentManager) {
		super(itemSettingTextBinding);
		this.fragmentManager = fragmentManager;
	}

	@Override
	public Observable<DateSetting> map(String title, DateSetting setting) {
		Context context = getBinding().getRoot().getContext();
		ListItemSettingTextBinding binding = getBinding();

		binding.setSettingTitle(title);
		// Setting.Date shows date with year; every other type shows time only. The same flag
		// formats both the initial and the picked value so they look alike.
		final int dateTimeFlag = setting.getType() == Setting.Date
				? DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_YEAR
				: DateUtils.FORMAT_SHOW_TIME;
		binding.setSettingValue(DateUtils.formatDateTime(context, setting.getCurrentValue().getTime(), dateTimeFlag));
		binding.executePendingBindings();
		final PublishSubject<DateSetting> subject = PublishSubject.create();

		compositeSubscription.addAll(
				RxView.clicks(binding.getRoot())
						.flatMap(aVoid -> buildDateObservable(setting))
						.doOnNext(date -> binding.setSettingValue(DateUtils.formatDateTime(context, date.getTime(), dateTimeFlag)))
						.subscribe(date -> subject.onNext(DateSetting.create(setting.getType(), date)))
		);
		return subject.asObservable();
	}

	private Observable<Date> buildDateObservable(DateSetting setting) {
		// Seeded from the current value so the pickers open at it; Calendar.getInstance uses the
		// default time zone and locale.
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(setting.getCurrentValue());
		Context context = getBinding().getRoot().getContext();
		return setting.getType() == Setting.Time
			? RxRadialTimePickerDialogFragment.selectsTime(fragmentManager,
					DateFormat.is24HourFormat(context)
							? new RadialTimePickerDialogFragment()
									.setStartTime(calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE))
									.setDoneText(context.getString(R.string.select_time))
									.setForced24hFormat()
									.setThemeDark()
							: new RadialTimePickerDialogFragment()
									.setStartTime(calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE))
									.setDoneText(context.getString(R.string.select_time))
									.setThemeDark()
			)
			: RxCalendarDatePickerDialogFragment.selectsDate(fragmentManager,
					new CalendarDatePickerDialogFragment()
							.setFirstDayOfWeek(Calendar.getInstance().getFirstDayOfWeek())
							.setPreselectedDate(calendar.get(Calendar.YEAR)
									, calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH))
							.setDoneText(context.getString(R.string.select_date))
							.setThemeDark()
			);
	}

}
