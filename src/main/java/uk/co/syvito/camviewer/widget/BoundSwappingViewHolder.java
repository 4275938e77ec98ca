package uk.co.syvito.camviewer.widget;

import android.databinding.ViewDataBinding;

import com.bignerdranch.android.multiselector.MultiSelector;
import com.bignerdranch.android.multiselector.SwappingHolder;

/**
 * A selectable list row held by its binding; the row's view is the binding's root.
 */
public class BoundSwappingViewHolder<B extends ViewDataBinding> extends SwappingHolder {
    private final B binding;

    public BoundSwappingViewHolder(B binding, MultiSelector multiSelector) {
        // super needs the row view first, so it comes from the binding's root before the field is
        // set.
        super(binding.getRoot(), multiSelector);
        this.binding = binding;
    }

    public B getBinding() {
        return binding;
    }
}
