/*
 * Shows a setting that cannot be changed, with its current value, and on tap explains why in a
 * dialog. map returns a stream that never emits, so the adapter never reports a change for this
 * row.
 */
package uk.co.syvito.camviewer.activity.settings;

import android.content.Context;
import android.support.v7.app.AlertDialog;

import com.jakewharton.rxbinding.view.RxView;
import com.nextbase.driveguard.R;

import rx.Emitter;
import rx.Observable;

import uk.co.syvito.camviewer.databinding.ListItemSettingLovBinding;
import uk.co.syvito.camviewer.settings.DisabledSetting;

final class DisabledSettingsViewHolder extends SettingsViewHolder<ListItemSettingLovBinding, DisabledSetting> {

	DisabledSettingsViewHolder(ListItemSettingLovBinding binding) {
		super(binding);
	}

	@Override
	public Observable<DisabledSetting> map(String title, DisabledSetting setting) {
		ListItemSettingLovBinding binding = getBinding();
		binding.setSettingTitle(title);
		binding.valueLabel.setText(setting.value());
		binding.executePendingBindings();
		compositeSubscription.addAll(
				RxView.clicks(binding.getRoot())
						.flatMap(aVoid -> showMessage(setting.message()))
						.subscribe()
		);
		return Observable.never();
	}

	private Observable<Void> showMessage(String message) {
		Context context = getBinding().getRoot().getContext();
		return Observable.create(emitter -> {
			AlertDialog dialog = new AlertDialog.Builder(context)
					.setTitle(R.string.prompt_setting_unavailable)
					.setMessage(message)
					.setPositiveButton(R.string.ok, (dialogInterface, which) -> emitter.onNext(null))
					.create();
			// When the holder's subscriptions are disposed, e.g. on detach, this stream is
			// unsubscribed and any dialog still open is dismissed.
			emitter.setCancellation(dialog::dismiss);
			dialog.show();
		}, Emitter.BackpressureMode.DROP);
	}

}
