/*
 * Binds video list rows. Each row shows the name, date, time and size at once, then three RxJava
 * streams fill in the duration, lock state and thumbnail on the main thread. Taps and long presses
 * go first to the shared CamViewerMultiSelector. Only when the selector does not take them are
 * positions emitted on pressedPosition or longPressedPosition. Each async result is checked
 * against the position tag set during binding, so a row recycled to another item ignores results
 * meant for its old item. All three streams go into the caller's CompositeSubscription, so
 * unsubscribing it cancels them together.
 */
package uk.co.syvito.camviewer.adapter;

import android.app.Activity;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.nextbase.driveguard.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;

import timber.log.Timber;

import uk.co.syvito.camviewer.databinding.ListItemVideoBinding;
import uk.co.syvito.camviewer.model.Video;
import uk.co.syvito.camviewer.service.ThumbnailGenerator;
import uk.co.syvito.camviewer.util.DurationUtils;
import uk.co.syvito.camviewer.view.CamViewerMultiSelector;

public class VideoListAdapter extends BaseVideoListAdapter<VideoViewHolder> {
    private final Context context;
    private final ThumbnailGenerator thumbnailGenerator;
    /**
     * One selector is shared with every holder created here, so selection state spans all rows.
     */
    private CamViewerMultiSelector multiSelector = new CamViewerMultiSelector();
    private final LayoutInflater inflater;

    /**
     * The locale's default date style and a short time style are applied to each item's time when
     * it is bound.
     */
    private DateFormat dateFormat = SimpleDateFormat.getDateInstance();
    private DateFormat timeFormat = SimpleDateFormat.getTimeInstance(DateFormat.SHORT);

    public VideoListAdapter(Context context, ThumbnailGenerator thumbnailGenerator) {
        this.context = context;
        this.thumbnailGenerator = thumbnailGenerator;

        inflater = LayoutInflater.from(context);
    }

    @Override
    public CamViewerMultiSelector getMultiSelector() {
        return multiSelector;
    }

    @Override
    public VideoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ListItemVideoBinding binding =
                DataBindingUtil.inflate(inflater, R.layout.list_item_video, parent, false);
        final VideoViewHolder holder =
                new VideoViewHolder(binding, binding.selectionCheckbox, binding.lockIcon, multiSelector);

        // The position is read at tap time rather than captured at creation, because the holder is
        // rebound to other positions as it is recycled.
        holder.itemView.setOnClickListener(view -> {
            int position = holder.getAdapterPosition();
            // tapSelection returns true when it takes the tap for selection, and then no press is
            // emitted.
            if (!multiSelector.tapSelection(position, position)) {
                pressedPosition.onNext(position);
            }
        });

        holder.itemView.setOnLongClickListener(view -> {
            int position = holder.getAdapterPosition();
            // Returning false while selection is active leaves the long press unconsumed.
            if (multiSelector.isSelectable()) {
                return false;
            } else if (longPressedPosition.hasObservers()) {
                longPressedPosition.onNext(position);
                return true;
            } else {
                return false;
            }
        });

        return holder;
    }

    @Override
    public void onBindViewHolder(VideoViewHolder holder, final int position, CompositeSubscription subscription) {
        final Video item = getItem(position);
        // A missing item leaves the row's views as they were.
        if (item == null) {
            return;
        }
        final ListItemVideoBinding binding = (ListItemVideoBinding) holder.getBinding();
        binding.titleLabel.setText(item.getName());

        Date time = item.getTime();
        if (time == null) {
            // The error is logged, not thrown, and both labels are blanked so a recycled row shows
            // no stale date.
            Timber.e(new NullPointerException("Time is null: " + item.getName()));
            binding.dateLabel.setText("");
            binding.timeLabel.setText("");
        } else {
            binding.dateLabel.setText(dateFormat.format(time));
            binding.timeLabel.setText(timeFormat.format(time));
        }

        binding.sizeLabel.setText(Formatter.formatFileSize(context, item.getSize()));
        // Duration and lock stay hidden until their async results arrive, so a recycled row does
        // not show the previous item's values meanwhile. The play icon shows only for non-JPG
        // items.
        binding.separatorSizeDuration.setVisibility(View.INVISIBLE);
        binding.durationLabel.setVisibility(View.INVISIBLE);
        binding.thumbnailPlayIcon.setVisibility(item.isJpg() ? View.GONE : View.VISIBLE);
        binding.lockIcon.setVisibility(View.GONE);

        holder.setDefaultModeBackgroundDrawable(
                ContextCompat.getDrawable(context, R.drawable.ripple_custom));

        holder.setSelectionModeBackgroundDrawable(
                ContextCompat.getDrawable(context, R.drawable.ripple_custom));

        // Remember which position this view is bound to, so late async results for recycled views are ignored
        binding.thumbnail.setTag(R.id.tag_position, position);

        Timber.d("can subscribe to get video details: %b", !subscription.isUnsubscribed());
        // For a JPG the single true value is skipped, so no duration is looked up. For a video,
        // false passes on to getDuration, and a zero or negative duration is dropped, which leaves
        // the label hidden.
        subscription.addAll(
                Observable.just(item.isJpg())
                        .skipWhile(x -> x)
                        .flatMapSingle(ignored -> item.getDuration())
                        .filter(durationSeconds -> durationSeconds > 0)
                        .map(DurationUtils.Companion::formatDuration)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(duration -> {
                            if (TextUtils.isEmpty(duration)) return;
                            // Example: a row bound to position 3 and rebound to 9 before this
                            // result arrives has tag 9, so the result for 3 is dropped.
                            if ((int) binding.thumbnail.getTag(R.id.tag_position) != position) return;

                            binding.durationLabel.setText(duration);
                            binding.separatorSizeDuration.setVisibility(View.VISIBLE);
                            binding.durationLabel.setVisibility(View.VISIBLE);
                        }, Timber::e),

                item.isLocked()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(locked -> {
                            // Lock icon visibility also decides VideoViewHolder.isSelectable, so
                            // this result can change whether the row may be selected.
                            if ((int) binding.thumbnail.getTag(R.id.tag_position) != position) return;

                            binding.lockIcon.setVisibility(locked ? View.VISIBLE : View.GONE);
                        }, Timber::e),

                thumbnailGenerator.generateThumbnail(item)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(uri -> {
                            if ((int) binding.thumbnail.getTag(R.id.tag_position) != position) return;
                            // Glide is called only for an Activity that is not destroyed; with any
                            // other context the thumbnail is not loaded. Exceptions thrown by
                            // Glide are logged.
                            if (context instanceof Activity && !((Activity) context).isDestroyed()) {
                                try {
                                    Glide.with(context)
                                            .load(uri)
                                            .into(binding.thumbnail);
                                } catch (Exception e) {
                                    Timber.e(e);
                                }
                            }
                        }, throwable -> {
                            Timber.e(throwable);
                            // After a failed thumbnail the image is cleared only if the row is
                            // still bound to this position.
                            if ((int) binding.thumbnail.getTag(R.id.tag_position) != position) return;
                            binding.thumbnail.setImageDrawable(null);
                        })
        );

        // Applies the selector's state for this position, passing the same position twice as the
        // tap handler does.
        multiSelector.bindHolder(holder, position, position);
    }
}
