/*
 * Base for settings rows: a subclass's map binds a title and setting to its view, returns the
 * changes the row reports and keeps its subscriptions in compositeSubscription, which dispose
 * clears while leaving it usable for the next bind.
 */
package uk.co.syvito.camviewer.activity.settings;

import android.databinding.ViewDataBinding;

import rx.Observable;
import rx.subscriptions.CompositeSubscription;

import uk.co.syvito.camviewer.settings.AbstractSetting;
import uk.co.syvito.camviewer.widget.BoundViewHolder;

abstract class SettingsViewHolder<T extends ViewDataBinding, S extends AbstractSetting> extends BoundViewHolder<T> {

    protected CompositeSubscription compositeSubscription;

    SettingsViewHolder(T binding) {
        super(binding);
        compositeSubscription = new CompositeSubscription();
    }

    void dispose() {
        compositeSubscription.clear();
    }

    public void setHint(String hint) {
        // No-op by default
    }

    /**
     * Map changes to the setting.
     */
    public abstract Observable<S> map(String title, S setting);
}
