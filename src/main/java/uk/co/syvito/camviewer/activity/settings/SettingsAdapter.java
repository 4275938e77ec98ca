/*
 * Lists camera settings, each with a view holder chosen by the setting's class, and merges every
 * holder's change stream into one subject exposed by getChangedSetting. getItemViewType maps the
 * class to a code from 1 to 7, onCreateViewHolder inflates the matching layout and holder, and
 * onBindViewHolder calls map with the translated title, applies any hint and subscribes the result
 * into the holder's compositeSubscription. Holders drop their subscriptions on detach and recycle
 * and are bound again on attach when they have none. Several holders share layouts: the text
 * layout serves date, text and info settings, the lov layout list and disabled settings.
 */
package uk.co.syvito.camviewer.activity.settings;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.nextbase.driveguard.R;

import rx.Observable;
import rx.subjects.PublishSubject;

import uk.co.syvito.camviewer.databinding.ListItemSettingActionBinding;
import uk.co.syvito.camviewer.databinding.ListItemSettingBooleanBinding;
import uk.co.syvito.camviewer.databinding.ListItemSettingLovBinding;
import uk.co.syvito.camviewer.databinding.ListItemSettingTextBinding;
import uk.co.syvito.camviewer.settings.AbstractSetting;
import uk.co.syvito.camviewer.settings.ActionSetting;
import uk.co.syvito.camviewer.settings.BooleanSetting;
import uk.co.syvito.camviewer.settings.DateSetting;
import uk.co.syvito.camviewer.settings.DisabledSetting;
import uk.co.syvito.camviewer.settings.InfoSetting;
import uk.co.syvito.camviewer.settings.LovSetting;
import uk.co.syvito.camviewer.settings.Setting;
import uk.co.syvito.camviewer.settings.TextSetting;
import uk.co.syvito.camviewer.view.ArrayAdapter;

public class SettingsAdapter
		extends ArrayAdapter<AbstractSetting, SettingsViewHolder<? extends ViewDataBinding, ? extends AbstractSetting>> {

	/**
	 * A PublishSubject, so observers of getChangedSetting see only changes made after they
	 * subscribe.
	 */
	private final PublishSubject<AbstractSetting> changedSetting = PublishSubject.create();
	private final LayoutInflater layoutInflater;
	private final Context context;
	private final FragmentManager fragmentManager;

	SettingsAdapter(Context context, FragmentManager fragmentManager) {
		this.layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.context = context;
		this.fragmentManager = fragmentManager;
	}

	public Observable<AbstractSetting> getChangedSetting() {
		return changedSetting.asObservable();
	}

	@Override
	public int getItemViewType(int position) {
		// Checks run in order, so a setting matching more than one class gets the first code; any
		// other class gets 0, which no branch of onCreateViewHolder handles.
		AbstractSetting item = getItem(position);
		if (item instanceof BooleanSetting) {
			return 1;
		} else if (item instanceof LovSetting) {
			return 2;
		} else if (item instanceof ActionSetting) {
			return 3;
		} else if (item instanceof DateSetting) {
			return 4;
		} else if (item instanceof TextSetting) {
			return 5;
		} else if (item instanceof DisabledSetting) {
			return 6;
		} else if (item instanceof InfoSetting) {
			return 7;
		}
		return 0;
	}

	@Override
	public SettingsViewHolder<? extends ViewDataBinding, ? extends AbstractSetting> onCreateViewHolder(ViewGroup parent, int viewType) {
		// Codes here must match those from getItemViewType. Only DateSettingsViewHolder gets the
		// fragment manager, which its picker dialogs need.
		return viewType == 1
				? new BooleanSettingsViewHolder(
										DataBindingUtil.inflate(layoutInflater, R.layout.list_item_setting_boolean, null, false))
				: viewType == 2
						? new LovSettingsViewHolder(
																DataBindingUtil.inflate(layoutInflater, R.layout.list_item_setting_lov, null, false))
						: viewType == 3
								? new ActionSettingsViewHolder(DataBindingUtil
										.inflate(layoutInflater, R.layout.list_item_setting_action, null, false))
								: viewType == 4
										? new DateSettingsViewHolder(
																			DataBindingUtil.inflate(
																					layoutInflater, R.layout.list_item_setting_text, null, false), fragmentManager)
										: viewType == 5
												? new TextSettingsViewHolder(
																					DataBindingUtil.inflate(layoutInflater,
																							R.layout.list_item_setting_text, null, false))
												: viewType == 6
														? new DisabledSettingsViewHolder(
																								DataBindingUtil.inflate(layoutInflater,
																										R.layout.list_item_setting_lov, null, false))
														: viewType == 7
																? new InfoSettingsViewHolder(
																	DataBindingUtil.inflate(layoutInflater, R.layout.list_item_setting_text, null, false)
																)
																: null;
	}

	@Override
	public void onBindViewHolder(SettingsViewHolder holder, int position) {
		AbstractSetting setting = getItem(position);
		Setting type = setting.getType();

		// Raw types leave map's output unchecked; each emission is cast to AbstractSetting when
		// passed on. The title is the setting type's translation.
		Observable observable = holder.map(type.getTranslation(context), setting);
		String hintTranslation = type.getHintTranslation(context);
		// The hint is applied only when the translation is not empty.
		if (!TextUtils.isEmpty(hintTranslation)) {
			holder.setHint(hintTranslation);
		}
		// The subscription goes with the holder's own click subscriptions, so dispose releases
		// them together when the row is recycled or detached.
		holder.compositeSubscription.add(
				observable.subscribe(o -> changedSetting.onNext((AbstractSetting) o))
		);
	}

	@Override
	public void onViewRecycled(SettingsViewHolder<? extends ViewDataBinding, ? extends AbstractSetting> holder) {
		super.onViewRecycled(holder);
		// Recycling disposes the holder so a reused row carries no clicks, dialogs or popup from
		// its previous setting.
		holder.dispose();
	}

	@Override
	public void onViewAttachedToWindow(SettingsViewHolder<? extends ViewDataBinding, ? extends AbstractSetting> holder) {
		super.onViewAttachedToWindow(holder);
		// A row coming back from the cache is not bound again, so one disposed on detach is
		// bound here to take clicks again.
		if (!holder.compositeSubscription.hasSubscriptions()) {
			// Rebinding adds fresh click subscriptions and a fresh map output, so hasSubscriptions
			// is true again until the next detach.
			onBindViewHolder(holder, holder.getAdapterPosition());
		}
	}

	@Override
	public void onViewDetachedFromWindow(SettingsViewHolder<? extends ViewDataBinding, ? extends AbstractSetting> holder) {
		super.onViewDetachedFromWindow(holder);
		// Detaching disposes so rows off screen stop feeding changedSetting and close any dialog
		// or popup tied to their subscriptions.
		holder.dispose();
	}

}
