/*
 * Controls a dash camera over a native command channel and over plain network sockets. Settings,
 * status, recording, file listing, locking, deleting and durations each send a numbered command
 * through transfer. transfer connects lazily through api(), waits a fixed 200 ms and then reads
 * the reply as text. Videos and thumbnails are fetched over HTTP on port 9000, live view reads
 * length-prefixed frames from TCP port 9002, and firmware is pushed over TCP port 9102. Parsed
 * device status, raw file-list pages and video durations are cached in plain fields. Those caches
 * are read when caching is enabled and emptied after any operation that changes the camera's
 * state.
 */
package uk.co.syvito.camviewer.camera.grainmedia;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.TrafficStats;
import android.net.Uri;
import android.support.v4.util.Pair;
import android.view.SurfaceHolder;

import cn.samntd.dvrlinker.device.tool.AVAPIs;

import com.annimon.stream.Objects;
import com.annimon.stream.Optional;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

import rx.Completable;
import rx.Emitter;
import rx.Observable;
import rx.Scheduler;
import rx.Single;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.observables.SyncOnSubscribe;
import rx.schedulers.Schedulers;

import timber.log.Timber;

import uk.co.syvito.camviewer.R;
import uk.co.syvito.camviewer.SupportedModels;
import uk.co.syvito.camviewer.camera.TrafficStatsTaggedSocketFactory;
import uk.co.syvito.camviewer.camera.grainmedia.h264.H264SurfaceRenderFunc1;
import uk.co.syvito.camviewer.model.Camera;
import uk.co.syvito.camviewer.model.CameraStatus;
import uk.co.syvito.camviewer.model.DownloadProgress;
import uk.co.syvito.camviewer.model.RemoteVideo;
import uk.co.syvito.camviewer.model.Video;
import uk.co.syvito.camviewer.retrofit.camera.VideoListVariationExtractor;
import uk.co.syvito.camviewer.service.AbstractCameraService;
import uk.co.syvito.camviewer.service.CameraServiceException;
import uk.co.syvito.camviewer.service.LiveViewSource;
import uk.co.syvito.camviewer.service.PlaybackSource;
import uk.co.syvito.camviewer.settings.AbstractSetting;
import uk.co.syvito.camviewer.settings.ActionSetting;
import uk.co.syvito.camviewer.settings.BooleanSetting;
import uk.co.syvito.camviewer.settings.DateSetting;
import uk.co.syvito.camviewer.settings.InfoSetting;
import uk.co.syvito.camviewer.settings.LovSetting;
import uk.co.syvito.camviewer.settings.Setting;
import uk.co.syvito.camviewer.settings.TextSetting;
import uk.co.syvito.camviewer.util.DateUtils;
import uk.co.syvito.camviewer.util.FileUtils;
import uk.co.syvito.camviewer.util.NextbaseInfoParser;
import uk.co.syvito.camviewer.util.SupportUtils;
import uk.co.syvito.camviewer.util.h264.H264Reader;

/**
 * Most public operations are wrapped with the base class's thread and busy composers. The cache
 * fields are plain fields, written from chain callbacks on whichever thread those callbacks run.
 */
public class GrainMediaCameraService extends AbstractCameraService {

    /**
     * Produces 14 zero-padded digits, year to second, with no separators. It builds the timestamp
     * text sent with command 172 for both the Date/Time settings and the time sync action.
     */
    private static DateFormat DATE_TIME_FORMAT_OUT =
            new SimpleDateFormat("yyyyMMddHHmmss", Locale.US);

    // Reads a little-endian 32-bit integer
    private static int byteToInt(byte[] input, int offset) {
        // Each shifted byte is masked because Java sign-extends bytes: a raw 0x80 shifted left 8
        // would otherwise set every high bit. For example, bytes 0x10, 0x02, 0x00, 0x00 give
        // 0x0210 = 528. A top byte of 0x80 or more yields a negative int, which the frame reader
        // rejects.
        return ((input[offset] & 0xff) | ((input[offset + 1] << 8) & 0xff00)
                | ((input[offset + 2] << 16) & 0xff0000) | ((input[offset + 3] << 24) & 0xff000000));
    }

    /**
     * Maps the camera's numeric G-sensor code to a localized label, inserted 3 down to 0. Because
     * it is a LinkedHashMap, the options are offered high, medium, low, off. It is read forward to
     * display the current value and searched by label when a change is sent back.
     */
    private final Map<Integer, String> gSensorSensitivityMap = new LinkedHashMap<>();

    /**
     * Maps language codes 0 to 9 to locales, in insertion order. Reading shows a locale's display
     * name, while updating finds the code by matching each locale's display language in the
     * default locale.
     */
    private final Map<Integer, Locale> languageMap = new LinkedHashMap<>();

    /**
     * Holds the finished JPEG thumbnails, named after the video, and the temporary downloads made
     * while building them.
     */
    private final File cacheDir;

    private final Context context;

    /**
     * Wraps the single-thread executor, so work scheduled here runs one task at a time.
     * provideCameraScheduler returns it, and release() posts onto the same executor.
     */
    private final Scheduler scheduler;

    private final ExecutorService executor;

    /**
     * Has its own thread so blocking socket reads for live view frames do not occupy the camera
     * thread.
     */
    private final Scheduler liveViewScheduler;
    /**
     * Has its own thread for the blocking HTTP download loop in downloadVideo.
     */
    final Scheduler downloadScheduler;

    /**
     * Native connection handle, created by api() on first use. release() nulls it, and so does an
     * interrupted connect; null means the next api() call reconnects from scratch.
     */
    private AVAPIs api;

    /**
     * When false, the status, file-list, duration and thumbnail lookups skip their caches and
     * fetch again. Fetched results are still stored, so re-enabling serves the latest values.
     */
    private boolean cacheEnabled = true;

    /**
     * Last status parsed from command 192. Every operation that changes the camera empties it so
     * the next read fetches it again.
     */
    private Optional<DeviceStatus> deviceStatusCache = Optional.empty();


    /**
     * Durations in seconds from command 156, keyed by the video's base path, the part before the
     * first '-'.
     */
    private Map<String, Float> videoDurationCache = new HashMap<>();

    /**
     * Raw reply strings of every page from both list commands, in fetch order. getAllFiles parses
     * them again on each call.
     */
    private Optional<List<String>> fileListResponsesCache = Optional.empty();

    /**
     * When null, saveH264Frame does nothing; otherwise each downloaded thumbnail frame is also
     * copied here.
     */
    private File h264FramesCopyDirectory;

    /**
     * Shared by video downloads and thumbnail fetches; its sockets come from a factory that tags
     * them for traffic accounting.
     */
    private final OkHttpClient okHttpClient;

