/*
 * Shows a list-of-values setting and lets the user pick from a popup menu anchored to the value
 * label. Each map builds a new popup menu, kept in a field so dispose can dismiss it. Tapping the
 * row fills the menu with the allowed values and checks the current one; picking an item builds a
 * new LovSetting, rebinds it and emits it.
 */
package uk.co.syvito.camviewer.activity.settings;

import android.support.v7.widget.PopupMenu;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;

import com.jakewharton.rxbinding.support.v7.widget.RxPopupMenu;
import com.jakewharton.rxbinding.view.RxView;

import java.util.List;

import rx.Observable;
import rx.subjects.PublishSubject;

import uk.co.syvito.camviewer.databinding.ListItemSettingLovBinding;
import uk.co.syvito.camviewer.settings.LovSetting;

final class LovSettingsViewHolder extends SettingsViewHolder<ListItemSettingLovBinding, LovSetting> {

	private PopupMenu popupMenu;

	LovSettingsViewHolder(ListItemSettingLovBinding binding) {
		super(binding);
	}

	@Override
	public Observable<LovSetting> map(String title, LovSetting setting) {
		ListItemSettingLovBinding binding = getBinding();

		binding.setSettingTitle(title);
		binding.setSetting(setting);
		binding.executePendingBindings();
		final PublishSubject<LovSetting> subject = PublishSubject.create();
		// A new menu per bind keeps the item-click subscription tied to the menu this binding
		// shows.
		popupMenu = new PopupMenu(binding.getRoot().getContext(), binding.valueLabel, Gravity.TOP | Gravity.END);
		compositeSubscription.addAll(
				RxView.clicks(binding.getRoot())
						.subscribe(aVoid ->
								showPopupMenu(popupMenu, binding.valueLabel.getText().toString(), setting.getAllowedValues())
						),
				RxPopupMenu.itemClicks(popupMenu)
						.subscribe(menuItem -> {
							// The menu item title is the chosen value; type and allowed values
							// carry over from the bound setting.
							LovSetting updatedSetting = LovSetting.create(setting.getType(), menuItem.getTitle().toString(),
									setting.getAllowedValues());
							binding.setSetting(updatedSetting);
							subject.onNext(updatedSetting);
						})
		);
		// Drops an emission equal, by LovSetting.equals, to the one before it, e.g. picking the
		// same value twice in a row.
		return subject.asObservable().distinctUntilChanged();
	}

	@Override
	void dispose() {
		super.dispose();
		// dispose can run before any map or twice (detach then recycle), so the menu may already
		// be null.
		if (popupMenu != null) {
			popupMenu.dismiss();
			popupMenu = null;
		}
	}

	private void showPopupMenu(PopupMenu popupMenu, String selectedItem, List<String> allowedValues) {
		Menu menu = popupMenu.getMenu();
		// Cleared first so repeated taps do not stack duplicate items.
		menu.clear();
		for (int i = 0; i < allowedValues.size(); i++) {
			String value = allowedValues.get(i);
			MenuItem menuItem = menu.add(value);
			menuItem.setCheckable(true);
			// Matching ignores case, so a label "ON" checks the allowed value "On".
			menuItem.setChecked(value.equalsIgnoreCase(selectedItem));
		}
		popupMenu.show();
	}

}
