package uk.co.syvito.camviewer.widget;

import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;

/**
 * A list row held by its binding; the row's view is the binding's root.
 */
public class BoundViewHolder<T extends ViewDataBinding> extends RecyclerView.ViewHolder {
    private final T binding;

    /**
     * Protected, so only subclasses create it. The binding's root becomes the row's itemView.
     */
    protected BoundViewHolder(T binding) {
        super(binding.getRoot());
        this.binding = binding;
    }

    public T getBinding() {
        return binding;
    }
}
