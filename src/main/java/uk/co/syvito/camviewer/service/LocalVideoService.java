/*
 * Lists the files in the app's documents directory as Video models and lists them again whenever a
 * FileObserver reports a file moved in, deleted or finished writing. It also keeps a per-file-name
 * lock flag in SharedPreferences. getAllLocalVideos drives the listing: each signal on
 * filesChangedSubject subscribes to the videos source again, which reads the lock set, maps each
 * file through fileToVideo and emits one list. fileToVideo attaches a lazy duration that reads
 * media metadata on a new thread and caches it by absolute path. uriToVideo and toggleLock build
 * single Video values against the same lock set, and thumbnails are rendered with Glide into the
 * cache directory.
 */
package uk.co.syvito.camviewer.service;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.FileObserver;

import com.annimon.stream.Optional;
import com.annimon.stream.Stream;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.FutureTarget;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutionException;

import rx.Emitter;
import rx.Observable;
import rx.Single;
import rx.schedulers.Schedulers;
import rx.subjects.BehaviorSubject;

import timber.log.Timber;

import uk.co.syvito.camviewer.CamViewer;
import uk.co.syvito.camviewer.model.LocalVideo;
import uk.co.syvito.camviewer.model.Video;
import uk.co.syvito.camviewer.retrofit.camera.VideoListVariationExtractor;
import uk.co.syvito.camviewer.util.DateUtils;
import uk.co.syvito.camviewer.util.VideoUtils;

/**
 * Works on plain files in one directory; lock state is keyed by file name, not by full path.
 */
public class LocalVideoService implements VideoService {


    /**
     * Preference key for the string set of locked file names; only names are stored, so files with
     * the same name in different folders share one flag.
     */
    private static final String LOCKED_FILES_KEY = "lockedFiles";

    private final Uri documentsDirectory;
    private final String contentProviderFilesAuthority;
    private final Observable<List<Video>> videos;
    private final FileObserver fileObserver;
    /**
     * Seeded with true so the first subscriber to getAllLocalVideos gets a listing at once,
     * without waiting for a file event.
     */
    private final BehaviorSubject<Boolean> filesChangedSubject = BehaviorSubject.create(true);
    private final SharedPreferences prefs;

    private Context context;

    /**
     * Durations in seconds keyed by absolute path; a concurrent map because getDuration fills it
     * from newly created threads. Nothing here removes entries, so a replaced file at the same
     * path keeps its cached duration while caching is enabled.
     */
    private Map<String, Float> videoDurationCache = new ConcurrentHashMap<>();
    private boolean videoDurationCacheEnabled = true;


    public LocalVideoService(final Context context) {
        documentsDirectory = CamViewer.documentsDirectory(context);
        this.context = context;
        // Prefix that uriToVideo strips from content URIs to map them back onto the documents
        // directory.
        contentProviderFilesAuthority = "com.nextbase.driveguard.files";

        prefs = context.getSharedPreferences("LocalVideoService", Context.MODE_PRIVATE);

        // Cold source: each subscription lists the directory once, reads the lock set fresh and
        // emits one list. It never calls onCompleted, and when listFiles returns null it emits
        // nothing at all.
        videos = Observable.create(emitter -> {
            File dir = new File(documentsDirectory.getPath());
            final Collection<String> lockedFiles = getLockedFiles();
            final File[] files = dir.listFiles(File::isFile);
            if (files != null) {
                emitter.onNext(Stream.of(files).map(f -> fileToVideo(f, lockedFiles.contains(f.getName()))).toList());
            }
        }, Emitter.BackpressureMode.LATEST);

        // The event kind and path are ignored; every matching event sends one signal, so a burst
        // of events causes one relisting per event.
        fileObserver = new FileObserver(documentsDirectory.getPath(), FileObserver.MOVED_TO | FileObserver.DELETE | FileObserver.CLOSE_WRITE) {
            @Override
            public void onEvent(final int event, final String path) {
                filesChangedSubject.onNext(true);
            }
        };
    }

    /**
     * Copies the stored set because a set returned by SharedPreferences must not be modified, and
     * callers such as toggleLock change the copy.
     */
    private Collection<String> getLockedFiles() {
        return new HashSet<>(prefs.getStringSet(LOCKED_FILES_KEY, Collections.emptySet()));
    }
    private void saveLockedFiles(final Collection<String> files) {
        final Set<String> set = new HashSet<>();
        set.addAll(files);
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // the next getLockedFiles already sees the new set.
        prefs.edit().putStringSet(LOCKED_FILES_KEY, set).apply();
    }

    @Override
    public Observable<Video> toggleLock(final Video video) {
        return Observable.fromCallable(() -> {
            final Collection<String> lockedFiles = getLockedFiles();
            final String videoName = video.getName();
            if (lockedFiles.contains(videoName)) {
                lockedFiles.remove(videoName);
            } else {
                lockedFiles.add(videoName);
            }
            saveLockedFiles(lockedFiles);
            return LocalVideo.build(video.getName(), video.getPath(), video.getSize(), video.getTime(), lockedFiles.contains(videoName), video.getDuration());
        });
    }

    @Override
    public Single<Uri> getFullUri(final Video video) {
        // Local videos are addressed by their file path, so this only wraps the path, with no I/O.
        return Single.just(Uri.fromFile(new File(video.getPath())));
    }