    public GrainMediaCameraService(Context context) {
        this.cacheDir = context.getExternalCacheDir();
        this.context = context;
        // Kept as a field, not only as a scheduler, so release() can queue its teardown directly
        // behind other camera work.
        executor = Executors.newSingleThreadExecutor();
        scheduler = Schedulers.from(executor);
        // Downloads and live view each get a dedicated single thread, so a long transfer never
        // blocks the other or the command thread.
        downloadScheduler = Schedulers.from(Executors.newSingleThreadExecutor());
        liveViewScheduler = Schedulers.from(Executors.newSingleThreadExecutor());


        okHttpClient = new OkHttpClient.Builder()
                .addInterceptor(new HttpLoggingInterceptor())
                .socketFactory(new TrafficStatsTaggedSocketFactory())
                .build();

        // Inserted from highest to off so the list of choices shown to the user keeps that order.
        gSensorSensitivityMap.put(3, context.getString(R.string.setting_g_sensor_high));
        gSensorSensitivityMap.put(2, context.getString(R.string.setting_g_sensor_med));
        gSensorSensitivityMap.put(1, context.getString(R.string.setting_g_sensor_low));
        gSensorSensitivityMap.put(0, context.getString(R.string.setting_g_sensor_off));

        // The integer key is the code the camera reports and accepts; insertion order fixes the
        // order of the language choices.
        languageMap.put(0, Locale.ENGLISH);
        languageMap.put(1, new Locale("da"));
        languageMap.put(2, Locale.GERMAN);
        languageMap.put(3, new Locale("es"));
        languageMap.put(4, Locale.FRENCH);
        languageMap.put(5, Locale.ITALIAN);
        languageMap.put(6, new Locale("nl"));
        languageMap.put(7, new Locale("no"));
        languageMap.put(8, new Locale("fi"));
        languageMap.put(9, new Locale("sv"));

        Timber.d("Grain media camera service initialized.");
    }

    /**
     * Only changes whether caches are read; it does not clear anything already cached.
     */
    public void setCacheEnabled(boolean enabled) {
        cacheEnabled = enabled;
    }

    public void release() {
        // Runs on the camera executor so teardown waits for queued camera tasks instead of racing
        // a transfer in progress. Removing the device, de-initializing and nulling the field make
        // the next api() call build a fresh connection.
        executor.execute(() -> {
            Timber.d("Releasing the camera service, %s", Thread.currentThread());
            if (api != null) {
                api.Del_Device("Demo");
                api.IOCTL_DeInitialize();
                api = null;
            }
            Timber.d("Releasing the camera service - DONE");
        });
    }

    @Override
    public Single<SettingsManager> getSettingsManager() {
        // Each call builds a new manager whose methods read and write through this service's
        // commands and caches.
        return Single.just(new SettingsManager() {

            @Override
            public Observable<List<AbstractSetting>> retrieveCurrentSettings() {
                // Singles are cold, so command 224 is only sent when the flatMap below subscribes,
                // after the status is known. Its raw reply goes to the info parser for the system
                // information entry.
                final Single<String> audioRecordingStatusObservable = transfer(224);

                // Status comes first, possibly from cache, then the 224 reply; both are paired so
                // one mapping step can build every setting.
                return getDeviceStatusInternal()
                        .flatMap(deviceStatus -> audioRecordingStatusObservable.map(r -> Pair.create(deviceStatus, r)))
                        .map(pair -> {
                            final DeviceStatus deviceStatus = pair.first;
                            final String audioRecordingEnabled = pair.second;

                            List<AbstractSetting> settings = new ArrayList<>();
                            // The current label is found by the reported code; the choices are all
                            // labels in map order.
                            settings.add(LovSetting.create(Setting.GSensorSensitivity,
                                    gSensorSensitivityMap.get(deviceStatus.gSensorSetting()),
                                    gSensorSensitivityMap.values()));
                            // Displays each locale's full display name in the default locale, and
                            // the current one is picked by the reported language code.
                            settings.add(
                                    LovSetting.create(
                                            Setting.Language,
                                            languageMap.get(deviceStatus.language()).getDisplayName(),
                                            SupportUtils.toString(languageMap.values(), Locale::getDisplayName)));
                            settings.add(
                                    BooleanSetting.create(
                                            Setting.AudioRecordingEnabled,
                                            deviceStatus.isAudioRecordingEnabled()));
                            settings.add(
                                    BooleanSetting.create(Setting.ParkingModeEnabled,
                                            deviceStatus.isParkingModeEnabled()));
                            settings.add(
                                    BooleanSetting.create(Setting.AnnouncementsEnabled,
                                            deviceStatus.isAnnouncementsEnabled()));
                            settings.add(
                                    BooleanSetting.create(Setting.SoundsEnabled,
                                            deviceStatus.isDeviceSoundsEnabled()));
                            // Carries no value; applying it sends the phone's current clock to the
                            // camera.
                            settings.add(
                                    ActionSetting.create(Setting.SyncTimeDate));
                            // The Date and Time entries share one status date; on update each
                            // overwrites only its own fields of the camera's clock.
                            settings.add(
                                    DateSetting.create(Setting.Date, deviceStatus.date()));
                            settings.add(
                                    DateSetting.create(Setting.Time, deviceStatus.date()));
                            settings.add(
                                    TextSetting.create(Setting.NumberPlate, deviceStatus.numberPlate()));
                            settings.add(
                                    BooleanSetting.create(Setting.WifiDefaultOnEnabled,
                                            deviceStatus.wifiOnByDefault()));
                            settings.add(
                                    BooleanSetting
                                            .create(Setting.KeepSettingsAfterUpdateEnabled,
                                                    deviceStatus.isKeepSettingsAfterUpgradeEnabled()));
                            // Pairs the model name with the parsed text of the command 224 reply.
                            settings.add(
                                    InfoSetting.create(
                                            Setting.SystemInfo,
                                            deviceStatus.modelName(),
                                            NextbaseInfoParser.Companion
                                                    .convertFromRaw(context, audioRecordingEnabled)));
                            // Formatting is offered only while the status reports the SD card as
                            // Available.
                            settings.add(
                                    ActionSetting.create(
                                            Setting.FormatSdCard,
                                            deviceStatus.sdCardStatus() == SdCardStatus.Available,
                                            null));
                            // Factory reset is always enabled and carries a note that the camera
                            // will restart.
                            settings.add(ActionSetting.create(Setting.FactoryReset, true,
                                    context.getString(R.string.setting_will_cause_restart)));
                            return settings;
                        })
                        .toObservable()
                        .compose(cameraBusyComposer())
                        .compose(threadComposer());
            }

            @Override
            public Observable<AbstractSetting> updateSetting(AbstractSetting setting) {
                // Sends the command chosen by getUpdateSettingObservable, ignores its reply and
                // emits the same setting object it was given.
                return Observable.just(setting)
                        .doOnNext(requested -> Timber.d("Setting: %s", requested))
                        .flatMapSingle(requested -> getUpdateSettingObservable(setting)
                                .map(__ -> setting))
                        .doOnNext(updated -> {
                            // Runs only after the command succeeds, so a failed update leaves both
                            // caches as they were.
                            fileListResponsesCache = Optional.empty();
                            deviceStatusCache = Optional.empty();
                        })
                        .compose(cameraBusyComposer())
                        .compose(threadComposer())
                        .doOnNext(updated -> Timber.d("Setting done: %s", updated))
                        .map(updated -> setting);
            }

        });
    }

