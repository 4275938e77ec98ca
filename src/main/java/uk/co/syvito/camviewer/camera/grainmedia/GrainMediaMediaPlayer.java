package uk.co.syvito.camviewer.camera.grainmedia;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.SparseArray;
import android.view.Surface;
import android.view.SurfaceHolder;

import cn.samntd.dvrlinker.device.tool.AVAPIs;

import com.google.auto.value.AutoValue;

import java.io.FileDescriptor;
import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicReference;

import rx.Single;
import rx.functions.Action0;
import rx.subscriptions.CompositeSubscription;

import timber.log.Timber;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.MediaInfo;
import tv.danmaku.ijk.media.player.misc.IMediaDataSource;
import tv.danmaku.ijk.media.player.misc.ITrackInfo;

import uk.co.syvito.camviewer.service.AbstractServiceMediaPlayer;

/**
 * Media player that plays a camera-side video by sending numbered commands through
 * GrainMediaCameraService and decoding streamed frames locally. Frames flow from the receiver
 * thread into queues that the decoder and converter threads drain.
 */
public class GrainMediaMediaPlayer extends AbstractServiceMediaPlayer<GrainMediaCameraService> implements IMediaPlayer{
    private Uri uri;

    // Store the current position of the video so the player will return it when requested
    private AtomicReference<Long> currentPosition = new AtomicReference<>(0L);

    private CompositeSubscription subscription = new CompositeSubscription();

    private VideoInfo info = null;

    /**
     * Written by the frame receiver and drained by the video decoder. Seeking clears it so stale
     * frames from the old position are not shown.
     */
    private ConcurrentLinkedQueue<byte[]> recordQueue = new ConcurrentLinkedQueue<>();
    private ConcurrentLinkedQueue<byte[]> audioAacQueue = new ConcurrentLinkedQueue<>();
    /**
     * Filled by the SamMedia audio callback with decoded output and drained by AudioDecoderThread.
     */
    private ConcurrentLinkedQueue<byte[]> audioPcmQueue = new ConcurrentLinkedQueue<>();
    private String deviceIp;

    private SamMedia samMedia;
    private Surface surface;
    private PlayerHandler handler = new PlayerHandler(this);
    private FrameReceiverThread socketThread;
    private VideoDecoderThread videoDecoderThread;
    private AudioConverterThread audioConverterThread;
    private AudioDecoderThread audioDecoderThread;
    /**
     * Only written in prepareAsync, start, stop, pause and seekTo; start returns early while it is
     * true, and stop and pause return early while it is false.
     */
    private boolean isPlaying;

    public GrainMediaMediaPlayer(SparseArray services) {
        super(services);
    }

    /**
     * This is how the player gets the surface from view for rendering.
     *
     * @param sh The holder of the surface to render on
     */
    @Override
    public void setDisplay(SurfaceHolder sh) {
        this.surface = sh.getSurface();
        if (samMedia != null) {
            samMedia.setSurface(this.surface);
        }
    }

    /**
     * Set the data source of the player. It checks that the CameraService is available for command exchange. Only the Uri parameter is used
     *
     * @param context The context
     * @param uri The Uri, the real video path is the Uri.getPath()
     * @throws IOException Not used
     * @throws IllegalArgumentException If no camera service is available
     * @throws SecurityException Not used
     * @throws IllegalStateException Not used
     */
    @Override
    public void setDataSource(Context context, Uri uri) throws IOException, IllegalArgumentException, SecurityException, IllegalStateException {
        injectService(uri);
    }

    /**
     * Set the data source of the player. It checks that the CameraService is available for command exchange. Only the Uri parameter is used
     *
     * @param context The context
     * @param uri The Uri, the real video path is the Uri.getPath()
     * @param headers Not used
     * @throws IOException Not used
     * @throws IllegalArgumentException If no camera service is available
     * @throws SecurityException Not used
     * @throws IllegalStateException Not used
     */
    @Override
    public void setDataSource(Context context, Uri uri, Map<String, String> headers) throws IOException, IllegalArgumentException, SecurityException, IllegalStateException {
        injectService(uri);
    }

