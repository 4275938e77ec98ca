/*
 * Reads and writes InsuranceData.Vehicle as a flat JSON object with three string members:
 * numberPlate, insuranceProvider and policyNumber. Vehicle.typeAdapter returns this adapter, and
 * it follows the same rules as the InsuranceData adapter: a null object becomes JSON null, members
 * may come in any order, unknown members are skipped and JSON nulls leave a field null.
 */
package uk.co.syvito.camviewer.model;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

@SuppressWarnings("all")
final class AutoValue_InsuranceData_Vehicle extends $AutoValue_InsuranceData_Vehicle {

  /**
   * All three values go straight to the superclass constructor; read passes null for any member it
   * found no usable value for.
   */
  AutoValue_InsuranceData_Vehicle(
      String numberPlate,
      String insuranceProvider,
      String policyNumber) {
    super(numberPlate, insuranceProvider, policyNumber);
  }

  public static final class GsonTypeAdapter extends TypeAdapter<InsuranceData.Vehicle> {
    private final TypeAdapter<String> string_adapter;

    public GsonTypeAdapter(Gson gson) {
      this.string_adapter = gson.getAdapter(String.class);
    }

    @Override
    public void write(JsonWriter jsonWriter, InsuranceData.Vehicle object) throws IOException {
      if (object == null) {
        jsonWriter.nullValue();
        return;
      }
      jsonWriter.beginObject();
      jsonWriter.name("numberPlate");
      string_adapter.write(jsonWriter, object.numberPlate());
      jsonWriter.name("insuranceProvider");
      string_adapter.write(jsonWriter, object.insuranceProvider());
      jsonWriter.name("policyNumber");
      string_adapter.write(jsonWriter, object.policyNumber());
      jsonWriter.endObject();
    }

    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    public InsuranceData.Vehicle read(JsonReader jsonReader) throws IOException {
      // A JSON null in place of the object is consumed and read returns null, matching what write
      // emits for null.
      if (jsonReader.peek() == JsonToken.NULL) {
        jsonReader.nextNull();
        return null;
      }
      jsonReader.beginObject();
      String numberPlate = null;
      String insuranceProvider = null;
      String policyNumber = null;
      while (jsonReader.hasNext()) {
        String _name = jsonReader.nextName();
        // A null member is consumed and ignored, so {"numberPlate":null} yields a Vehicle whose
        // three fields are all null.
        if (jsonReader.peek() == JsonToken.NULL) {
          jsonReader.nextNull();
          continue;
        }
        switch (_name) {
          case "numberPlate": {
            numberPlate = string_adapter.read(jsonReader);
            continue;
          }
          case "insuranceProvider": {
            insuranceProvider = string_adapter.read(jsonReader);
            continue;
          }
          case "policyNumber": {
            policyNumber = string_adapter.read(jsonReader);
            continue;
          }
          // Unknown members are skipped whole, which keeps the reader aligned on the next name.
          default: {
            jsonReader.skipValue();
          }
        }
      }
      jsonReader.endObject();
      return new AutoValue_InsuranceData_Vehicle(
          numberPlate,
          insuranceProvider,
          policyNumber);
    }
  }

}
