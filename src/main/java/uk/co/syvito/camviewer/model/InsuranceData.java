/*
 * Holds a person's contact details and a list of vehicles; instances come from the builder or from
 * the JSON adapter that typeAdapter returns. toReplay flattens the record into a
 * ReplayInsuranceData by copying the eight contact fields and the three fields of the first
 * vehicle only. Vehicle is a nested value with its own builder and JSON adapter.
 */
package uk.co.syvito.camviewer.model;

import com.google.auto.value.AutoValue;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;

import java.io.Serializable;
import java.util.List;

import uk.co.syvito.camviewer.api.replay.request.ReplayInsuranceData;

@AutoValue
public abstract class InsuranceData implements Serializable {

  public static TypeAdapter<InsuranceData> typeAdapter(Gson gson) {
    return new AutoValue_InsuranceData.GsonTypeAdapter(gson);
  }

  public static Builder builder() {
    return new $$AutoValue_InsuranceData.Builder();
  }

  /**
   * Only vehicles.get(0) is used and later vehicles are dropped; with two vehicles, the result
   * carries the first one's plate, provider and policy.
   */
  public ReplayInsuranceData toReplay() {
    List<Vehicle> vehicles = vehicles();
    // Tests for null before size because vehicles can be null, as the JSON reader leaves it when
    // the member is absent; a null or empty list sends null for all three vehicle fields.
    if (vehicles != null && vehicles.size() > 0) {
      Vehicle vehicle = vehicles.get(0);
      return ReplayInsuranceData.create(firstName(), surname(), address(), city(), county(), postCode(), phone(), email(), vehicle.numberPlate(), vehicle.insuranceProvider(), vehicle.policyNumber());
    } else {
      return ReplayInsuranceData.create(firstName(), surname(), address(), city(), county(), postCode(), phone(), email(), null, null, null);
    }
  }

  public abstract String firstName();

  public abstract String surname();

  public abstract String address();

  public abstract String city();

  public abstract String county();

  public abstract String postCode();

  public abstract String phone();

  public abstract String email();

  public abstract List<Vehicle> vehicles();

  /**
   * Returns a new instance that differs only in vehicles, leaving this object as it was.
   */
  public abstract InsuranceData withVehicles(List<Vehicle> vehicles);

  @AutoValue.Builder
  public abstract static class Builder {
    public abstract Builder setFirstName(String firstName);

    public abstract Builder setSurname(String surname);

    public abstract Builder setAddress(String address);

    public abstract Builder setCity(String city);

    public abstract Builder setCounty(String county);

    public abstract Builder setPostCode(String postCode);

    public abstract Builder setPhone(String phone);

    public abstract Builder setEmail(String email);

    public abstract Builder setVehicles(List<Vehicle> vehicles);

    public abstract InsuranceData build();
  }

  @AutoValue
  public abstract static class Vehicle implements Serializable {

    public static TypeAdapter<Vehicle> typeAdapter(Gson gson) {
      return new AutoValue_InsuranceData_Vehicle.GsonTypeAdapter(gson);
    }

    public static Builder builder() {
      return new $AutoValue_InsuranceData_Vehicle.Builder();
    }

    /**
     * Calls build without setting any property, so each of the three keeps the builder's default.
     */
    public static Vehicle create() {
      return new $AutoValue_InsuranceData_Vehicle.Builder().build();
    }

    public abstract String numberPlate();

    public abstract String insuranceProvider();

    public abstract String policyNumber();

    @AutoValue.Builder
    public static abstract class Builder {

      public abstract Builder setNumberPlate(String numberPlate);

      public abstract Builder setInsuranceProvider(String insuranceProvider);

      public abstract Builder setPolicyNumber(String policyNumber);

      public abstract Vehicle build();
    }
  }
}