    @Override
    public void setDataSource(FileDescriptor fd) throws IOException, IllegalArgumentException, IllegalStateException {
        throw new IllegalArgumentException("Not supported.");
    }

    /**
     * Not supported now.
     *
     * @param path The path
     * @throws IOException Not used
     * @throws IllegalArgumentException Always, as this is not supported
     * @throws SecurityException Not used
     * @throws IllegalStateException Not used
     */
    @Override
    public void setDataSource(String path) throws IOException, IllegalArgumentException, SecurityException, IllegalStateException {
        throw new IllegalArgumentException("Not supported.");
    }

    /**
     * Not supported now
     *
     * @param mediaDataSource to set
     */
    @Override
    public void setDataSource(IMediaDataSource mediaDataSource) {
        throw new IllegalArgumentException("Not supported.");
    }

    /**
     * Get the current data source
     *
     * @return The data source
     */
    @Override
    public String getDataSource() {
        // Throws NullPointerException if no setDataSource(Context, Uri) call has succeeded,
        // because uri is only set there.
        return this.uri.toString();
    }

    /**
     * Ask the camera for the info of the video at the uri path and parse its duration, height, state and width.
     * The media is then initialised for the matching stream and the prepared listener is notified.
     * Afterwards the device IP is fetched and the frame receiver and the video and audio decoder threads are started.
     */
    @Override
    public void prepareAsync() throws IllegalStateException {
        Timber.d("Prepare Async");
        // The camera replies with "duration,height,state,width"; any other field count fails the
        // Single. For example, "60,1080,0,1920" gives a 60 s video at 1920x1080. A non-numeric
        // field throws NumberFormatException.
        subscription.add(cameraService.transfer(179, uri.getPath()).subscribeOn(cameraService.provideCameraScheduler())
                .flatMap(s -> {
                    final String[] split = s.split(",");
                    if(split.length == 4){
                        return Single.just(VideoInfo.create(Integer.parseInt(split[0]),Integer.parseInt(split[1]),Integer.parseInt(split[2]),Integer.parseInt(split[3])));

                    }
                    return Single.error(new RuntimeException("Video info failed"));
                })
                .doOnSuccess(info -> this.info = info)
                .subscribe(info -> {
                    // An unsupported resolution gives index -1, so initMedia creates SamMedia
                    // without initialising video or audio.
                    int streamIndex = getStreamIndex(info.width(),info.height());
                    initMedia(streamIndex);
                    // Marked as playing before any thread exists, so a start() right after prepare
                    // returns early instead of touching the still-null decoder threads.
                    isPlaying = true;
                    Timber.d("videoInfo: %s", info);
                    if(handler != null) {
                        handler.sendEmptyMessage(GrainMediaMediaPlayer.MSG_PREPARED);
                    }
                    // The receiver and decoder threads are only created once the device IP
                    // arrives. Until then start, stop and pause skip the missing threads and only
                    // send command 210, which pauses or resumes the camera's frames.
                    subscription.add(cameraService.api().subscribeOn(cameraService.provideCameraScheduler())
                            .map(AVAPIs::IOCTL_GET_DeviceIp)
                            .subscribe(deviceIp -> {
                                this.deviceIp = deviceIp;
                                socketThread = new FrameReceiverThread(deviceIp,recordQueue,audioAacQueue);
                                socketThread.start();

                                videoDecoderThread = new VideoDecoderThread(samMedia,recordQueue,info.duration(),handler);
                                videoDecoderThread.start();

                                audioConverterThread = new AudioConverterThread(samMedia,audioAacQueue);
                                audioConverterThread.start();

                                audioDecoderThread = new AudioDecoderThread(audioPcmQueue);
                                audioDecoderThread.start();

                            }, e -> Timber.e(e, "error")));


                }, e-> Timber.e(e, "error")));
    }

    /**
     * Start playing the video. It resumes the decoder threads and sends command 210 to the camera.
     *
     * @throws IllegalStateException Not used
     */
    @Override
    public void start() throws IllegalStateException {

        Timber.d( "start");
        // Guards against sending command 210 twice. Start, stop and pause all send the same
        // command, so the camera is expected to see it as a toggle, and doubling it would invert
        // the state.
        if(isPlaying) {
            return;
        }
        if(videoDecoderThread != null) videoDecoderThread.setPaused(false);
        if(audioDecoderThread != null) audioDecoderThread.setPaused(false);

            subscription.add(cameraService.transfer(210).subscribeOn(cameraService.provideCameraScheduler()).subscribe(s -> {}, e -> Timber.e(e)));


        isPlaying = true;
    }