    /**
     * Picks a command from the setting's class and then its type. Any combination not matched
     * below falls through to Single.just(setting), which sends nothing. The return type is
     * Single<?> because callers only wait for completion and discard the reply.
     */
    private Single<?> getUpdateSettingObservable(AbstractSetting setting) {
        if (setting instanceof LovSetting) {
            final String currentValue = ((LovSetting) setting).getCurrentValue();
            if (setting.getType() == Setting.GSensorSensitivity) {
                // Reverse lookup from the chosen label to its code; a label not in the map gives
                // null, which skips to the end and sends nothing.
                final Integer settingCode = SupportUtils.getKeyByValue(gSensorSensitivityMap, currentValue);
                if (settingCode != null) {
                    return transfer(183, settingCode);
                }
            } else if (setting.getType() == Setting.Language) {
                // Matches by display language, not display name, comparing each locale rendered in
                // the default locale.
                Integer settingCode = SupportUtils.getKeyByValue(languageMap, currentValue, (locale) ->
                        locale.getDisplayLanguage(Locale.getDefault()));
                if (settingCode != null) {
                    return transfer(148, settingCode);
                }
            }
        }

        if (setting instanceof BooleanSetting) {
            final BooleanSetting booleanSetting = (BooleanSetting) setting;

            if (setting.getType() == Setting.AudioRecordingEnabled) {
                // Boolean settings travel as the text "1" or "0" through transfer(int, int).
                return transfer(190,
                        booleanSetting.getCurrentValue() ? 1 : 0);
            } else if (setting.getType() == Setting.ParkingModeEnabled) {
                return transfer(145,
                        booleanSetting.getCurrentValue() ? 1 : 0);
            } else if (setting.getType() == Setting.AnnouncementsEnabled) {
                return transfer(146,
                        booleanSetting.getCurrentValue() ? 1 : 0);
            } else if (setting.getType() == Setting.SoundsEnabled) {
                return transfer(147,
                        booleanSetting.getCurrentValue() ? 1 : 0);
            } else if (setting.getType() == Setting.WifiDefaultOnEnabled) {
                return transfer(149,
                        booleanSetting.getCurrentValue() ? 1 : 0);
            } else if (setting.getType() == Setting.KeepSettingsAfterUpdateEnabled) {
                return transfer(159,
                        booleanSetting.getCurrentValue() ? 1 : 0);
            }
        }

        if (setting instanceof TextSetting) {
            final TextSetting textSetting = (TextSetting) setting;
            if (setting.getType() == Setting.NumberPlate) {
                // The plate text is sent as entered, unchanged.
                return transfer(144, textSetting.getCurrentValue());
            }
        }

        if (setting instanceof DateSetting
                && (setting.getType() == Setting.Date || setting.getType() == Setting.Time)) {
            // Reads the camera's current clock from status, possibly cached, and copies in only
            // the edited fields, so the untouched part is kept. For example, with the camera at
            // 08:00:00 and a Time setting of 17:30:15, the camera keeps its date and the sent text
            // ends in 173015.
            return getDeviceStatusInternal().flatMap(deviceStatus -> {
                final Calendar currentTime = GregorianCalendar.getInstance();
                currentTime.setTime(deviceStatus.date());

                final Calendar newTime = GregorianCalendar.getInstance();
                newTime.setTime(((DateSetting) setting).getCurrentValue());

                if (setting.getType() == Setting.Time) {
                    currentTime.set(Calendar.HOUR_OF_DAY, newTime.get(Calendar.HOUR_OF_DAY));
                    currentTime.set(Calendar.MINUTE, newTime.get(Calendar.MINUTE));
                    currentTime.set(Calendar.SECOND, newTime.get(Calendar.SECOND));
                } else if (setting.getType() == Setting.Date) {
                    // Calendar.set only records fields and recomputes at getTime, so setting day
                    // before month does not change the result.
                    currentTime.set(Calendar.DATE, newTime.get(Calendar.DATE));
                    currentTime.set(Calendar.MONTH, newTime.get(Calendar.MONTH));
                    currentTime.set(Calendar.YEAR, newTime.get(Calendar.YEAR));
                }

                // Sends the merged clock as a 14-digit timestamp with command 172.
                return transfer(172,
                        DATE_TIME_FORMAT_OUT.format(currentTime.getTime()));
            });
        }

        if (setting instanceof ActionSetting) {
            if (setting.getType() == Setting.FactoryReset) {
                // Command 154 is sent only after 186 replies; 154 also follows a firmware upload.
                return transfer(186)
                        .flatMap(__ -> transfer(154));
            } else if (setting.getType() == Setting.FormatSdCard) {
                // Sends 185, then polls until the camera reports completion. The 20 second timeout
                // covers both the command and the polling.
                return transfer(185)
                        .flatMap(__ -> checkFormatSdCardStatus())
                        .timeout(20, TimeUnit.SECONDS)
                        .doOnUnsubscribe(() -> {
                            deviceStatusCache = Optional.empty();
                            fileListResponsesCache = Optional.empty();
                        });
            } else if (setting.getType() == Setting.SyncTimeDate) {
                // Uses the phone's current local time.
                final Date date = GregorianCalendar.getInstance().getTime();
                return transfer(172,
                        DATE_TIME_FORMAT_OUT.format(date));
            }
        }

        return Single.just(setting);
    }

    /**
     * Sends command 185 with parameter "s" once a second, starting one second after subscription.
     * A reply of "70" (case-insensitive) ends polling with FormatOk, and any other reply keeps it
     * going. Nothing here limits the polling, so the caller's timeout is what stops it.
     */
    private Single<SdCardFormatStatus> checkFormatSdCardStatus() {
        Observable<Optional<SdCardFormatStatus>> status = Observable.interval(1, TimeUnit.SECONDS)
                .flatMapSingle(aLong -> transfer(185, "s").map(r -> {
                    if ("70".equalsIgnoreCase(r)) {
                        return Optional.of(SdCardFormatStatus.FormatOk);
                    } else {
                        return Optional.<SdCardFormatStatus>empty();
                    }
                }));
        // take(1) unsubscribes the interval as soon as the first matching reply arrives.
        return status.filter(Optional::isPresent).take(1).toSingle().map(Optional::get);
    }

