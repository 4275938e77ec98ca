package uk.co.syvito.camviewer.service;

import android.net.Uri;

import com.google.auto.value.AutoValue;

/**
 * Where a video is played from: a stream that a standard player opens, or a player class of the
 * camera's own.
 */
public abstract class PlaybackSource {

    /**
     * Tags which concrete subclass this is.
     */
    public abstract PlaybackSourceType sourceType();

    /**
     * AutoValue builds equals, hashCode and toString over sourceType and the abstract getters.
     */
    @AutoValue
    public static abstract class RtspPlaybackSource extends PlaybackSource {
        public abstract Uri uri();
    }

    @AutoValue
    public static abstract class CustomPlayerPlaybackSource extends PlaybackSource {
        public abstract Class customClass();

        public abstract Uri uri();
    }

    /**
     * The factories set sourceType to match the subclass, so code can switch on it and cast to
     * that subclass.
     */
    public static PlaybackSource newRtspSource(Uri uri) {
        return new AutoValue_PlaybackSource_RtspPlaybackSource(PlaybackSourceType.Rtsp, uri);
    }

    public static PlaybackSource newCustomPlayerSource(Class customClass, Uri uri) {
        return new AutoValue_PlaybackSource_CustomPlayerPlaybackSource(PlaybackSourceType.CustomPlayer, customClass, uri);
    }
}