    @Override
    public File generateVideoThumbnail(final Video video, final int width, final int height) {
        Uri uri = getFullUri(video).toBlocking().value();
        File f = getTempFile(context, String.format(Locale.US, "%s_%s_%s", video.getName(), width, height));
        if (!f.exists()) {
            FutureTarget<Bitmap> futureTarget = Glide.with(context)
                    .asBitmap()
                    .apply(RequestOptions.fitCenterTransform())
                    .load(new File(uri.getPath()))
                    .submit(width, height);
            FileOutputStream fos = null;
            try
            {
                Bitmap bitmapThumbnail = futureTarget.get();
                if(bitmapThumbnail != null) {
                    fos = new FileOutputStream(f);
                    // Quality 80; a false result from compress is turned into an IOException so
                    // the catch below removes the partial file.
                    if (!bitmapThumbnail.compress(Bitmap.CompressFormat.JPEG, 80, fos)) {
                        throw new IOException("Could not write the thumbnail");
                    }
                    fos.close();
                } else {
                    return null;
                }
            }
            catch (InterruptedException | ExecutionException | IOException e)
            {
                try{if(fos != null) fos.close();}catch(IOException ignored){}
                // Removing the partial file stops the exists check on a later call from returning
                // a broken thumbnail.
                f.delete();
                return null;
            }
            finally
            {
                try{if(fos != null) fos.close();}catch(IOException ignored){}
                // Hands the request and its bitmap back to Glide on every path, including the
                // null-bitmap return.
                Glide.with(context).clear(futureTarget);
            }
        }
        return f;
    }

    private File getTempFile(Context context, String name){
        return new File(context.getCacheDir(), name + ".tmp");
    }

    @Override
    public Observable<List<Video>> getAllLocalVideos() {
        return filesChangedSubject.asObservable()
                  .doOnSubscribe(fileObserver::startWatching)
                  .doOnUnsubscribe(fileObserver::stopWatching)
                  .flatMap(ignore -> videos)
                  .map(new VideoListVariationExtractor());
    }

    @Override
    public Observable<Video> uriToVideo(final Uri uri) {
        Timber.d("uriToVideo: %s", uri);
        // File URIs use the decoded path, so percent-escapes in the name become the file's own
        // characters.
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            final Collection<String> lockedFiles = getLockedFiles();
            final File file = new File(uri.getPath());
            return Observable.just(fileToVideo(file, lockedFiles.contains(file.getName())));
        } else if ("content".equalsIgnoreCase(uri.getScheme())) {
            final Collection<String> lockedFiles = getLockedFiles();
            final String replacedPath = uri.toString().replace("content://" + contentProviderFilesAuthority + "/Download", documentsDirectory.getPath());
            final File file = new File(replacedPath);
            return Observable.just(fileToVideo(file, lockedFiles.contains(file.getName())));
        } else {
            // Other schemes fail the returned stream instead of throwing from this call.
            return Observable.error(new RuntimeException("Invalid URI for uriToVideo: " + uri));
        }
    }

    /**
     * The time comes from a date parsed from the file name when there is one and otherwise from
     * lastModified, so copied files keep their recording time if the name encodes it.
     */
    private Video fileToVideo(final File file, final boolean locked) {
        final String name = file.getName();
        final Date recorded = new Date(file.lastModified());
        final Optional<Date> dateFromFileName = DateUtils.parseDateFromFileName(name);

        return LocalVideo.build(name,
                                file.getAbsolutePath(),
                                file.length(),
                                dateFromFileName.isPresent() ? dateFromFileName.get() : recorded,
                                locked,
                                getDuration(file));
    }

    /**
     * Returns a lazy Single. The cache is checked first, and a miss or a disabled cache falls
     * through to reading metadata: e.g. 12,345 ms becomes 12.345 s and is cached. A null detail or
     * any error yields 0 without caching, so it is read again on the next subscription. Each
     * subscription runs on a new thread.
     */
    private Single<Float> getDuration(final File file) {
        return Observable.<Float>create(emitter -> {
            Timber.d("Duration in cache: %b", videoDurationCache.containsKey(file.getAbsolutePath()));
            if (videoDurationCacheEnabled && videoDurationCache.containsKey(file.getAbsolutePath())) {
                emitter.onNext(videoDurationCache.get(file.getAbsolutePath()));
            }
            // Completing without a value is what sends a cache miss into switchIfEmpty.
            emitter.onCompleted();
        }, Emitter.BackpressureMode.LATEST)
                .switchIfEmpty(Single.<Float>fromEmitter(emitter -> {
                    try {
                        VideoUtils.VideoDetail videoDetail = VideoUtils.Companion.readVideoDetail(file);
                        if (videoDetail == null) {
                            emitter.onSuccess(0f);
                            return;
                        }
                        final float duration = videoDetail.getDurationMs() / 1000f;
                        videoDurationCache.put(file.getAbsolutePath(), duration);
                        emitter.onSuccess(duration);
                    } catch (Throwable t) {
                        emitter.onError(t);
                    }
                })
                .toObservable())
                .defaultIfEmpty(0f)
                .onErrorReturn(throwable -> 0f)
                .toSingle()
                .subscribeOn(Schedulers.newThread());
    }
}