    @Override
    public Completable toggleRecording(boolean start) {
        Timber.d("toggleRecording: %b", start);
        return getDeviceStatusInternal().flatMapCompletable(deviceStatus -> {
            if (deviceStatus.sdCardStatus() != SdCardStatus.Available) {
                return Completable.error(new CameraServiceException(CameraServiceException.Error.SdCardUnavailable));
            }
            final int status = start ? 161 : 162;
            Timber.d("status: %d", status);
            if (deviceStatus.isRecording() == start) {
                return Completable.complete();
            }
            Timber.d("status: %d", status);
            return transfer(status).flatMapCompletable(r -> {
                // A reply that is not a decimal integer makes parseInt throw, which ends the
                // Completable with that error.
                final int statusCode = Integer.parseInt(r);
                switch (statusCode) {
                    case 1:
                        return Completable.complete();
                    case 2:
                        return Completable.error(new CameraServiceException(
                                CameraServiceException.Error.CommandFailed));
                    case 3:
                        return Completable.error(new CameraServiceException(
                                CameraServiceException.Error.SdCardUnavailable));
                }
                Timber.e("Unknown response code: %d", statusCode);
                return Completable.error(new CameraServiceException(CameraServiceException.Error.CommandFailed));
            }).doOnCompleted(() -> {
                fileListResponsesCache = Optional.empty();
                deviceStatusCache = Optional.empty();
            });
        }).compose(threadComposerCompletable()).compose(cameraBusyComposerCompletable());
    }

    @Override
    public Observable<Long> takePhoto() {
        // Photo capture is not offered by this camera type, so the error is returned without
        // contacting the device.
        return Observable.error(new CameraServiceException(CameraServiceException.Error.OperationNotSupported));
    }

    @Override
    public Observable<Long> getRemainingPhotos() {
        return Observable.error(new CameraServiceException(CameraServiceException.Error.OperationNotSupported));
    }

    @Override
    public Observable<Optional<Camera>> detect() {
        return getDeviceStatusInternal().map(deviceStatus -> {
            if (deviceStatus == null) {
                return Optional.<Camera>empty();
            }
            return Optional.ofNullable(SupportedModels.detect(deviceStatus.modelName()));
        })
                .compose(threadComposerSingle())
                .compose(cameraBusyComposerSingle())
                .toObservable();
    }

    @Override
    public Observable<CameraStatus> getStatus() {
        return getDeviceStatusInternal()
                .map(deviceStatus -> CameraStatus.create(deviceStatus.isRecording()))
                .compose(threadComposerSingle())
                .compose(cameraBusyComposerSingle())
                .toObservable();
    }

    /**
     * Cache first: the stored status is emitted only when caching is on and it is present.
     * Otherwise switchIfEmpty sends command 192 and parses the reply. An empty parse result makes
     * the final Optional::get fail the Single.
     */
    private Single<DeviceStatus> getDeviceStatusInternal() {
        Single<Optional<DeviceStatus>> internalMethodCall = transfer(192)
                .map(DeviceStatus::createFromResponse)
                .map(d -> {
                    // The fresh status is stored even while caching is disabled, so it is ready
                    // once caching is turned back on.
                    deviceStatusCache = Optional.ofNullable(d);
                    return deviceStatusCache;
                });

        // fromCallable defers reading the cache until subscription, so each subscriber sees the
        // cache as it is at that moment rather than when the chain was built.
        return Observable.fromCallable(() -> {
            if (cacheEnabled) {
                return deviceStatusCache;
            } else {
                return Optional.<DeviceStatus>empty();
            }
        })
        .filter(Optional::isPresent).switchIfEmpty(internalMethodCall.toObservable())
        .toSingle()
        .map(Optional::get);
    }

    @Override
    public Observable<SdCardStatus> getSdCardStatus() {
        return getDeviceStatusInternal().map(DeviceStatus::sdCardStatus)
                .compose(threadComposerSingle())
                .compose(cameraBusyComposerSingle())
                .toObservable();
    }

    @Override
    public Observable<Float> getVersion() {
        // The firmware version is parsed out of the same model name string used for detection.
        return getDeviceStatusInternal().map(deviceStatus -> SupportedModels
                .parseVersion(deviceStatus.modelName()))
                .compose(threadComposerSingle())
                .compose(cameraBusyComposerSingle())
                .toObservable();
    }

    @Override
    public Observable<LiveViewSource> prepareLiveView(LiveViewMode liveViewMode) {
        // Ensures a connection, sends command 160 with "2", then wraps a direct-surface
        // configuration. The status cache is emptied because live view changes the camera's state.
        return api()
                .flatMap(api -> transfer(160, "2"))
                .flatMapObservable(i -> Observable.just(LiveViewSource.newDirectSurfaceSource(getLiveViewConfiguration(api))))
                .doOnNext(source -> deviceStatusCache = Optional.empty())
                .compose(threadComposer())
                .compose(cameraBusyComposer());
    }