    /**
     * Stop the video. It pauses the decoder threads and sends command 210 to the camera.
     */
    @Override
    public void stop() throws IllegalStateException {

        Timber.d( "stop");
        if(!isPlaying ) {
            return;
        }

        if(videoDecoderThread != null) videoDecoderThread.setPaused(true);
        if(audioDecoderThread != null) audioDecoderThread.setPaused(true);
        subscription.add(cameraService.transfer(210).subscribeOn(cameraService.provideCameraScheduler()).subscribe(s -> {}, e -> Timber.e(e)));

        isPlaying = false;
    }

    /**
     * Pause the player by pausing the decoder threads and sending command 210 to the camera.
     */
    @Override
    public void pause() throws IllegalStateException {

        Timber.d( "pause");
        if(!isPlaying ) {
            return;
        }
        if(videoDecoderThread != null) videoDecoderThread.setPaused(true);
        if(audioDecoderThread != null) audioDecoderThread.setPaused(true);
        subscription.add(cameraService.transfer(210).subscribeOn(cameraService.provideCameraScheduler()).subscribe(s -> {}, e -> Timber.e(e)));


        isPlaying = false;
    }

    /**
     * Get the video width of the video
     *
     * @return The video width
     */
    @Override
    public int getVideoWidth() {
        return info != null ? info.width() : -1;
    }

    /**
     * Get the video height of the video
     *
     * @return The video height
     */
    @Override
    public int getVideoHeight() {
        return info != null ? info.height() : -1;
    }

    /**
     * If the video is playing
     *
     * @return The playing status
     */
    @Override
    public boolean isPlaying() {
        return isPlaying;
    }

    /**
     * Seek to the given position and notify the seek complete listener
     *
     * @param position The position to seek
     * @throws IllegalStateException Not used
     */
    @Override
    public void seekTo(long position) throws IllegalStateException {

        // The camera takes the seek position in whole seconds, so 12345 ms is sent as "path:12".
        // The sub-second part is lost here and in the stored position.
        subscription.add(cameraService.transfer(209, uri.getPath()+":"+position/1000)
                .doOnSubscribe(new Action0() {
                    @Override public void call() {
                        Timber.d("Clear the queue");
                        // Runs before the command goes out, so no frames buffered from the old
                        // position reach the decoders after the seek.
                        audioAacQueue.clear();
                        audioPcmQueue.clear();
                        recordQueue.clear();
                    }
                }).subscribeOn(cameraService.provideCameraScheduler()).subscribe(s -> {
                    Timber.d("Seeking is completed");
                    this.currentPosition.set(position /1000);
                    // Forced to true so that the pause() below is not skipped. This leaves the
                    // player paused at the new position, with the camera told via command 210.
                    isPlaying = true;
                    pause();
                    if(onSeekCompleteListener != null) {
                        onSeekCompleteListener.onSeekComplete(this);
                    }
                }, e -> {
                    Timber.e(e);
                    if(onErrorListener != null){
                        // -99 and 99 are this player's own codes for a failed seek.
                        onErrorListener.onError(this,-99,99);
                    }
                }));


    }

    /**
     * Get the current position of the video
     *
     * @return The current position of the video
     */
    @Override
    public long getCurrentPosition() {
        // currentPosition holds seconds, so the result is always a whole multiple of 1000 ms.
        return currentPosition.get() * 1000;
    }

    /**
     * Get the duration of the video
     *
     * @return The duration
     */
    @Override
    public long getDuration() {
        // The camera reports duration in seconds; it is converted to ms here. Before prepare this
        // returns -1.
        return info != null ? info.duration()*1000 : -1;
    }

