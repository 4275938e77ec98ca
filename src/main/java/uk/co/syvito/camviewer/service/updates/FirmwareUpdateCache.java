/*
 * Keeps firmware metadata as JSON in a private shared-preferences file named firmware, keyed by
 * camera model. Downloaded images go in the external cache directory, under a name built from
 * model and version. The metadata job writes entries through registerFirmwareUpdate; the download
 * job calls getFirmwareFile first and saveFirmwareFile only when that emits nothing. A cached
 * image passes when its length equals the expected size and the Base64 of its MD5 digest matches
 * the expected hash, ignoring case. Each Observable or Single does its work only when subscribed.
 */
package uk.co.syvito.camviewer.service.updates;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import com.annimon.stream.Optional;
import com.google.gson.Gson;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.util.Locale;

import rx.Emitter;
import rx.Observable;
import rx.Single;

import timber.log.Timber;

import uk.co.syvito.camviewer.model.FirmwareUpdate;

public class FirmwareUpdateCache {

    private final Context context;
    private final Gson gson;

    public FirmwareUpdateCache(Context context, Gson gson) {
        this.context = context;
        this.gson = gson;
    }

    // MD5 digest of the file contents
    public static byte[] createChecksum(File file) throws Exception {
        // Reads in 1024-byte chunks until read returns -1, so the file is hashed without being
        // loaded whole.
        try (InputStream fis = new FileInputStream(file)) {

            byte[] buffer = new byte[1024];
            MessageDigest complete = MessageDigest.getInstance("MD5");
            int numRead;

            do {
                numRead = fis.read(buffer);
                if (numRead > 0) {
                    complete.update(buffer, 0, numRead);
                }
            } while (numRead != -1);

            return complete.digest();
        }
    }

    public static String createChecksumBase64(File file) {
        try {
            byte[] hash = createChecksum(file);
            // Base64.DEFAULT ends the text with a line break, which trim removes so the result can
            // be compared with the expected hash. Any failure, such as an unreadable file, gives
            // null.
            return new String(Base64.encode(hash, Base64.DEFAULT)).trim();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Writes on subscription with apply, which commits to disk in the background, then emits the
     * same metadata once. A later call for the same model replaces the entry.
     */
    Observable<FirmwareUpdate> registerFirmwareUpdate(String model, FirmwareUpdate firmwareUpdateDownloadMetaData) {
        return Observable.create(emitter -> {
            context.getSharedPreferences("firmware", Context.MODE_PRIVATE)
                    .edit()
                    .putString(model, gson.toJson(firmwareUpdateDownloadMetaData))
                    .apply();
            emitter.onNext(firmwareUpdateDownloadMetaData);
            emitter.onCompleted();
        }, Emitter.BackpressureMode.DROP);
    }

    /**
     * Always succeeds. An absent or empty entry gives an empty Optional, and so does JSON that
     * fails to parse, after the error is logged.
     */
    public Single<Optional<FirmwareUpdate>> getCachedUpdate(String model) {
        return Single.create(subscriber -> {
            String json = context.getSharedPreferences("firmware", Context.MODE_PRIVATE)
                    .getString(model, null);
            Timber.d("Local JSON for update: %s: %s", model, json);
            if (!TextUtils.isEmpty(json)) {
                try {
                    subscriber.onSuccess(Optional.of(gson.fromJson(json, FirmwareUpdate.class)));
                    return;
                } catch (Exception e) {
                    Timber.e(e);
                }
            }
            subscriber.onSuccess(Optional.empty());
        });
    }

    /**
     * Completes without an item when the file is absent or its length differs from expectedSize,
     * which tells the caller to download. A checksum that cannot be computed ends in
     * IllegalArgumentException.
     */
    public Observable<File> getFirmwareFile(String model, String hash, float version, long expectedSize) {
        return Observable.create(emitter -> {
            File targetFile = getTargetFileName(model, version);
            if (targetFile.exists()) {
                if (targetFile.length() == expectedSize) {
                    // file exists
                    String checksumBase64 = FirmwareUpdateCache.createChecksumBase64(targetFile);
                    if (!TextUtils.isEmpty(checksumBase64)) {
                        if (hash.equalsIgnoreCase(checksumBase64)) {
                            Timber.d("File hash matches (%s), item was previously downloaded", checksumBase64);
                            emitter.onNext(targetFile);
                        } else {
                            Timber.e("File hash does not match: %s vs %s (expected)", checksumBase64, hash);
                            emitter.onNext(null);
                        }
                    } else {
                        emitter.onError(new IllegalArgumentException());
                        return;
                    }
                }
            }
            emitter.onCompleted();
        }, Emitter.BackpressureMode.DROP);
    }

    Observable<File> saveFirmwareFile(String model, float version, byte[] bytes)
    {
        return Observable.create(emitter -> {
            File targetFileName = getTargetFileName(model, version);
            // With append set to false, any existing file of the same name is truncated before the
            // write.
            try (FileOutputStream fileOutputStream = new FileOutputStream(targetFileName, false)) {
                fileOutputStream.write(bytes);
                fileOutputStream.flush();
                fileOutputStream.close();
                emitter.onNext(targetFileName);
                emitter.onCompleted();
            } catch (IOException e) {
                emitter.onError(e);
            }
        }, Emitter.BackpressureMode.DROP);
    }

    private File getTargetFileName(String model, float version) {
        // Locale.US fixes the decimal point, and one decimal place is kept. Model M at version 2.3
        // gives M.2.3.bin, while versions 1.31 and 1.34 both give M.1.3.bin and so share a file.
        String formattedFileName = String.format(Locale.US,"%s.%1.1f.bin", model, version);
        File cacheDir = context.getExternalCacheDir();
        return new File(cacheDir, formattedFileName);
    }
}
