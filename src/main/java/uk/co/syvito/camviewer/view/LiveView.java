/*
 * Shows a live camera feed inside a FrameLayout, choosing one of four pipelines from the source
 * type: RTSP played by IjkMediaPlayer onto a SurfaceView, MJPEG drawn by an MjpegView, a stream of
 * bitmaps pushed into imageView, or a surface the source configures and renders itself. onResume
 * starts a pipeline and onPause tears down every subscription, the player and any child view added
 * at runtime. The BehaviorSubject isBuffering is the shared state that drives progress-bar
 * visibility, and the optional listener hears about each end, completion or error. The three
 * widget fields must be assigned before onFinishInflate, which binds progressBar.
 */
package uk.co.syvito.camviewer.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nextbase.driveguard.R;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.subjects.BehaviorSubject;
import rx.subscriptions.CompositeSubscription;

import timber.log.Timber;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

import uk.co.syvito.camviewer.service.LiveViewSource;
import uk.co.syvito.camviewer.widget.MjpegInputStream;
import uk.co.syvito.camviewer.widget.MjpegView;

public class LiveView extends FrameLayout {

    /**
     * imageView, progressBar and notConnectedText are package-private and never assigned in this
     * class; the code that sets them has to do so before onFinishInflate and before any resume or
     * pause.
     */
    ImageView imageView;

    ProgressBar progressBar;

    TextView notConnectedText;

    /**
     * Both views are created per session during resume and are removed and set to null in onPause,
     * so null means no surface of that kind is attached.
     */
    MjpegView mjpegView;
    SurfaceView videoView;
    private IMediaPlayer ijkPlayer;
    /**
     * Holds the running MJPEG, frame-by-frame or direct-surface pipeline; onPause cancels it.
     */
    private Subscription frameByFrameSubscription;
    /**
     * Pending three-second retry timer for RTSP playback, or null when none is scheduled.
     */
    private Subscription reloadSubscription;
    /**
     * Starts at false so the spinner is hidden until a source begins buffering, and a new
     * subscriber receives the latest value immediately.
     */
    private BehaviorSubject<Boolean> isBuffering = BehaviorSubject.create(false);
    /**
     * Optional; every call site checks it for null first.
     */
    private LiveViewStatusListener listener;
    /**
     * Holds only the progress-bar binding made in onFinishInflate.
     */
    private CompositeSubscription compositeSubscription = new CompositeSubscription();

    public LiveView(Context context) {
        super(context);
    }