    /**
     * The configuration pairs an H.264 surface renderer at 848x480 with a frame stream read from
     * TCP port 9002 on the camera's IP.
     */
    private LiveViewSource.DirectSurfaceSource.DirectSurfaceConfiguration getLiveViewConfiguration(AVAPIs api) {

        return new LiveViewSource.DirectSurfaceSource.DirectSurfaceConfiguration() {

            // configure() hands this renderer its surface, and render() maps every received frame
            // through it.
            private H264SurfaceRenderFunc1 renderFunc = new H264SurfaceRenderFunc1(848, 480);

            // A SyncOnSubscribe with one state, the socket. The factory opens it, each next call
            // reads at most one frame, and the final action closes it on completion or
            // unsubscription.
            SyncOnSubscribe<Optional<Socket>, byte[]> singleState =
                    SyncOnSubscribe.createSingleState(() -> {
                        try {
                            // With no native handle the state is empty, and the first next call
                            // completes the stream at once.
                            if (api == null) {
                                return Optional.empty();
                            } else {
                                // The eight bytes written here, the four marker characters
                                // followed by four zeros, go out before any frame is read.
                                final Socket socket = new Socket(api.IOCTL_GET_DeviceIp(), 9002);
                                // A 32 KiB receive buffer matches the largest chunk read below;
                                // TCP no-delay sends the short opening bytes at once.
                                socket.setReceiveBufferSize(32768);
                                socket.setTcpNoDelay(true);
                                OutputStream out = socket.getOutputStream();
                                out.write(new byte[]{'S', 'Z', 'B', 'Z'});
                                out.write(new byte[]{0, 0, 0, 0});
                                out.flush();
                                return Optional.of(socket);
                            }
                        } catch (Throwable __) {
                            return Optional.empty();
                        }
                    }, (state, observer) -> {
                        // An empty state or an already closed socket ends the stream with
                        // completion, not an error.
                        if (!state.isPresent()) {
                            observer.onCompleted();
                            return;
                        }

                        final Socket socket = state.get();
                        if (socket.isClosed()) {
                            observer.onCompleted();
                            return;
                        }

                        try {
                            DataInputStream in = new DataInputStream(socket.getInputStream());

                            // Each frame starts with a 32-byte header; only bytes 4 to 7, the
                            // little-endian payload length, are used.
                            byte[] head = new byte[32];

                            int read_size = 0;

                            // read may return fewer bytes than asked, so it loops until all 32
                            // arrive; end of stream inside the header completes the stream.
                            while (read_size != head.length) {
                                int s = in.read(head, read_size, head.length - read_size);
                                if (s == -1) {
                                    Timber.e(" head input stream is return -1");
                                    observer.onCompleted();
                                    return;
                                }
                                read_size += s;
                            }

                            int iDataSize = byteToInt(head, 4);
                            // A header length with its top bit set decodes as negative and ends
                            // the stream with an IOException.
                            if (iDataSize < 0) {
                                observer.onError(new IOException("Invalid frame size: " + iDataSize));
                                return;
                            }

                            // Grow the frame buffer only as bytes actually arrive
                            final int chunkSize = Math.min(iDataSize, 32768);
                            // The chunk is at most 32768 bytes, so a header length cannot force a
                            // huge up-front allocation. For a 100000-byte frame it reads in pieces
                            // of up to 32768 into a growing buffer, while a 500-byte frame uses a
                            // 500-byte chunk. A zero length skips the loop and emits an empty
                            // array.
                            ByteArrayOutputStream data = new ByteArrayOutputStream(chunkSize);
                            byte[] chunk = new byte[chunkSize];

                            read_size = 0;

                            while (read_size != iDataSize) {
                                // Each read is capped at the bytes still owed, so the next frame's
                                // header is never consumed. For example, a 40000-byte frame reads
                                // 32768 and then 7232.
                                int s = in.read(chunk, 0, Math.min(chunk.length, iDataSize - read_size));
                                if (s == -1) {
                                    Timber.e(" head input stream is return -1");
                                    // The null item is dropped by render()'s nonNull filter; the
                                    // following next call then hits end of stream in the header
                                    // loop and completes.
                                    observer.onNext(null);
                                    return;
                                }
                                data.write(chunk, 0, s);
                                read_size += s;
                            }

                            observer.onNext(data.toByteArray());

                        } catch (IOException e) {
                            observer.onError(e);
                            return;
                        }
                    }, state -> state.executeIfPresent(socket -> {
                        try {
                            socket.close();
                        } catch (IOException e) {
                            Timber.e(e);
                        }
                    }));

            @Override
            public Completable configure(SurfaceHolder holder) {
                // Sets the surface on the live view thread, the same thread that subscribes to the
                // frame reader.
                return Completable.fromEmitter(emitter -> {
                    Timber.d("configuring the direct surface livev view");
                    renderFunc.setSurface(holder);
                    emitter.onCompleted();
                }).subscribeOn(liveViewScheduler);
            }

            @Override
            public Completable render() {
                // Socket reads happen on the live view thread, while observeOn moves decoding and
                // drawing onto the camera scheduler. observeOn requests frames in batches, so
                // reading can run ahead of rendering by its buffer. toCompletable discards the
                // frames and finishes when the socket stream ends. Unsubscribing runs the
                // renderer's cleanup and closes the socket through the SyncOnSubscribe final
                // action.
                return Observable.create(singleState)
                        .filter(Objects::nonNull)
                        .subscribeOn(liveViewScheduler)
                        .observeOn(scheduler)
                        .map(renderFunc)
                        .onBackpressureLatest()
                        .doOnUnsubscribe(renderFunc::cleanup)
                        .toCompletable().subscribeOn(Schedulers.newThread());

            }

        };
    }

    @Override
    public Completable shutdownLiveView() {
        // Connects if needed, sends command 175 and empties the status cache once the reply
        // arrives.
        return api()
                .flatMap(api -> transfer(175))
                .toCompletable()
                .doOnCompleted(() -> deviceStatusCache = Optional.empty())
                .compose(threadComposerCompletable())
                .compose(cameraBusyComposerCompletable());
    }

    @Override
    protected Scheduler provideCameraScheduler() {
        return scheduler;
    }

    @Override
    protected Scheduler provideMainThreadScheduler() {
        return AndroidSchedulers.mainThread();
    }

    @Override
    public Observable<List<Video>> getAllFiles() {
        return Observable.<List<String>>create(s -> {
            if (cacheEnabled) {
                fileListResponsesCache.executeIfPresent(s::onNext);
            }
            s.onCompleted();
        }, Emitter.BackpressureMode.LATEST)
                .switchIfEmpty(
                        Observable.concat(
                                fetchFilePages(194, 1, 0),
                                fetchFilePages(211, 1, 0))
                        .toList()
                        .doOnNext(response -> fileListResponsesCache =
                                Optional.of(response)))
                .map(response -> {
                    List<Video> r = new ArrayList<Video>();
                    for (String resp : response) {
                        // Each page is split on ';'; the loop stops before the last segment, so
                        // that segment is never taken as a file.
                        final String[] files = resp.split(";");
                        for (int i = 0; i < files.length - 1; ++i) {
                            final File file = new File(files[i]);
                            final String path = file.getPath();
                            // The name is the file name up to its first '-', the number is the
                            // text after its last '-', and the base path is the whole path up to
                            // its first '-'. For "dir/NAME-2" that gives name NAME, number 2 and
                            // base path dir/NAME. A last part that is not a number throws and
                            // fails the whole list.
                            final String[] nameAndVariation = file.getName().split("-");
                            final String name = nameAndVariation[0];
                            final int n = Integer.parseInt(nameAndVariation[nameAndVariation.length - 1]);
                            Optional<Date> date = DateUtils.parseDateFromFileName(name);
                            String basePath = path.split("-")[0];
                            if (date.isPresent()) {
                                // A video counts as protected when its base path contains
                                // "PROTECTED". The duration Single is lazy, so command 156 runs
                                // only if a caller subscribes to it.
                                r.add(RemoteVideo.create(name, basePath, n, date.get(),
                                        Single
                                                .just(basePath.contains("PROTECTED")),
                                        getDuration(basePath)));
                            }
                        }
                    }
                    return r;
                })
                .map(new VideoListVariationExtractor())
                .compose(threadComposer())
                .compose(cameraBusyComposer());

    }

    /**
     * Serves the duration from cache when enabled; otherwise sends command 156 with the base path,
     * parses the reply as a float and caches it. A parse or command failure gives 0, so a bad
     * duration never fails the file list.
     */
    private Single<Float> getDuration(String name) {
        return Observable
                .<Float>create(e -> {
                    Timber.d("Duration in cache: %b", videoDurationCache.containsKey(name));
                    if (cacheEnabled && videoDurationCache.containsKey(name)) {
                        e.onNext(videoDurationCache.get(name));
                    }
                    e.onCompleted();
                }, Emitter.BackpressureMode.LATEST).switchIfEmpty(
                        transfer(156, name)
                                .map(Float::parseFloat)
                                .doOnSuccess(f -> {
                                    videoDurationCache.put(name, f);
                                })
                                .toObservable())
                .defaultIfEmpty(0f)
                .onErrorReturn(e -> 0f)
                .toSingle().compose(this.<Float>threadComposerSingle());
    }

