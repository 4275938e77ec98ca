/*
 * A RecyclerView adapter base that keeps its items in one list and, when a new list arrives, uses
 * DiffUtil with a caller-supplied Comparer to send fine-grained insert, remove, move and change
 * notifications instead of a full refresh. Subclasses still create and bind view holders; this
 * class answers count, item lookup, position lookup and single-item removal from the same list.
 */
package uk.co.syvito.camviewer.view;

import android.support.v7.util.DiffUtil;
import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public abstract class ArrayAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    /**
     * Starts empty, so the adapter reports zero items until the first setItems call.
     */
    private List<T> mObjects = new ArrayList<T>();

    /**
     * The list is swapped in before the diff is dispatched, so getItemCount and getItem already
     * see the new items when the RecyclerView reacts to the notifications. The caller's list is
     * kept by reference, and the diff runs synchronously on the calling thread.
     */
    public void setItems(List<T> items, Comparer<T> comparer) {
        Timber.d("Received new items: %d", items.size());
        final List<T> oldItems = mObjects;
        mObjects = items;
        DiffUtil.calculateDiff(new DiffUtil.Callback() {
            @Override
            public int getOldListSize() {
                return oldItems.size();
            }

            @Override
            public int getNewListSize() {
                return items.size();
            }

            @Override
            public boolean areItemsTheSame(int oldPosition, int newPosition) {
                // Decides identity, which gives moves and inserts or removals; the check below
                // only matters for pairs that pass this one and decides whether a change
                // notification is sent.
                return comparer.areItemsTheSame(oldItems.get(oldPosition), items.get(newPosition));
            }

            @Override
            public boolean areContentsTheSame(int oldPosition, int newPosition) {
                return comparer.areContentsTheSame(oldItems.get(oldPosition), items.get(newPosition));
            }
        }).dispatchUpdatesTo(this);
        Timber.d("Dispatched to objects: %d", items.size());
    }

    @Override
    public int getItemCount() {
        return mObjects.size();
    }

    public T getItem(int position) {
        return mObjects.get(position);
    }

    /**
     * Uses the element's equals, so the result is -1 when no equal item is held.
     */
    public int getPosition(T item) {
        return mObjects.indexOf(item);
    }

    public void remove(T item) {
        // The position is read before the removal because it can no longer be found afterwards,
        // and notifyItemRemoved needs the old index.
        int position = getPosition(item);
        mObjects.remove(item);
        notifyItemRemoved(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so an item's id changes whenever items before it are
        // inserted or removed.
        return position;
    }

    public interface Comparer<T> {
        boolean areItemsTheSame(T oldItem, T newItem);

        boolean areContentsTheSame(T oldItem, T newItem);
    }
}
