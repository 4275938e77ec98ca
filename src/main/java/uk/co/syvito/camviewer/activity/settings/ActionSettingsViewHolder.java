/*
 * Binds an action setting row and turns confirmed taps into emissions of that setting. map returns
 * a subject fed by a click subscription kept in the inherited compositeSubscription. Each tap goes
 * through promptIfNeeded, which shows an are-you-sure dialog for SD-card format and factory reset
 * and confirms at once for any other action.
 */
package uk.co.syvito.camviewer.activity.settings;

import android.content.Context;
import android.support.v7.app.AlertDialog;

import com.jakewharton.rxbinding.view.RxView;
import com.nextbase.driveguard.R;

import rx.Observable;
import rx.Single;
import rx.subjects.PublishSubject;

import uk.co.syvito.camviewer.databinding.ListItemSettingActionBinding;
import uk.co.syvito.camviewer.settings.ActionSetting;
import uk.co.syvito.camviewer.settings.Setting;

final class ActionSettingsViewHolder extends SettingsViewHolder<ListItemSettingActionBinding, ActionSetting> {

	ActionSettingsViewHolder(ListItemSettingActionBinding binding) {
		super(binding);
	}

	@Override
	public Observable<ActionSetting> map(String title, ActionSetting setting) {
		ListItemSettingActionBinding binding = getBinding();
		binding.setSettingTitle(title);
		binding.setEnabled(setting.isEnabled());
		binding.executePendingBindings();
		if (!setting.isEnabled()) {
			// A disabled row gets a stream that never emits and registers no click subscription,
			// so taps do nothing.
			return Observable.never();
		}
		final PublishSubject<ActionSetting> subject = PublishSubject.create();

		compositeSubscription.addAll(
				RxView.clicks(binding.getRoot())
						.flatMapSingle(aVoid -> promptIfNeeded(setting))
						.subscribe(confirmed -> {
							if (confirmed) {
								subject.onNext(setting);
							}
						})
		);
		return subject.asObservable();
	}

	private Single<Boolean> promptIfNeeded(ActionSetting setting) {
		if (!needsPrompt(setting)) {
			return Single.just(true);
		}
		final Context context = getBinding().getRoot().getContext();
		return Single.create(subscriber ->
				new AlertDialog.Builder(context)
						.setTitle(R.string.prompt_are_you_sure)
						.setMessage(getMessage(context, setting))
						.setNegativeButton(R.string.cancel, null)
						.setPositiveButton(R.string.ok, (dialog, which) -> {
							subscriber.onSuccess(true);
						})
						.create()
						.show()
		);
	}

	/**
	 * Builds the type-specific warning, then adds confirmationText after a blank line when it is
	 * not null; other types get only that text or an empty message.
	 */
	private String getMessage(Context context, ActionSetting setting) {
		StringBuilder builder = new StringBuilder();
		if (setting.getType() == Setting.FormatSdCard) {
			builder.append(context.getString(R.string.message_format_sd_card));
		} else if (setting.getType() == Setting.FactoryReset) {
			builder.append(context.getString(R.string.message_factory_reset));
		}
		if (setting.confirmationText() != null) {
			builder.append("\n\n");
			builder.append(setting.confirmationText());
		}
		return builder.toString();
	}

	private boolean needsPrompt(ActionSetting setting) {
		// Must cover the same types that getMessage has warning text for.
		return setting.getType() == Setting.FormatSdCard || setting.getType() == Setting.FactoryReset;
	}

}
