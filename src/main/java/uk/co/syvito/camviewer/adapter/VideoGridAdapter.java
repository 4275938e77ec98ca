/*
 * Grid adapter for videos, built on BaseVideoListAdapter. Holders created here route taps through
 * one multi-selector shared by every holder and report presses on pressedPosition and
 * longPressedPosition. Binding resets the row, then fills the lock icon and thumbnail from Rx
 * streams added to the holder's composite. A position tag guards each late result.
 */
package uk.co.syvito.camviewer.adapter;

import android.app.Activity;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.nextbase.driveguard.R;

import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;

import timber.log.Timber;

import uk.co.syvito.camviewer.databinding.GridItemVideoBinding;
import uk.co.syvito.camviewer.model.Video;
import uk.co.syvito.camviewer.service.ThumbnailGenerator;
import uk.co.syvito.camviewer.view.CamViewerMultiSelector;

public class VideoGridAdapter extends BaseVideoListAdapter<VideoViewHolder> {
    private final Context context;
    /**
     * There is one selector per adapter, and each holder receives the same instance.
     */
    private CamViewerMultiSelector multiSelector = new CamViewerMultiSelector();
    private final ThumbnailGenerator thumbnailGenerator;
    private final LayoutInflater inflater;

    public VideoGridAdapter(Context context, ThumbnailGenerator thumbnailGenerator) {
        this.context = context;
        this.thumbnailGenerator = thumbnailGenerator;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public CamViewerMultiSelector getMultiSelector() {
        return multiSelector;
    }

    @Override
    public VideoViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        GridItemVideoBinding binding = DataBindingUtil.inflate(inflater, R.layout.grid_item_video, parent, false);
        final VideoViewHolder holder = new VideoViewHolder(binding, binding.selectionCheckbox, binding.lockIcon,
                multiSelector);

        holder.itemView.setOnClickListener(v -> {
            // The position is read at tap time, so it follows moves since the bind; a press is
            // reported only when tapSelection returns false.
            final int position = holder.getAdapterPosition();
            if (!multiSelector.tapSelection(position, position)) {
                pressedPosition.onNext(position);
            }
        });

        holder.itemView.setOnLongClickListener(v -> {
            final int position = holder.getAdapterPosition();
            // Returning false leaves a long press unconsumed while rows are selectable.
            if (multiSelector.isSelectable()) {
                return false;
            }
            // Without observers the press is not consumed, so the view's default long-press
            // handling goes on.
            if (longPressedPosition.hasObservers()) {
                longPressedPosition.onNext(position);
                return true;
            }
            return false;
        });

        return holder;
    }

    @Override
    public void onBindViewHolder(VideoViewHolder holder, int position, CompositeSubscription compositeSubscription) {
        Video item = getItem(position);
        if (item == null) {
            // A position past the end of the list returns before any view is reset.
            return;
        }
        GridItemVideoBinding binding = (GridItemVideoBinding) holder.getBinding();
        binding.thumbnailPlayIcon.setVisibility(item.isJpg() ? View.GONE : View.VISIBLE);
        // These are reset before the streams report, so a reused view doesn't show the previous
        // row's lock or thumbnail.
        binding.lockIcon.setVisibility(View.GONE);
        binding.thumbnail.setImageDrawable(null);
        // Each callback compares this tag to its own position and drops the result when the view
        // was rebound since; a view bound to 2 and then to 9 gives a late result for 2 the tag 9,
        // so it is ignored.
        binding.thumbnail.setTag(R.id.tag_position, position);

        compositeSubscription.addAll(
                // Observe if the item has been locked
                item.isLocked()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                locked -> {
                                    int tag = (int) binding.thumbnail.getTag(R.id.tag_position);
                                    if (tag != position) {
                                        return;
                                    }
                                    binding.lockIcon.setVisibility(locked ? View.VISIBLE : View.GONE);
                                },
                                Timber::e),
                thumbnailGenerator.generateThumbnail(item).observeOn(AndroidSchedulers.mainThread()).subscribe(
                        uri -> {
                            int tag = (int) binding.thumbnail.getTag(R.id.tag_position);
                            if (tag != position) {
                                return;
                            }
                            // Glide loads only for a live Activity; any other context skips the
                            // load and leaves the thumbnail empty.
                            if (context instanceof Activity && !((Activity) context).isDestroyed()) {
                                Glide.with(context)
                                        .load(uri)
                                        .into(binding.thumbnail);
                            }
                        },
                        e -> {
                            int tag = (int) binding.thumbnail.getTag(R.id.tag_position);
                            if (tag != position) {
                                return;
                            }
                            // A failed thumbnail leaves the image cleared.
                            binding.thumbnail.setImageDrawable(null);
                        }));

        // Handle selection depending on the current mode.
        multiSelector.bindHolder(holder, position, position);
    }
}
