/*
 * Shows a read-only text value, with an optional hint, and when the setting has a message, shows
 * it in a dialog on tap. map returns a stream that never emits, so this row never reports a
 * change.
 */
package uk.co.syvito.camviewer.activity.settings;

import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;

import com.jakewharton.rxbinding.view.RxView;
import com.nextbase.driveguard.R;

import rx.Completable;
import rx.Observable;

import uk.co.syvito.camviewer.databinding.ListItemSettingTextBinding;
import uk.co.syvito.camviewer.settings.InfoSetting;

final class InfoSettingsViewHolder extends SettingsViewHolder<ListItemSettingTextBinding, InfoSetting> {

	InfoSettingsViewHolder(ListItemSettingTextBinding binding) {
		super(binding);
	}

	@Override
	public Observable<InfoSetting> map(String title, InfoSetting setting) {
		ListItemSettingTextBinding binding = getBinding();

		binding.setSettingTitle(title);
		// getCurrentValue must not be null here, since it is trimmed before binding.
		binding.setSettingValue(setting.getCurrentValue().trim());
		binding.executePendingBindings();
		// Without a message no click subscription is made, so tapping the row does nothing.
		if (!TextUtils.isEmpty(setting.message())) {
			compositeSubscription.addAll(
					RxView.clicks(binding.getRoot()).flatMapCompletable(aVoid -> showMessage(setting.message()))
							.subscribe()
			);
		}
		return Observable.never();
	}

	@Override
	public void setHint(String hint) {
		ListItemSettingTextBinding binding = getBinding();
		binding.setSettingHint(hint);
		binding.executePendingBindings();
	}

	private Completable showMessage(String message) {
		Context context = getBinding().getRoot().getContext();
		return Completable.create((subscriber) -> {
			new AlertDialog.Builder(context)
					.setMessage(message)
					.setCancelable(false)
					.setPositiveButton(R.string.ok, (dialog, which) -> subscriber.onCompleted())
					.create()
					.show();

		});
	}

}
