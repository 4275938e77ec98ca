/*
 * Provides the concrete StartUploadRequest together with a Gson TypeAdapter that reads and writes
 * it as a JSON object with filename, size, mimeType and insuranceData keys. The nested insurance
 * data goes through whatever adapter Gson returns for ReplayInsuranceData. Reading fills defaults
 * for absent keys and then calls the constructor, whose null checks reject a request that lacks a
 * filename or mimeType.
 */
package uk.co.syvito.camviewer.api.replay.request;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

final class AutoValue_StartUploadRequest extends $$AutoValue_StartUploadRequest {

  AutoValue_StartUploadRequest(
      String filename,
      long size,
      String mimeType,
      ReplayInsuranceData insuranceData) {
    super(filename, size, mimeType, insuranceData);
  }

  public static final class GsonTypeAdapter extends TypeAdapter<StartUploadRequest> {
    private final TypeAdapter<String> string_adapter;
    /**
     * A boxed Long adapter serves the primitive size, which is autoboxed on write and unboxed on
     * read.
     */
    private final TypeAdapter<Long> long__adapter;
    private final TypeAdapter<ReplayInsuranceData> replayInsuranceData_adapter;

    public GsonTypeAdapter(Gson gson) {
      this.string_adapter = gson.getAdapter(String.class);
      this.long__adapter = gson.getAdapter(Long.class);
      // Resolved through the Gson instance, so this adapter does not itself decide how the nested
      // object is encoded.
      this.replayInsuranceData_adapter = gson.getAdapter(ReplayInsuranceData.class);
    }

    @Override
    public void write(JsonWriter jsonWriter, StartUploadRequest object) throws IOException {
      if (object == null) {
        jsonWriter.nullValue();
        return;
      }
      jsonWriter.beginObject();
      jsonWriter.name("filename");
      string_adapter.write(jsonWriter, object.filename());
      jsonWriter.name("size");
      // size is a primitive, so it is always written as a number and never as null.
      long__adapter.write(jsonWriter, object.size());
      jsonWriter.name("mimeType");
      string_adapter.write(jsonWriter, object.mimeType());
      jsonWriter.name("insuranceData");
      replayInsuranceData_adapter.write(jsonWriter, object.insuranceData());
      jsonWriter.endObject();
    }

    @Override
    public StartUploadRequest read(JsonReader jsonReader) throws IOException {
      if (jsonReader.peek() == JsonToken.NULL) {
        jsonReader.nextNull();
        return null;
      }
      jsonReader.beginObject();
      String filename = null;
      // Defaults to 0, so an object with no size key, or with size set to null, reads as a request
      // of size 0.
      long size = 0;
      String mimeType = null;
      ReplayInsuranceData insuranceData = null;
      while (jsonReader.hasNext()) {
        String _name = jsonReader.nextName();
        if (jsonReader.peek() == JsonToken.NULL) {
          jsonReader.nextNull();
          continue;
        }
        switch (_name) {
          case "filename": {
            filename = string_adapter.read(jsonReader);
            break;
          }
          case "size": {
            // The null check above ensures a JSON null never reaches this unboxing.
            size = long__adapter.read(jsonReader);
            break;
          }
          case "mimeType": {
            mimeType = string_adapter.read(jsonReader);
            break;
          }
          case "insuranceData": {
            // If the key is absent or null, insuranceData stays null, which matches a request
            // built by create.
            insuranceData = replayInsuranceData_adapter.read(jsonReader);
            break;
          }
          default: {
            jsonReader.skipValue();
          }
        }
      }
      jsonReader.endObject();
      // A missing or null filename or mimeType reaches the constructor as null and makes it throw
      // NullPointerException, so read fails rather than return a partial request.
      return new AutoValue_StartUploadRequest(filename, size, mimeType, insuranceData);
    }
  }
}