    /**
     * Fetches one page with the page number as text and, if more files remain, chains the next
     * page lazily after this one. For example, with a total of 120 and 50 files per page: page 1
     * gives 50, under 120, so page 2 is fetched; it brings the sum to 100, so page 3 is fetched;
     * that page adds 20, reaching 120, and fetching stops.
     */
    private Observable<String> fetchFilePages(int command, int startPage, int prev) {
        return transfer(command, Integer.toString(startPage))
                .toObservable().flatMap(r -> {
                    // The header holds "page : count : total" separated by ':'
                    final int firstOffset = r.indexOf(':');
                    final int nextOffset = r.indexOf(':', firstOffset + 1);
                    // A reply with fewer than two ':' characters fails the list with
                    // CommandFailed.
                    if (firstOffset == -1 || nextOffset == -1) {
                        Timber.e("!! Invalid response for page: %d, %s", startPage, r);
                        return Observable.error(
                                new CameraServiceException(CameraServiceException.Error.CommandFailed));
                    }

                    // The count is the text between the first and second ':', and the total is
                    // everything after the second ':', both trimmed.
                    final int count = Integer.parseInt(r.substring(firstOffset + 1, nextOffset).trim());
                    final int total = Integer.parseInt(r.substring(nextOffset + 1).trim());
                    final int next = prev + count;
                    if (next < total) {
                        // The recursive call is made only inside flatMap after a reply, and
                        // concatWith keeps the pages in order.
                        return Observable.just(r).concatWith(fetchFilePages(command, startPage + 1, next));
                    }

                    return Observable.just(r);
                });
    }

    @Override
    public Observable<Boolean> toggleFileLock(boolean lock, String filePath) {
        // Sends 152 to lock or 153 to unlock the given path, ignores the reply text, emits the
        // requested state and drops both caches.
        return transfer(lock ? 152 : 153, filePath)
                .flatMapObservable(r ->
                        Observable.just(lock))
                .doOnNext(__ -> {
                    fileListResponsesCache = Optional.empty();
                    deviceStatusCache = Optional.empty();
                })
                .compose(threadComposer())
                .compose(cameraBusyComposer());
    }

    @Override
    public Completable deleteFile(String filePath) {
        // Command 202 with the file path; both caches are dropped after the reply so the next list
        // fetch omits the file.
        return transfer(202, filePath)
                .toCompletable()
                .doOnCompleted(() -> {
                    fileListResponsesCache = Optional.empty();
                    deviceStatusCache = Optional.empty();
                })
                .compose(threadComposerCompletable())
                .compose(cameraBusyComposerCompletable());

    }

    @Override
    public Single<PlaybackSource> preparePlayback(Video v) {
        // Sends no command: it hands the custom player a "gm" scheme Uri carrying the video path,
        // and empties the status cache.
        return Single.just(PlaybackSource.newCustomPlayerSource(GrainMediaMediaPlayer.class,
                new Uri.Builder().scheme("gm").path(v.getPath()).build()))
                .doOnSuccess(__ -> deviceStatusCache = Optional.empty());
    }

    @Override
    public Observable<DownloadProgress> downloadVideo(Video video, File targetFile) {
        // While a download runs, command 208 is sent every 3 seconds on the camera thread, which
        // keeps camera commands flowing during the long HTTP transfer.
        Observable<?> keepAlive = Observable.interval(3, TimeUnit.SECONDS)
                .onBackpressureDrop()
                .flatMapSingle(s -> transfer(208)
                        .subscribeOn(scheduler));

        // Both references are cleared with getAndSet(null), so whichever of cancellation, finally,
        // terminate or unsubscribe acts first does the cancel or unsubscribe, and the rest do
        // nothing.
        AtomicReference<Subscription> subscription = new AtomicReference<>();
        AtomicReference<Call> calls = new AtomicReference<>();
        return api().flatMapObservable(api -> Observable.<DownloadProgress>create((emitter) -> {

            // The video's known size is the progress total unless the response reports a positive
            // content length.
            long length = video.getSize();

            final Uri uri = Uri.parse("http://"
                    + api.IOCTL_GET_DeviceIp() + ":9000/" + video.getPath());

            Request request = new Request.Builder().url(uri.toString()).build();
            InputStream inputStream = null;
            OutputStream outputStream = null;
            Throwable error = null;
            try {
                Timber.d("Thread: %s", Thread.currentThread());
                Call call = okHttpClient.newCall(request);
                calls.set(call);
                // Blocks on the download thread until the response headers arrive.
                Response response = call.execute();

                // The cancellation hook is installed only after execute returns; unsubscribing
                // earlier is still covered because doOnUnsubscribe cancels the stored call too.
                emitter.setCancellation(() -> {
                    Timber.d("Receive a cancellation signal!");
                    Call c = calls.getAndSet(null);
                    if (c != null) {
                        c.cancel();
                    }
                });

                if (!response.isSuccessful()) {
                    throw new IOException(response.message());
                }

                final ResponseBody body = response.body();
                if (body == null) {
                    throw new IOException("response body is null");
                }

                // contentLength is -1 when unknown, and then the video's own size is kept.
                if (body.contentLength() > 0) {
                    length = body.contentLength();
                }

                long totalRead = 0;
                inputStream = body.byteStream();
                outputStream = new FileOutputStream(targetFile);
                byte[] bytes = new byte[1024 * 64];
                int read;
                while (true) {
                    read = inputStream.read(bytes);
                    if (read == -1) {
                        break;
                    }
                    outputStream.write(bytes, 0, read);
                    totalRead += read;

                    // Reports progress after each read of up to 64 KiB; BackpressureMode.LATEST
                    // keeps only the newest progress if the consumer falls behind.
                    emitter.onNext(DownloadProgress.build(totalRead, length));
                }

                Timber.d("download completed");
                body.close();

            } catch (Throwable t) {
                error = t;
            } finally {
                try {
                    Timber.d("[Download] Close in & out now");

                    // Cancels the call, closes both streams and only then rethrows any stored
                    // error into onError, so the file is closed before failure is reported. An
                    // error while closing also becomes onError instead of completion.
                    Call c = calls.getAndSet(null);
                    if (c != null) {
                        c.cancel();
                    }

                    if (outputStream != null) {
                        outputStream.flush();
                        outputStream.close();
                    }
                    if (inputStream != null) {
                        inputStream.close();
                    }
                    if (error != null) {
                        throw error;
                    }
                    emitter.onCompleted();
                } catch (Throwable t) {
                    emitter.onError(t);
                }
            }

        }, Emitter.BackpressureMode.LATEST))
                .subscribeOn(downloadScheduler)
                .doOnSubscribe(() -> subscription.set(keepAlive.subscribe(__ -> {}, e -> Timber.e(e))))
                .doOnTerminate(() -> {
                    Timber.d("Terminated from download");

                    try {
                        Call c = calls.getAndSet(null);
                        if (c != null) {
                            c.cancel();
                        }
                    } catch (Throwable t) {
                        Timber.e(t);
                    }

                    Timber.d("unsubscriing close device refresh 2");
                    Subscription sub = subscription.getAndSet(null);
                    if (sub != null) {
                        sub.unsubscribe();
                    }
                })
                .doOnUnsubscribe(() -> {
                    Timber.d("Unsubscribed from download");

                    try {
                        Call c = calls.getAndSet(null);
                        if (c != null) {
                            c.cancel();
                        }
                    } catch (Throwable t) {
                        Timber.e(t);
                    }

                    Timber.d("unsubscriing close device refresh");
                    Subscription sub = subscription.getAndSet(null);
                    if (sub != null) {
                        sub.unsubscribe();
                    }
                }).compose(this.cameraBusyComposer());
    }

