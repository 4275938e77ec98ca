/*
 * Binds one boolean setting to a row and turns each checkbox tap into a new setting of the same
 * type carrying the checkbox's state after the tap.
 */
package uk.co.syvito.camviewer.activity.settings;

import com.jakewharton.rxbinding.view.RxView;

import rx.Observable;

import uk.co.syvito.camviewer.databinding.ListItemSettingBooleanBinding;
import uk.co.syvito.camviewer.settings.BooleanSetting;

/**
 * Row with a checkbox; emits the setting with the new value each time the checkbox is tapped.
 */
final class BooleanSettingsViewHolder extends SettingsViewHolder<ListItemSettingBooleanBinding, BooleanSetting> {

    BooleanSettingsViewHolder(ListItemSettingBooleanBinding binding) {
        super(binding);
    }

    @Override
    public Observable<BooleanSetting> map(String title, BooleanSetting setting) {
        ListItemSettingBooleanBinding binding = getBinding();
        binding.setSettingTitle(title);
        binding.setSetting(setting);
        // Pending bindings run at once so the checkbox shows the setting's value before any click
        // is read from it.
        binding.executePendingBindings();
        return RxView.clicks(binding.checkbox)
                .map(aVoid -> BooleanSetting.create(setting.getType(), binding.checkbox.isChecked()));
    }

    @Override
    public void setHint(String hint) {
        getBinding().setSettingHint(hint);
        getBinding().executePendingBindings();
    }
}