    public LiveView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LiveView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(21)
    public LiveView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Skips the Rx binding when the view is rendered by the layout editor.
        if (isInEditMode()) {
            return;
        }
        // The progress bar follows isBuffering on the main thread until the view is detached, so
        // the binding outlasts each pause and resume.
        compositeSubscription.addAll(
                isBuffering.map(b -> b ? View.VISIBLE : View.GONE)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(progressBar::setVisibility));
    }

    public void onResume(LiveViewSource source) {
        Timber.d("onresume: %s", source);
        // Each branch casts the source to the concrete type for its sourceType, so a source whose
        // type and class disagree throws ClassCastException.
        switch (source.sourceType()) {
            case Rtsp:
                LiveViewSource.RtspLiveViewSource rtspSource = (LiveViewSource.RtspLiveViewSource) source;
                onResume(rtspSource.uri());
                break;
            case Mjpeg:
                LiveViewSource.MjpegLiveViewSource mjpegSource = (LiveViewSource.MjpegLiveViewSource) source;
                // Shows the spinner while the stream connects; the started and completion
                // listeners below turn it off.
                isBuffering.onNext(true);
                frameByFrameSubscription = MjpegInputStream.read(mjpegSource.uri().toString())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(stream -> {
                            // The MjpegView is only built once the stream has opened, on the main
                            // thread, and fills the whole layout.
                            mjpegView = new MjpegView(getContext());
                            mjpegView.setDisplayMode(MjpegView.SIZE_FULLSCREEN);
                            mjpegView.setOnStartedListener(() -> isBuffering.onNext(false));
                            mjpegView.setOnCompletionListener(() -> {
                                        isBuffering.onNext(false);
                                        Timber.d("onCompletionListener called");
                                        // onPause stops and removes this same mjpegView, and
                                        // posting the listener call lets it run after this
                                        // callback has returned.
                                        onPause();
                                        if (listener != null) {
                                            post(() -> {
                                                        listener.onEndReached();
                                                    }
                                            );
                                        }
                                    }
                            );
                            addView(mjpegView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                            mjpegView.setSource(stream);
                        }, error -> {
                            if (listener != null) {
                                listener.onEndReached();
                            }
                        });
                break;
            case FrameByFrame:
                LiveViewSource.FrameByFrameLiveViewSource frameSource = (LiveViewSource.FrameByFrameLiveViewSource) source;
                Observable<Bitmap> frames = frameSource
                        .frames()
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe(() -> {
                            imageView.setVisibility(View.VISIBLE);
                            notConnectedText.setVisibility(View.GONE);
                        })
                        .doOnTerminate(() -> {
                            if (listener != null) {
                                listener.onEndReached();
                            }
                        });
                frameByFrameSubscription = frames
                        .subscribe(imageView::setImageBitmap, Timber::e);
                break;
            case DirectSurface:
                // The existing surface view is reused if a previous direct-surface session left
                // one attached.
                if (videoView == null) {
                    videoView = new SurfaceView(getContext());
                    addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                }
                videoView.setVisibility(View.VISIBLE);
                // Work waits until the surface exists, because configure needs a live
                // SurfaceHolder.
                videoView.getHolder().addCallback(new SurfaceHolder.Callback() {
                    @Override
                    public void surfaceCreated(SurfaceHolder holder) {
                        LiveViewSource.DirectSurfaceSource directSurfaceSource = (LiveViewSource.DirectSurfaceSource) source;
                        LiveViewSource.DirectSurfaceSource.DirectSurfaceConfiguration configuration = directSurfaceSource.configuration();
                        try {
                            // andThen starts rendering only after the configuration completable
                            // finishes. Normal completion is only logged, while an error tears the
                            // view down and informs the listener.
                            frameByFrameSubscription = configuration
                                    .configure(holder)
                                    .andThen(configuration.render())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(() -> Timber.d("stopped"), e -> {
                                        Timber.e(e, "Live View has stopped operation.");
                                        onPause();
                                        if (listener != null) {
                                            listener.onEndReached();
                                        }
                                    });
                        } catch (Throwable e) {
                            Timber.e(e);
                        }
                    }

                    @Override
                    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                    }

                    @Override
                    public void surfaceDestroyed(SurfaceHolder holder) {
                    }
                });
                break;
        }
    }

    private void onResume(Uri uri) {
        if (videoView == null) {
            videoView = new SurfaceView(getContext());
            addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        videoView.setVisibility(View.VISIBLE);
        // The SurfaceView is added after the layout's own children, so without this it would draw
        // over the spinner.
        bringChildToFront(progressBar);
        notConnectedText.setVisibility(View.GONE);
        startPlayback(uri);
    }

    /**
     * Every resource is null-checked and then set to null, so a second call does nothing; error
     * callbacks depend on this because they may call it again. Subscriptions are cancelled before
     * the player is released so that a pending reload timer cannot start a new player afterwards.
     */
    public void onPause() {
        notConnectedText.setVisibility(View.VISIBLE);
        Timber.d("LiveView:onPause");
        if (frameByFrameSubscription != null) {
            frameByFrameSubscription.unsubscribe();
            frameByFrameSubscription = null;
        }
        if (reloadSubscription != null) {
            reloadSubscription.unsubscribe();
            reloadSubscription = null;
        }
        releasePlayer();
        if (videoView != null) {
            // Removing the SurfaceView destroys its surface, and the next resume creates a fresh
            // one.
            removeView(videoView);
            videoView = null;
        }
        if (mjpegView != null) {
            mjpegView.stopPlayback();
            removeView(mjpegView);
            mjpegView = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // clear unsubscribes the progress-bar binding but leaves the composite usable. Nothing in
        // this class binds it again.
        compositeSubscription.clear();
    }

    public void showDisconnectedUi() {
        notConnectedText.setText(R.string.live_view_not_connected);
        notConnectedText.setVisibility(View.VISIBLE);
        // isBuffering is not changed, so a later buffering event can make the spinner visible
        // again.
        progressBar.setVisibility(View.GONE);
    }

    public void showWaitingUi() {
        notConnectedText.setText(R.string.waiting_for_connection);
        notConnectedText.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
    }

    public void setListener(LiveViewStatusListener listener) {
        this.listener = listener;
    }

    /**
     * Builds a new player on each call. The listeners capture uri so the retry timer can restart
     * the same stream.
     */
    private void startPlayback(Uri uri) {
        ijkPlayer = new IjkMediaPlayer();
        ijkPlayer.setOnInfoListener((player, what, extra) -> {
            Timber.d("what: %d, extra: %d", what, extra);
            // On buffering start a three-second timer begins. If buffering ends at 2 s the timer
            // is cancelled; if no end arrives by 3 s the player is released and rebuilt. A second
            // start before either outcome restarts the count from zero.
            if (what == IMediaPlayer.MEDIA_INFO_BUFFERING_START) {
                isBuffering.onNext(true);
                // A second buffering start restarts the timer; the reload runs on the main thread.
                if (reloadSubscription != null) {
                    reloadSubscription.unsubscribe();
                }
                reloadSubscription = Observable.just(true)
                        .delay(3, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                        .doOnNext(b -> Timber.d("Playback did not start after 3 seconds, now trying again"))
                        .subscribe(b -> {
                            releasePlayer();
                            startPlayback(uri);
                        });
            } else if (what == IMediaPlayer.MEDIA_INFO_BUFFERING_END) {
                isBuffering.onNext(false);
                if (reloadSubscription != null) {
                    reloadSubscription.unsubscribe();
                    reloadSubscription = null;
                }
            } else if (what == IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                isBuffering.onNext(false);
            }
            // Returning true marks every info event as handled.
            return true;
        });
        ijkPlayer.setOnErrorListener((player, what, extra) -> {
                    Timber.e("error: %d, %d", what, extra);
                    // The listener is told before teardown, and onPause then releases this same
                    // player from inside its own callback.
                    if (listener != null) {
                        listener.onEndReached();
                    }
                    onPause();
                    return true;
                }
        );
        ijkPlayer.setOnCompletionListener(
                player -> {
                    if (listener != null) {
                        listener.onEndReached();
                    }
                    onPause();
                }
        );
        ijkPlayer.setOnPreparedListener(
                player -> {
                    // If onPause ran before preparation finished, videoView is null and playback
                    // does not start.
                    if (videoView != null) {
                        ijkPlayer.setDisplay(videoView.getHolder());
                        ijkPlayer.start();
                    }
                });
        try {
            // A failure to set the source gets the same handling as a playback error: notify, then
            // tear down.
            ijkPlayer.setDataSource(getContext(), uri);
            ijkPlayer.prepareAsync();
        } catch (IOException e) {
            Timber.e(e);
            if (listener != null) {
                listener.onEndReached();
            }
            onPause();
        }
    }

    void releasePlayer() {
        if (ijkPlayer != null) {
            // Stop, reset and then release, and setting the field to null makes later calls do
            // nothing.
            ijkPlayer.stop();
            ijkPlayer.reset();
            ijkPlayer.release();
            ijkPlayer = null;
        }
    }

    /**
     * One callback covers every way a session ends: completion, playback error, stream termination
     * or failure to open.
     */
    public interface LiveViewStatusListener {
        void onEndReached();
    }
}