    /**
     * Release everything and unregister all listeners.
     */
    @Override
    public void release() {
        // Subscriptions are cleared before command 180 is added, so that command is not cancelled
        // by this clear.
        subscription.clear();
        if(socketThread != null){
            socketThread.stopSocketThread();
            socketThread = null;
        }
        if(videoDecoderThread != null){
            videoDecoderThread.stopVideoDecoderThread();
            videoDecoderThread = null;
        }
        if(audioConverterThread != null){
            audioConverterThread.stopAudioConverterThread();
            audioConverterThread = null;
        }

        if(audioDecoderThread != null){
            audioDecoderThread.stopAudioDecoderThread();
            audioDecoderThread = null;
        }

        subscription.add(cameraService.transfer(180).subscribeOn(cameraService.provideCameraScheduler()).subscribe(s -> {}, e -> Timber.e(e)));

        if(handler != null){
            // Drops pending completion, prepared and position messages so none reach listeners
            // after release.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }

        if (samMedia != null) {
            samMedia.releaseVideo();
        }
        samMedia = null;

        // Listeners are nulled last, so any callback already running on the handler sees them
        // disappear only after teardown.
        onPreparedListener = null;
        onCompletionListener = null;
        onBufferingUpdateListener = null;
        onSeekCompleteListener = null;
        onVideoSizeChangedListener = null;
        onErrorListener = null;
        onInfoListener = null;
        onTimedTextListener = null;
    }

    @Override
    public void reset() {
        // Only cancels pending camera requests. Threads, SamMedia and listeners stay alive.
        subscription.clear();
    }

    /**
     * Set the on prepared listener
     *
     * @param listener The listener to set
     */
    @Override
    public void setOnPreparedListener(OnPreparedListener listener) {
        this.onPreparedListener = listener;
    }

    /**
     * Set the completion listener
     *
     * @param listener The listener to set
     */
    @Override
    public void setOnCompletionListener(OnCompletionListener listener) {
        this.onCompletionListener = listener;
    }

    /**
     * Set the buffering listener
     *
     * @param listener The listener to set
     */
    @Override
    public void setOnBufferingUpdateListener(OnBufferingUpdateListener listener) {
        this.onBufferingUpdateListener = listener;
    }

    /**
     * Set the on seek complete listener
     *
     * @param listener The listener to set
     */
    @Override
    public void setOnSeekCompleteListener(OnSeekCompleteListener listener) {
        this.onSeekCompleteListener = listener;
    }

    /**
     * Set the video size changed listener
     *
     * @param listener The listener to set
     */
    @Override
    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener) {
        this.onVideoSizeChangedListener = listener;
    }

    /**
     * Set the error listener.
     *
     * @param listener The listener to set
     */
    @Override
    public void setOnErrorListener(OnErrorListener listener) {
        this.onErrorListener = listener;
    }

    /**
     * Set the info listener
     *
     * @param listener The listener to set
     */
    @Override
    public void setOnInfoListener(OnInfoListener listener) {
        this.onInfoListener = listener;
    }

    /**
     * Set the timed text listener. Not used.
     *
     * @param listener The listener to set
     */
    @Override
    public void setOnTimedTextListener(OnTimedTextListener listener) {
        this.onTimedTextListener = listener;
    }

    // ----------------------------- Others

    /**
     * Get the track info. Not supported.
     *
     * @return An empty array
     */
    @Override
    public ITrackInfo[] getTrackInfo() {
        return new ITrackInfo[0];
    }

    /**
     * Set the surface of the player so we can render the video
     *
     * @param surface A Surface instance
     */
    @Override
    public void setSurface(Surface surface) {
        this.surface = surface;
        if(samMedia != null) {
            samMedia.setSurface(this.surface);
        }
    }

    private OnPreparedListener onPreparedListener;

    private OnCompletionListener onCompletionListener;

    private OnBufferingUpdateListener onBufferingUpdateListener;

    private OnSeekCompleteListener onSeekCompleteListener;

    private OnVideoSizeChangedListener onVideoSizeChangedListener;

    private OnErrorListener onErrorListener;

    private OnInfoListener onInfoListener;

    private OnTimedTextListener onTimedTextListener;

    /**
     * What values the handler understands. VideoDecoderThread receives the handler and is expected
     * to post them.
     */
    static final int MSG_COMPLETED = 0;
    static final int MSG_UPDATEDECODETIME = 1;
    private static final int MSG_PREPARED = 2;

