package uk.co.syvito.camviewer.retrofit.camera;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.functions.Func1;

import timber.log.Timber;

import uk.co.syvito.camviewer.model.Video;

/**
 *
 * Compare videos 2 at a time.  If they both have the same time stamp, then they are variations of the same video.  If they do not, they are
 * different video and are left untouched.
 *
 */
public class VideoListVariationExtractor implements Func1<List<Video>, List<Video>> {
    /**
     * Sorts the input in place by name, so the caller's list is reordered.
     */
    @Override public List<Video> call(List<Video> videos) {
        Collections.sort(videos, VIDEO_NAME_ASC);
        List<Video> post = new ArrayList<>();
        Video lastVideo = null;
        Timber.d("videos: %s", videos);

        for (Video video : videos) {
            // Assumes every name has a dot; a name without one throws
            // ArrayIndexOutOfBoundsException at nameParts[1].
            String[] nameParts = video.getName().split("\\.");

            // Trimmed videos do not use the standard naming convention and shouldn't
            // be included as a possible variation of an existing video.  Simply add
            // it to post and carry on.
            if ("TRIM".equalsIgnoreCase(nameParts[1])) {
                post.add(video);
                continue;
            }

            // The first non-trimmed video only becomes the current group.
            if (lastVideo == null) {
                lastVideo = video;
                continue;
            } else {
                // A different timestamp closes the current group and starts a new one.
                if (video.getTime().compareTo(lastVideo.getTime()) != 0) {
                    post.add(lastVideo);
                    lastVideo = video;
                }
            }

            // Built fresh each pass, so setVariations only ever receives the current video at
            // most.
            Map<Video.Variation, Video> variations = new HashMap<>();

            String videoWithoutExtension = nameParts[0];
            if (videoWithoutExtension.endsWith("_LO")) {
                variations.put(Video.Variation.Sd, video);
            } else if (videoWithoutExtension.endsWith("_RE") && lastVideo != video) {
                post.add(lastVideo);
                lastVideo = video;
            }

            lastVideo = lastVideo.setVariations(variations);
        }

        // Null only when the list was empty or held nothing but trimmed videos.
        if (lastVideo != null) {
            post.add(lastVideo);
        }

        // Output is newest first.
        Collections.sort(post, VIDEO_TIME_DESC);
        return post;
    }

    private static final Comparator<Video> VIDEO_NAME_ASC = (o1, o2) -> o1.getName().compareTo(o2.getName());
    private static final Comparator<Video> VIDEO_TIME_DESC = (o1, o2) -> o2.getTime().compareTo(o1.getTime());
}
