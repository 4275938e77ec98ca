/*
 * Immutable firmware update record that can be parceled, serialized and read or written as JSON.
 * create stores the download URL, hash, version, release date and size as given. typeAdapter gives
 * Gson the adapter for this type, so a Gson set up with it can parse or emit update records.
 */
package uk.co.syvito.camviewer.model;

import android.os.Parcelable;

import com.google.auto.value.AutoValue;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;

import java.io.Serializable;
import java.util.Date;

@AutoValue
public abstract class FirmwareUpdate implements Parcelable, Serializable {

  public static TypeAdapter<FirmwareUpdate> typeAdapter(Gson gson) {
    return new $AutoValue_FirmwareUpdate.GsonTypeAdapter(gson);
  }

  public static FirmwareUpdate create(String downloadUrl, String hash, float version, Date releaseDate, int size) {
    return new AutoValue_FirmwareUpdate(downloadUrl, hash, version, releaseDate, size);
  }

  public abstract String getDownloadUrl();

  public abstract float getVersion();

  public abstract Date getReleaseDate();

  public abstract String getHash();

  public abstract int getSize();
}