    /**
     * Check that the CameraService is available and store the uri of the video
     *
     * @param uri The uri of the video
     * @throws IllegalArgumentException If no camera service is available
     */
    private void injectService(Uri uri) throws IllegalArgumentException {
        // Fails fast so the later casts and transfer calls on cameraService cannot hit null.
        if (cameraService == null){
            throw new IllegalArgumentException("Can not inject camera service.");
        }
        this.uri = uri;
    }

    /**
     * Creates SamMedia once per player; later calls keep the first configuration even if
     * streamIndex differs. The surface is attached here if it was set before prepare finished.
     */
    private void initMedia(int streamIndex) {
            if (samMedia == null) {
                samMedia = new SamMedia();
                samMedia.setAudioCallBack(pcm -> {
                    audioPcmQueue.add(pcm);
                });

                try {
                    if (streamIndex == 0) {
                        samMedia.initVideo(1920, 1080, null, 0);
                        samMedia.initAudio();
                    } else if (streamIndex == 1) {
                        samMedia.initVideo(1280, 720, null, 1);
                        samMedia.initAudio();
                    } else if (streamIndex == 2) {
                        samMedia.initVideo(848, 480, null, 2);
                        samMedia.initAudio();
                    }
                    if (this.surface != null) {
                        samMedia.setSurface(this.surface);
                    }
                } catch (IOException e) {
                    // An initialisation failure is only logged, so prepare still reports success.
                    e.printStackTrace();
                }
            }
        }

    /**
     * Maps the camera's resolution to the stream index used by SamMedia.initVideo. Only the exact
     * sizes 1920x1080, 1280x720 and 848x480 are recognised.
     */
    private int getStreamIndex(int width, int height) {
        if(width == 1920 && height == 1080) return 0;
        else if(width == 1280 && height == 720) return 1;
        else if(width == 848 && height == 480) return 2;
        return -1;
    }



    @Override
    public void setScreenOnWhilePlaying(boolean screenOn) {

    }

    @Override
    public void setAudioStreamType(int streamtype) {

    }

    @Override
    public void setLooping(boolean looping) {

    }

    @Override
    public boolean isLooping() {
        return false;
    }

    @Override
    public void setVolume(float leftVolume, float rightVolume) {

    }

    @Override
    public int getAudioSessionId() {
        return 0;
    }

    @Override
    public MediaInfo getMediaInfo() {
        return null;
    }

    @Override
    public void setKeepInBackground(boolean keepInBackground) {

    }

    @Override
    public int getVideoSarNum() {
        return 0;
    }

    @Override
    public int getVideoSarDen() {
        return 0;
    }

    @Override
    public void setWakeMode(Context context, int mode) {

    }

    @Override
    public void setLogEnabled(boolean enable) {

    }

    @Override
    public boolean isPlayable() {
        return false;
    }
    /**
     * Runs on the thread that created the player, so listener callbacks arrive on that thread.
     */
    static class PlayerHandler extends Handler {
        private GrainMediaMediaPlayer player;
        public PlayerHandler(GrainMediaMediaPlayer player){
            this.player = player;
        }
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_COMPLETED:
                    if(player.onCompletionListener != null){
                        player.onCompletionListener.onCompletion(player);
                    }
                    break;
                case MSG_PREPARED:
                    if(player.onPreparedListener != null){
                        player.onPreparedListener.onPrepared(player);
                    }
                    break;
                case MSG_UPDATEDECODETIME:
                    // msg.obj must be a Long; any other type throws ClassCastException here. The
                    // case falls through into default, which only breaks.
                    player.currentPosition.lazySet((Long)msg.obj);
                default:
                    break;

            }
        }
    }
    /**
     * Field order in create matches the camera reply order: duration, height, state, width.
     */
    @AutoValue
    static abstract class VideoInfo{
        abstract int duration();
        abstract int height();
        abstract int state();
        abstract int width();

        static VideoInfo create(int duration, int height, int state, int width){
            return new AutoValue_GrainMediaMediaPlayer_VideoInfo(duration,height,state, width);
        }
    }
}