    @Override
    public Single<Uri> generateThumbnail(Video video) {

        final Video original = video;
        if (original.hasVariation(Video.Variation.Sd)) {
            video = video.getVariation(Video.Variation.Sd);
        }

        File targetFile = new File(cacheDir, original.getName());
        if (cacheEnabled && targetFile.exists()) {
            Timber.d("From cache...");
            return Single.just(Uri.fromFile(targetFile));
        }

        final Video sourceVideo = video;

        return api()
                .flatMap(api -> Single.<String>create(subscriber -> {
                    // Tags the current thread's socket traffic with tag 2 for TrafficStats
                    // accounting.
                    TrafficStats.setThreadStatsTag(2);
                    final String hostName = api.IOCTL_GET_DeviceIp();
                    final String videoPath = sourceVideo.getPath();
                    final String thumbNailUrl = String.format("http://%s:9000/%s.jpg", hostName,
                            videoPath.substring(0, videoPath.lastIndexOf(".")));
                    Timber.d("Going to download: %s", thumbNailUrl);

                    Request request = new Request.Builder()
                            .url(thumbNailUrl)
                            .build();

                    InputStream inputStream = null;
                    OutputStream outputStream = null;
                    try {
                        ResponseBody body = okHttpClient.newCall(request).execute().body();
                        if (body == null) {
                            subscriber.onError(new IllegalArgumentException());
                            return;
                        }

                        inputStream = body.byteStream();
                        // Each fetch lands in a new temp file whose suffix is the original name,
                        // so concurrent fetches never share a file.
                        File cache = File.createTempFile("grainMedia", original.getName(),
                                cacheDir);
                        outputStream = new FileOutputStream(cache);
                        byte[] bytes = new byte[1024 * 64];
                        int read;
                        while (true) {
                            read = inputStream.read(bytes);
                            if (read == -1) {
                                break;
                            }
                            outputStream.write(bytes, 0, read);
                        }
                        outputStream.flush();
                        outputStream.close();
                        subscriber.onSuccess(cache.getAbsolutePath());
                    } catch (IOException e) {
                        Timber.e(e);
                        subscriber.onError(e);
                    } finally {
                        try {
                            if (inputStream != null) {
                                inputStream.close();
                            }
                            if (outputStream != null) {
                                outputStream.close();
                            }
                        } catch (Exception e) {
                            Timber.e(e);
                        }
                    }

                }))
                .doOnSuccess(saveH264Frame(original))
                .flatMap(file -> H264Reader.decodeFile(new File(file), 1920, 1080).toSingle())
                .map(bitmap -> {
                    // The bitmap is recycled on both paths; failing to open the target file
                    // becomes a RuntimeException that fails the Single.
                    FileOutputStream out;
                    try {
                        out = new FileOutputStream(targetFile);
                    } catch (FileNotFoundException e) {
                        Timber.e(e);
                        bitmap.recycle();
                        throw new RuntimeException(e);
                    }
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
                    try {
                        out.close();
                    } catch (Exception e) {
                        Timber.e(e);
                    }
                    bitmap.recycle();

                    return Uri.fromFile(targetFile);
                })
                .compose(this.<Uri>threadComposerSingle())
                .compose(this.<Uri>cameraBusyComposerSingle());
    }

    @Override
    public Completable updateFirmware(File firmwareFile) {
        // Sends command 158 directly over the native channel and requires the reply "1". It then
        // pushes a 2-byte checksum, a 4-byte length and the firmware bytes over TCP port 9102 and
        // reads a 2-byte result. If the result is 0xF0 it answers 0xF3. After the upload
        // completes, command 154 is sent and both caches are cleared.
        return api().flatMapCompletable(api -> Completable.fromEmitter(emitter -> {
            api.avSendIOCtrl(0, 158, "", 0);

            Socket client = null;
            DataInputStream in = null;
            OutputStream out = null;
            InputStream binaryFileInputStream = null;

            try {
                // Like transfer, it waits a fixed 200 ms before reading the reply to command 158.
                Thread.sleep(200);
                String upgradeStatus = api.avRecvIOCtrl(0, 158);
                if (!upgradeStatus.equals("1")) {
                    Timber.e("Command failed");
                    emitter.onError(new CameraServiceException(CameraServiceException.Error.CommandFailed));
                    return;
                }

                Timber.d("Starting upgrade...");

                // checkFile reads the entire firmware into memory to compute the checksum, and any
                // failure there is caught below as an Exception.
                short checkSum = checkFile(firmwareFile);
                client = new Socket(api.IOCTL_GET_DeviceIp(), 9102);
                client.setReceiveBufferSize(2048);
                client.setSendBufferSize(4096);
                client.setTcpNoDelay(true);
                out = client.getOutputStream();

                int totalLen = (int) getFileSize(firmwareFile);

                out.write(ByteUtils.shortToByteArray(checkSum));
                out.write(ByteUtils.intToByteArray(totalLen));
                byte[] buf = new byte[1024 * 4];
                int n;

                binaryFileInputStream = new FileInputStream(firmwareFile);

                Timber.d("File send started...");
                while ((n = binaryFileInputStream.read(buf)) != -1) {
                    out.write(buf, 0, n);
                }
                out.flush();
                Timber.d("File send completed...");

                in = new DataInputStream(client.getInputStream());

                byte[] recvResp = new byte[2];
                int bytesRead = 0;
                int iLen = 0;

                Timber.d("Reading response...");
                // Reads until both result bytes arrive or the stream ends; ending first fails the
                // upload with CommandFailed.
                while ((iLen = in.read(recvResp, bytesRead, recvResp.length - bytesRead)) != -1) {
                    bytesRead += iLen;
                    if (bytesRead == recvResp.length) {
                        break;
                    }
                }

                if (iLen == -1) {
                    Timber.d("Received -1.. aborting to read the response.");
                    emitter.onError(new CameraServiceException(CameraServiceException.Error.CommandFailed));
                    return;
                }

                int nResult = ByteUtils.bytesToInt(recvResp);
                Timber.d("socket result = " + Integer.toHexString(nResult));

                // The reply is acknowledged only when the two bytes decode to 0xF0; any other
                // value still finishes the upload as a success.
                if (nResult == 0x000000F0) {
                    out.write(ByteUtils.intToByteArray(0x000000F3));
                    out.flush();
                }
                Timber.d("Reading response: completed");


                // Shutdown errors are ignored because the upload is already done; nulling client
                // stops the finally block from closing it again.
                try {
                    client.shutdownInput();
                    client.shutdownOutput();
                } catch (IOException e) {
                    Timber.e("Shutting down input / output failed but is ignored.");
                }
                client.close();
                client = null;
                emitter.onCompleted();
            } catch (Exception e) {
                emitter.onError(e);

            } finally {
                if (binaryFileInputStream != null) {
                    try {
                        binaryFileInputStream.close();
                    } catch (Exception e) {
                        // ignored
                    }
                }
                if (in != null) {
                    try {
                        in.close();
                    } catch (Exception e1) {
                        // ignored
                    }
                }
                if (client != null) {
                    try {
                        client.shutdownInput();
                        client.shutdownOutput();
                        client.close();
                    } catch (Exception ee) {
                        // ignored
                    }
                }
            }

        }))
                .andThen(transfer(154).toCompletable())
                .doOnCompleted(() -> {
                    fileListResponsesCache = Optional.empty();
                    deviceStatusCache = Optional.empty();
                })
                .compose(threadComposerCompletable())
                .compose(cameraBusyComposerCompletable());

    }

