/*
 * Adds withVehicles, which returns a new InsuranceData that carries this object's other eight
 * fields unchanged together with the given vehicle list, and leaves this object as it was.
 */
package uk.co.syvito.camviewer.model;

import java.util.List;

abstract class $AutoValue_InsuranceData extends $$AutoValue_InsuranceData {

  $AutoValue_InsuranceData(
      String firstName,
      String surname,
      String address,
      String city,
      String county,
      String postCode,
      String phone,
      String email,
      List<InsuranceData.Vehicle> vehicles) {
    super(firstName, surname, address, city, county, postCode, phone, email, vehicles);
  }

  @Override
  public final InsuranceData withVehicles(List<InsuranceData.Vehicle> vehicles) {
    // The list is used exactly as given, with no copy and no null check, so passing null produces
    // an instance with null vehicles.
    return new AutoValue_InsuranceData(
        firstName(),
        surname(),
        address(),
        city(),
        county(),
        postCode(),
        phone(),
        email(),
        vehicles);
  }
}
