/*
 * Provides the concrete ReplayInsuranceData together with a Gson TypeAdapter that turns its eleven
 * fields into a JSON object and back. Writing emits the keys in a fixed order. Reading accepts
 * keys in any order, skips unknown keys and explicit nulls, and leaves any field it did not see as
 * null before calling the constructor. The adapter fetches the String adapter from its Gson
 * instance once, at construction, and reuses it for every field.
 */
package uk.co.syvito.camviewer.api.replay.request;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Adds no state of its own and passes all eleven values straight to the parent, which stores them
 * unchecked.
 */
final class AutoValue_ReplayInsuranceData extends $AutoValue_ReplayInsuranceData {

  AutoValue_ReplayInsuranceData(
      String forename,
      String surname,
      String address,
      String city,
      String county,
      String postCode,
      String phone,
      String email,
      String licencePlate,
      String insuranceCompany,
      String policyNumber) {
    super(forename, surname, address, city, county, postCode, phone, email, licencePlate, insuranceCompany, policyNumber);
  }

  /**
   * Converts ReplayInsuranceData to and from a JSON object whose keys are the accessor names.
   */
  public static final class GsonTypeAdapter extends TypeAdapter<ReplayInsuranceData> {
    private final TypeAdapter<String> string_adapter;

    public GsonTypeAdapter(Gson gson) {
      // Fetched once here rather than on each call, so every field is read and written through
      // whatever String adapter this Gson instance is configured with.
      this.string_adapter = gson.getAdapter(String.class);
    }

    @Override
    public void write(JsonWriter jsonWriter, ReplayInsuranceData object) throws IOException {
      // A null object becomes JSON null rather than an empty object, and read maps JSON null back
      // to null.
      if (object == null) {
        jsonWriter.nullValue();
        return;
      }
      jsonWriter.beginObject();
      jsonWriter.name("forename");
      // A field value may be null. The String adapter then writes a null, which the writer may
      // drop together with its name, depending on its null-serialization setting.
      string_adapter.write(jsonWriter, object.forename());
      jsonWriter.name("surname");
      string_adapter.write(jsonWriter, object.surname());
      jsonWriter.name("address");
      string_adapter.write(jsonWriter, object.address());
      jsonWriter.name("city");
      string_adapter.write(jsonWriter, object.city());
      jsonWriter.name("county");
      string_adapter.write(jsonWriter, object.county());
      jsonWriter.name("postCode");
      string_adapter.write(jsonWriter, object.postCode());
      jsonWriter.name("phone");
      string_adapter.write(jsonWriter, object.phone());
      jsonWriter.name("email");
      string_adapter.write(jsonWriter, object.email());
      jsonWriter.name("licencePlate");
      string_adapter.write(jsonWriter, object.licencePlate());
      jsonWriter.name("insuranceCompany");
      string_adapter.write(jsonWriter, object.insuranceCompany());
      jsonWriter.name("policyNumber");
      string_adapter.write(jsonWriter, object.policyNumber());
      jsonWriter.endObject();
    }

    @Override
    public ReplayInsuranceData read(JsonReader jsonReader) throws IOException {
      // A top-level JSON null yields a null result, not an object with all fields null.
      if (jsonReader.peek() == JsonToken.NULL) {
        jsonReader.nextNull();
        return null;
      }
      jsonReader.beginObject();
      // Every local starts as null, so any key missing from the JSON leaves that field null.
      String forename = null;
      String surname = null;
      String address = null;
      String city = null;
      String county = null;
      String postCode = null;
      String phone = null;
      String email = null;
      String licencePlate = null;
      String insuranceCompany = null;
      String policyNumber = null;
      while (jsonReader.hasNext()) {
        String _name = jsonReader.nextName();
        // An explicit null is consumed and ignored, so {"city":null} reads the same as leaving
        // city out.
        if (jsonReader.peek() == JsonToken.NULL) {
          jsonReader.nextNull();
          continue;
        }
        // Key matching is exact and case-sensitive. If a key appears twice, the later value wins.
        switch (_name) {
          case "forename": {
            forename = string_adapter.read(jsonReader);
            break;
          }
          case "surname": {
            surname = string_adapter.read(jsonReader);
            break;
          }
          case "address": {
            address = string_adapter.read(jsonReader);
            break;
          }
          case "city": {
            city = string_adapter.read(jsonReader);
            break;
          }
          case "county": {
            county = string_adapter.read(jsonReader);
            break;
          }
          case "postCode": {
            postCode = string_adapter.read(jsonReader);
            break;
          }
          case "phone": {
            phone = string_adapter.read(jsonReader);
            break;
          }
          case "email": {
            email = string_adapter.read(jsonReader);
            break;
          }
          case "licencePlate": {
            licencePlate = string_adapter.read(jsonReader);
            break;
          }
          case "insuranceCompany": {
            insuranceCompany = string_adapter.read(jsonReader);
            break;
          }
          case "policyNumber": {
            policyNumber = string_adapter.read(jsonReader);
            break;
          }
          default: {
            // An unknown key has its whole value skipped, nested objects included, so extra keys
            // do not stop parsing.
            jsonReader.skipValue();
          }
        }
      }
      jsonReader.endObject();
      // The constructor performs no checks, so any combination of missing fields still produces an
      // instance.
      return new AutoValue_ReplayInsuranceData(forename, surname, address, city, county, postCode, phone, email, licencePlate, insuranceCompany, policyNumber);
    }
  }
}
