/*
 * Holds a person's name, address, phone, email and list of vehicles as an immutable value in which
 * every field may be null, with null-safe equality and hashing over all nine fields. A nested
 * builder collects values through chained setters and passes them to the concrete subclass in
 * build. No field is required and nothing is validated, so any field left unset stays null.
 */
package uk.co.syvito.camviewer.model;

import java.util.List;

abstract class $$AutoValue_InsuranceData extends InsuranceData {

  private final String firstName;
  private final String surname;
  private final String address;
  private final String city;
  private final String county;
  private final String postCode;
  private final String phone;
  private final String email;
  /**
   * Keeps the same list reference it was given, so later changes the owner makes to that list show
   * through this object and change its hash.
   */
  private final List<InsuranceData.Vehicle> vehicles;

  $$AutoValue_InsuranceData(
      String firstName,
      String surname,
      String address,
      String city,
      String county,
      String postCode,
      String phone,
      String email,
      List<InsuranceData.Vehicle> vehicles) {
    // No null checks are made, so any combination of null values is accepted.
    this.firstName = firstName;
    this.surname = surname;
    this.address = address;
    this.city = city;
    this.county = county;
    this.postCode = postCode;
    this.phone = phone;
    this.email = email;
    this.vehicles = vehicles;
  }

  @Override
  public String firstName() {
    return firstName;
  }

  @Override
  public String surname() {
    return surname;
  }

  @Override
  public String address() {
    return address;
  }

  @Override
  public String city() {
    return city;
  }

  @Override
  public String county() {
    return county;
  }

  @Override
  public String postCode() {
    return postCode;
  }

  @Override
  public String phone() {
    return phone;
  }

  @Override
  public String email() {
    return email;
  }

  @Override
  public List<InsuranceData.Vehicle> vehicles() {
    return vehicles;
  }

  @Override
  public String toString() {
    return "InsuranceData{"
        + "firstName=" + firstName + ", "
        + "surname=" + surname + ", "
        + "address=" + address + ", "
        + "city=" + city + ", "
        + "county=" + county + ", "
        + "postCode=" + postCode + ", "
        + "phone=" + phone + ", "
        + "email=" + email + ", "
        + "vehicles=" + vehicles
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Any InsuranceData is accepted and read through its accessors, and the first field that does
    // not match ends the comparison with false.
    if (o instanceof InsuranceData) {
      InsuranceData that = (InsuranceData) o;
      // Each field pair matches when both values are null or when equals holds. Vehicles are
      // compared with List.equals, which checks size and each element in order, so the same
      // vehicles in another order do not compare equal.
      return ((this.firstName == null) ? (that.firstName() == null) : this.firstName.equals(that.firstName()))
           && ((this.surname == null) ? (that.surname() == null) : this.surname.equals(that.surname()))
           && ((this.address == null) ? (that.address() == null) : this.address.equals(that.address()))
           && ((this.city == null) ? (that.city() == null) : this.city.equals(that.city()))
           && ((this.county == null) ? (that.county() == null) : this.county.equals(that.county()))
           && ((this.postCode == null) ? (that.postCode() == null) : this.postCode.equals(that.postCode()))
           && ((this.phone == null) ? (that.phone() == null) : this.phone.equals(that.phone()))
           && ((this.email == null) ? (that.email() == null) : this.email.equals(that.email()))
           && ((this.vehicles == null) ? (that.vehicles() == null) : this.vehicles.equals(that.vehicles()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Starts at 1 and, for each field in declaration order, multiplies by 1000003 and then XORs in
    // the field's hash, or 0 for null. An instance with all nine fields null therefore ends as 1
    // multiplied by 1000003 nine times, with int overflow.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= (firstName == null) ? 0 : firstName.hashCode();
    h$ *= 1000003;
    h$ ^= (surname == null) ? 0 : surname.hashCode();
    h$ *= 1000003;
    h$ ^= (address == null) ? 0 : address.hashCode();
    h$ *= 1000003;
    h$ ^= (city == null) ? 0 : city.hashCode();
    h$ *= 1000003;
    h$ ^= (county == null) ? 0 : county.hashCode();
    h$ *= 1000003;
    h$ ^= (postCode == null) ? 0 : postCode.hashCode();
    h$ *= 1000003;
    h$ ^= (phone == null) ? 0 : phone.hashCode();
    h$ *= 1000003;
    h$ ^= (email == null) ? 0 : email.hashCode();
    h$ *= 1000003;
    h$ ^= (vehicles == null) ? 0 : vehicles.hashCode();
    return h$;
  }

  /**
   * A mutable collector for building an InsuranceData. Each setter overwrites its field and
   * returns this, so calls can be chained.
   */
  static final class Builder extends InsuranceData.Builder {
    private String firstName;
    private String surname;
    private String address;
    private String city;
    private String county;
    private String postCode;
    private String phone;
    private String email;
    private List<InsuranceData.Vehicle> vehicles;
    /**
     * All fields start null, so calling build on a fresh builder yields an instance with every
     * field null.
     */
    Builder() {
    }
    @Override
    public InsuranceData.Builder setFirstName(String firstName) {
      this.firstName = firstName;
      return this;
    }
    @Override
    public InsuranceData.Builder setSurname(String surname) {
      this.surname = surname;
      return this;
    }
    @Override
    public InsuranceData.Builder setAddress(String address) {
      this.address = address;
      return this;
    }
    @Override
    public InsuranceData.Builder setCity(String city) {
      this.city = city;
      return this;
    }
    @Override
    public InsuranceData.Builder setCounty(String county) {
      this.county = county;
      return this;
    }
    @Override
    public InsuranceData.Builder setPostCode(String postCode) {
      this.postCode = postCode;
      return this;
    }
    @Override
    public InsuranceData.Builder setPhone(String phone) {
      this.phone = phone;
      return this;
    }
    @Override
    public InsuranceData.Builder setEmail(String email) {
      this.email = email;
      return this;
    }
    @Override
    public InsuranceData.Builder setVehicles(List<InsuranceData.Vehicle> vehicles) {
      this.vehicles = vehicles;
      return this;
    }
    /**
     * Passes the current field values to a new AutoValue_InsuranceData. The builder keeps its
     * values, so calling build again, or after further setter calls, gives a separate instance
     * that reflects the builder's state at that moment.
     */
    @Override
    public InsuranceData build() {
      return new AutoValue_InsuranceData(
          this.firstName,
          this.surname,
          this.address,
          this.city,
          this.county,
          this.postCode,
          this.phone,
          this.email,
          this.vehicles);
    }
  }

}
