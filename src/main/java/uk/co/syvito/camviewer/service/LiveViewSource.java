/*
 * Models the ways a camera's live view can reach the app: drawing straight to a surface, a stream
 * of Bitmap frames, or an RTSP or MJPEG Uri. Each kind is an AutoValue subclass identified by
 * sourceType().
 */
package uk.co.syvito.camviewer.service;

import android.graphics.Bitmap;
import android.net.Uri;
import android.view.SurfaceHolder;

import com.google.auto.value.AutoValue;

import rx.Completable;
import rx.Observable;

public abstract class LiveViewSource {

    public abstract LiveViewSourceType sourceType();

    @AutoValue
    public static abstract class DirectSurfaceSource extends LiveViewSource {
        public abstract DirectSurfaceConfiguration configuration();

        public interface DirectSurfaceConfiguration {
            Completable configure(SurfaceHolder surfaceHolder);
            Completable render();
        }
    }

    @AutoValue
    public static abstract class FrameByFrameLiveViewSource extends LiveViewSource {
        public abstract Observable<Bitmap> frames();
    }

    @AutoValue
    public static abstract class RtspLiveViewSource extends LiveViewSource {
        public abstract Uri uri();
    }

    @AutoValue
    public static abstract class MjpegLiveViewSource extends LiveViewSource {
        public abstract Uri uri();
    }

    /**
     * Fixes the type to FrameByFrame to match the subclass; null frames throws
     * NullPointerException from the generated constructor.
     */
    public static LiveViewSource newFrameByFrameSource(Observable<Bitmap> frames) {
        return new AutoValue_LiveViewSource_FrameByFrameLiveViewSource(LiveViewSourceType.FrameByFrame, frames);
    }

    /**
     * Fixes the type to DirectSurface; a null configuration throws NullPointerException.
     */
    public static LiveViewSource newDirectSurfaceSource(DirectSurfaceSource.DirectSurfaceConfiguration configuration) {
        return new AutoValue_LiveViewSource_DirectSurfaceSource(LiveViewSourceType.DirectSurface, configuration);
    }
}
