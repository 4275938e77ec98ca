/*
 * Converts InsuranceData to and from JSON through Gson's streaming API, using an adapter that
 * holds only delegate adapters taken from a Gson instance. write emits nine named members in a
 * fixed order: eight strings, then a vehicles array handed to a list adapter from the same Gson.
 * read accepts the members in any order, ignores unknown names and JSON nulls, and passes every
 * collected value to the concrete constructor. The member names that write uses are the ones read
 * matches.
 */
package uk.co.syvito.camviewer.model;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.List;

@SuppressWarnings("all")
final class AutoValue_InsuranceData extends $AutoValue_InsuranceData {

  /**
   * Passes all nine values unchanged to the superclass constructor; because read calls this, any
   * field missing from the JSON arrives here as null.
   */
  AutoValue_InsuranceData(
      String firstName,
      String surname,
      String address,
      String city,
      String county,
      String postCode,
      String phone,
      String email,
      List<Vehicle> vehicles) {
    super(firstName, surname, address, city, county, postCode, phone, email, vehicles);
  }

  /**
   * Each instance keeps only its two delegate adapters, so one adapter can serve repeated reads
   * and writes.
   */
  public static final class GsonTypeAdapter extends TypeAdapter<InsuranceData> {
    private final TypeAdapter<String> string_adapter;
    private final TypeAdapter<List<InsuranceData.Vehicle>> list__vehicle_adapter;

    public GsonTypeAdapter(Gson gson) {
      this.string_adapter = gson.getAdapter(String.class);
      // The element type must go through a parameterized TypeToken because List<Vehicle> has no
      // type argument at runtime; Gson then uses its adapter for Vehicle on each element, and the
      // cast is unchecked.
      this.list__vehicle_adapter = (TypeAdapter<List<InsuranceData.Vehicle>>) gson.getAdapter(TypeToken.getParameterized(List.class, InsuranceData.Vehicle.class));
    }

    @Override
    public void write(JsonWriter jsonWriter, InsuranceData object) throws IOException {
      // A null object is written as a JSON null literal rather than an empty object.
      if (object == null) {
        jsonWriter.nullValue();
        return;
      }
      jsonWriter.beginObject();
      jsonWriter.name("firstName");
      string_adapter.write(jsonWriter, object.firstName());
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
      // vehicles is written last and delegated whole, so the Vehicle adapter decides the element
      // format.
      jsonWriter.name("vehicles");
      list__vehicle_adapter.write(jsonWriter, object.vehicles());
      jsonWriter.endObject();
    }

    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    public InsuranceData read(JsonReader jsonReader) throws IOException {
      // A top-level JSON null reads back as a null InsuranceData, which mirrors write.
      if (jsonReader.peek() == JsonToken.NULL) {
        jsonReader.nextNull();
        return null;
      }
      jsonReader.beginObject();
      String firstName = null;
      String surname = null;
      String address = null;
      String city = null;
      String county = null;
      String postCode = null;
      String phone = null;
      String email = null;
      // Every local starts as null, so a member that is absent, null in the JSON or spelt
      // differently leaves its field null.
      List<InsuranceData.Vehicle> vehicles = null;
      while (jsonReader.hasNext()) {
        String _name = jsonReader.nextName();
        // JSON nulls are consumed before the switch so the delegates only see real values; a null
        // member keeps the earlier value, e.g. {"city":"Leeds","city":null} leaves city as
        // "Leeds".
        if (jsonReader.peek() == JsonToken.NULL) {
          jsonReader.nextNull();
          continue;
        }
        switch (_name) {
          // Duplicate names are not rejected; a later non-null value overwrites an earlier one.
          case "firstName": {
            firstName = string_adapter.read(jsonReader);
            continue;
          }
          case "surname": {
            surname = string_adapter.read(jsonReader);
            continue;
          }
          case "address": {
            address = string_adapter.read(jsonReader);
            continue;
          }
          case "city": {
            city = string_adapter.read(jsonReader);
            continue;
          }
          case "county": {
            county = string_adapter.read(jsonReader);
            continue;
          }
          case "postCode": {
            postCode = string_adapter.read(jsonReader);
            continue;
          }
          case "phone": {
            phone = string_adapter.read(jsonReader);
            continue;
          }
          case "email": {
            email = string_adapter.read(jsonReader);
            continue;
          }
          case "vehicles": {
            vehicles = list__vehicle_adapter.read(jsonReader);
            continue;
          }
          // The value of an unknown name is skipped whole, including any nested object or array,
          // so extra members do not stop parsing.
          default: {
            jsonReader.skipValue();
          }
        }
      }
      // Consumes the closing brace after the loop so the reader sits on whatever follows this
      // object.
      jsonReader.endObject();
      return new AutoValue_InsuranceData(
          firstName,
          surname,
          address,
          city,
          county,
          postCode,
          phone,
          email,
          vehicles);
    }
  }

}