    /**
     * Computes the native checksum over the whole file, and rethrows any read failure as a
     * RuntimeException.
     */
    private short checkFile(File file) {
        short checkSum = 0;
        try (InputStream inputStream = new FileInputStream(file)) {
            byte[] fileBuffer = ByteUtils.toByteArray(inputStream);
            checkSum = AVAPIs.avSYN_CheckSum(fileBuffer, fileBuffer.length);
        } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        }
        return checkSum;
    }

    /**
     * Returns 0 for a null or missing file; otherwise it returns the available() count of a
     * freshly opened stream.
     */
    public long getFileSize(File f) throws Exception {
        if (f == null) {
            return 0;
        }
        FileInputStream fis = null;
        if (f.exists()) {
            fis = new FileInputStream(f);
            try {
                return fis.available();
            } finally {
                fis.close();
            }
        }
        return 0;
    }

    @Override
    public Completable disableHotspot() {
        // Sends command 155; a reply of "0" fails with CommandFailed, and any other reply counts
        // as success.
        return transfer(155)
                .flatMapCompletable(statusCode -> {
                    if ("0".equalsIgnoreCase(statusCode)) {
                        return Completable.error(new CameraServiceException(CameraServiceException.Error.CommandFailed));
                    }
                    return Completable.complete();
                })
                .doOnCompleted(() -> deviceStatusCache = Optional.empty())
                .compose(threadComposerCompletable())
                .compose(cameraBusyComposerCompletable());
    }

    /**
     * Connects on first use: it initializes the native library, adds the device "Demo" and polls
     * its state every 200 ms until it reports 1. If a handle already exists it is emitted at once.
     * The polling blocks whichever thread subscribes.
     */
    Single<AVAPIs> api() {
        return Single.<AVAPIs>fromEmitter(subscriber -> {
            if (api == null) {
                Timber.d("Initializing the IOCTL");
                api = AVAPIs.IOCTL_Initialize();

                Timber.d("Adding Device");
                api.Add_Device("Demo");
                Timber.d("Device Added");

                // Shared between the cancellation hook and the polling loop, which may run on
                // different threads, for example when the timeout fires, hence atomic.
                final AtomicBoolean canceled = new AtomicBoolean(false);
                subscriber.setCancellation(() -> {
                    // The canceled flag stops the loop. (The hook also runs once the connection
                    // is made, so it must not interrupt the camera thread.)
                    canceled.set(true);
                });

                int state = 0;
                // The api != null check lets a release() running on the camera executor end the
                // loop by nulling the field.
                while (state != 1 && api != null && !canceled.get()) {
                    state = api.GetDeviceState("Demo");
                    Timber.d("device state: %d", state);
                    try {
                        Thread.sleep(200);
                    } catch (InterruptedException e) {
                        Timber.d("Interrupted, now killing the API.");
                        api.IOCTL_DeInitialize();
                        api = null;
                        subscriber.onError(e);
                        return;
                    }
                }
            }

            subscriber.onSuccess(api);

        })
                .timeout(20, TimeUnit.SECONDS)
                .doOnError(e -> release());
    }

    Single<String> transfer(int cmd) {
        // Commands without an argument are sent with a single space as the parameter.
        return transfer(cmd, " ");
    }

    private Single<String> transfer(int cmd, int param) {
        // Integers go out as decimal text, so 1 is sent as "1".
        return transfer(cmd, Integer.toString(param));
    }

    // Sends an IOCTL command to the camera and reads back its reply
    Single<String> transfer(int cmd, String param) {
        // Connects through api(), sends the command on channel 0, waits a fixed 200 ms, then reads
        // the reply for the same command. The fixed pause is the only wait before reading, so
        // every command takes at least 200 ms.
        return api().flatMap(api -> Single.<String>fromEmitter(emitter -> {
            api.avSendIOCtrl(0, cmd, param, 0);
            Timber.d(">>> 0x%x, request: %s", cmd, param);

            try {
                Thread.sleep(200);
            } catch (InterruptedException e) {
                Timber.e(e);
                // Even when interrupted, it still calls receive for this command so its reply is
                // read before the error is emitted.
                api.avRecvIOCtrl(0, cmd);
                emitter.onError(e);
                return;
            }

            String response = api.avRecvIOCtrl(0, cmd);
            Timber.d("<<< 0x%x, %s", cmd, response);
            emitter.onSuccess(response);
        }));
    }

    /**
     * Result type of the SD card format polling in checkFormatSdCardStatus.
     */
    enum SdCardFormatStatus {
        FormatOk,
        FormatFailed
    }

    /**
     * Copies each downloaded thumbnail file to the debug directory as "<video
     * name>.thumbnail.h264". A copy failure is only logged, so thumbnail creation continues.
     */
    private Action1<String> saveH264Frame(Video video) {
        return f -> {
            if (h264FramesCopyDirectory == null) {
                return;
            }

            try {
                final File targetFile = new File(h264FramesCopyDirectory, video.getName() + ".thumbnail.h264");
                FileUtils.copyFileUsingStream(new File(f), targetFile);
                Timber.d("Copied a copy of the H264 frame to: %s", targetFile);
            } catch (IOException e) {
                Timber.e(e);
            }
        };

    }

}
