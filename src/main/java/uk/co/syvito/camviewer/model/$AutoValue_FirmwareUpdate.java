/*
 * Adds JSON conversion for FirmwareUpdate through a Gson TypeAdapter, which writes the five fields
 * under fixed names and reads them back into an AutoValue_FirmwareUpdate. The adapter delegates to
 * Gson's own String, Float, Date and Integer adapters, which it obtains once from the Gson
 * instance passed to its constructor.
 */
package uk.co.syvito.camviewer.model;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.Date;

abstract class $AutoValue_FirmwareUpdate extends $$AutoValue_FirmwareUpdate {

  $AutoValue_FirmwareUpdate(
      String downloadUrl,
      String hash,
      float version,
      Date releaseDate,
      int size) {
    super(downloadUrl, hash, version, releaseDate, size);
  }

  public static final class GsonTypeAdapter extends TypeAdapter<FirmwareUpdate> {
    private final TypeAdapter<String> string_adapter;
    private final TypeAdapter<Float> float__adapter;
    private final TypeAdapter<Date> date_adapter;
    private final TypeAdapter<Integer> int__adapter;

    public GsonTypeAdapter(Gson gson) {
      this.string_adapter = gson.getAdapter(String.class);
      this.float__adapter = gson.getAdapter(Float.class);
      this.date_adapter = gson.getAdapter(Date.class);
      this.int__adapter = gson.getAdapter(Integer.class);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void write(JsonWriter jsonWriter, FirmwareUpdate object) throws IOException {
      // A null update is written as JSON null, which read in turn returns as null.
      if (object == null) {
        jsonWriter.nullValue();
        return;
      }
      jsonWriter.beginObject();
      jsonWriter.name("downloadUrl");
      string_adapter.write(jsonWriter, object.getDownloadUrl());
      jsonWriter.name("hash");
      string_adapter.write(jsonWriter, object.getHash());
      jsonWriter.name("version");
      float__adapter.write(jsonWriter, object.getVersion());
      jsonWriter.name("releaseDate");
      date_adapter.write(jsonWriter, object.getReleaseDate());
      jsonWriter.name("size");
      int__adapter.write(jsonWriter, object.getSize());
      jsonWriter.endObject();
    }

    @Override
    @SuppressWarnings("unchecked")
    public FirmwareUpdate read(JsonReader jsonReader) throws IOException {
      // A JSON null in place of the whole object yields a null update rather than an exception.
      if (jsonReader.peek() == JsonToken.NULL) {
        jsonReader.nextNull();
        return null;
      }
      jsonReader.beginObject();
      // These defaults are used when a field is absent or explicitly null: null for the strings
      // and the date, 0.0f for version and 0 for size. A missing downloadUrl or hash therefore
      // reaches the constructor as null and throws NullPointerException. For example,
      // {"version":1.5} fails, while {"downloadUrl":"u","hash":"h"} gives version 0.0 and size 0.
      String downloadUrl = null;
      String hash = null;
      float version = 0.0f;
      Date releaseDate = null;
      int size = 0;
      while (jsonReader.hasNext()) {
        String _name = jsonReader.nextName();
        // A field whose value is null is consumed and skipped so that it keeps its default. This
        // also stops the Float and Integer results below from being unboxed from null.
        if (jsonReader.peek() == JsonToken.NULL) {
          jsonReader.nextNull();
          continue;
        }
        switch (_name) {
          case "downloadUrl": {
            downloadUrl = string_adapter.read(jsonReader);
            break;
          }
          case "hash": {
            hash = string_adapter.read(jsonReader);
            break;
          }
          case "version": {
            version = float__adapter.read(jsonReader);
            break;
          }
          case "releaseDate": {
            releaseDate = date_adapter.read(jsonReader);
            break;
          }
          case "size": {
            size = int__adapter.read(jsonReader);
            break;
          }
          // The value of any unrecognised name is skipped, so extra keys are ignored.
          default: {
            jsonReader.skipValue();
          }
        }
      }
      jsonReader.endObject();
      return new AutoValue_FirmwareUpdate(downloadUrl, hash, version, releaseDate, size);
    }
  }

}
