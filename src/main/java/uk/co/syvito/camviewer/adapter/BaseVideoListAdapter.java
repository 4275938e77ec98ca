/*
 * Holds the video list behind a RecyclerView and ties each row's Rx work to its view holder. The
 * final onBindViewHolder hands subclasses a per-holder composite, which is cleared before each
 * rebind and also on window detach, on recycling and by notifyItemHidden. Leaving the RecyclerView
 * ends all of them. setItems swaps the list through a DiffUtil diff, and lookups by index tolerate
 * out-of-range positions.
 */
package uk.co.syvito.camviewer.adapter;

import android.support.v7.util.DiffUtil;
import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.subjects.PublishSubject;
import rx.subscriptions.CompositeSubscription;

import timber.log.Timber;

import uk.co.syvito.camviewer.model.Video;
import uk.co.syvito.camviewer.view.CamViewerMultiSelector;

/**
 * Keeps one CompositeSubscription per view holder so a row's subscriptions are cleared when it is
 * rebound, hidden, detached or recycled.
 */
public abstract class BaseVideoListAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    /**
     * Subclasses emit the adapter position of a tapped or long-pressed row here.
     */
    public final PublishSubject<Integer> pressedPosition = PublishSubject.create();
    public final PublishSubject<Integer> longPressedPosition = PublishSubject.create();
    /**
     * Also holds every per-holder composite, so a detach from the RecyclerView can end them in one
     * call.
     */
    private final CompositeSubscription subscriptions = new CompositeSubscription();
    private Map<VH, CompositeSubscription> bindingSubscriptions = new HashMap<>();
    private List<Video> videos = new ArrayList<>();

    public Video getItem(int index) {
        // An index out of range, such as -1 or size(), returns null rather than throwing.
        return (index >= 0 && index < videos.size()) ? videos.get(index) : null;
    }

    public List<Video> getItems() {
        // Returns the live list, not a copy.
        return videos;
    }

    public void setItems(List<Video> videos) {
        DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new VideoListDiffUtilCallback(this.videos, videos));
        // The diff is taken against the old list first; the field must hold the new list before
        // dispatch so that the item count matches the notifications.
        this.videos = videos;
        diffResult.dispatchUpdatesTo(this);
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }

    public List<Video> getItemsAtPositions(List<Integer> positions) {
        List<Video> selectedVideos = new ArrayList<>();
        for (Integer position : positions) {
            // Positions outside the list are skipped: [0, 5] on three videos yields one video.
            Video video = getItem(position);
            if (null != video) {
                selectedVideos.add(video);
            }
        }
        return selectedVideos;
    }

    public int getItemPosition(Video video) {
        return videos.indexOf(video);
    }

    @Override
    public final void onBindViewHolder(VH holder, int position) {
        CompositeSubscription compositeSubscription = bindingSubscriptions.get(holder);
        if (compositeSubscription != null) {
            // clear, unlike unsubscribe, keeps the composite usable, so the previous row's work
            // stops and this bind can add new work to it.
            compositeSubscription.clear();
        } else {
            compositeSubscription = new CompositeSubscription();
        }
        onBindViewHolder(holder, position, compositeSubscription);
        // The map key is the holder, not the position, so moved rows keep their work.
        bindingSubscriptions.put(holder, compositeSubscription);

        subscriptions.add(compositeSubscription);
    }

    public abstract void onBindViewHolder(VH holder, int position, CompositeSubscription compositeSubscription);

    public abstract CamViewerMultiSelector getMultiSelector();

    @Override
    public void onViewDetachedFromWindow(final VH holder) {
        super.onViewDetachedFromWindow(holder);
        CompositeSubscription compositeSubscription = bindingSubscriptions.get(holder);
        if (compositeSubscription != null) {
            compositeSubscription.clear();
        }
    }

    @Override
    public void onViewRecycled(final VH holder) {
        super.onViewRecycled(holder);
        CompositeSubscription compositeSubscription = bindingSubscriptions.get(holder);
        if (compositeSubscription != null) {
            compositeSubscription.clear();
        }
    }

    @Override
    public void onDetachedFromRecyclerView(final RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        Timber.d("onDetachedFromRecyclerView");
        for (CompositeSubscription compositeSubscription : bindingSubscriptions.values()) {
            // An unsubscribed composite would end anything added to it later at once, which is why
            // these are dropped from the map rather than reused.
            compositeSubscription.unsubscribe();
        }
        // Emptied, not ended, so rows bound after the adapter is attached again get new
        // composites that keep their work.
        bindingSubscriptions.clear();
        subscriptions.clear();
    }

    public void notifyItemHidden(int adapterPosition){
        Timber.d("Item is now hidden: %d", adapterPosition);
        for (Map.Entry<VH, CompositeSubscription> entry : bindingSubscriptions.entrySet()) {
            // Holders without a position report -1 and never match a real position.
            if (entry.getKey().getAdapterPosition() == adapterPosition) {
                entry.getValue().clear();
            }
        }
    }
}
