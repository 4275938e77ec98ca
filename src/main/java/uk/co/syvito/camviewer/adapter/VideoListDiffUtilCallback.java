package uk.co.syvito.camviewer.adapter;

import android.support.v7.util.DiffUtil;
import android.text.TextUtils;

import java.util.List;

import uk.co.syvito.camviewer.model.Video;

/**
 * Compares two listings: a file is the same item when its path is, and unchanged only when the
 * video is equal as a whole, so a row is bound again when its lock or size may have changed.
 */
public class VideoListDiffUtilCallback extends DiffUtil.Callback {
    private final List<Video> oldVideos;
    private final List<Video> newVideos;

    /**
     * The lists are kept as given, not copied; neither may change while the diff runs.
     */
    public VideoListDiffUtilCallback(List<Video> oldVideos, List<Video> newVideos) {
        this.oldVideos = oldVideos;
        this.newVideos = newVideos;
    }

    @Override
    public int getOldListSize() {
        return oldVideos.size();
    }

    @Override
    public int getNewListSize() {
        return newVideos.size();
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        // TextUtils.equals treats two null paths as the same item.
        return TextUtils.equals(oldVideos.get(oldItemPosition).getPath(), newVideos.get(newItemPosition).getPath());
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        // Relies on Video.equals covering every field a row shows.
        return oldVideos.get(oldItemPosition).equals(newVideos.get(newItemPosition));
    }
}
