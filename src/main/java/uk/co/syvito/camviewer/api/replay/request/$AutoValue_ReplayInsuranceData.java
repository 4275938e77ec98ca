/*
 * Holds eleven immutable String fields for a person's contact, vehicle and policy details and
 * gives them value semantics. Unlike the upload request, no field is checked here, so any of them
 * may be null, and every comparison and hash step handles null explicitly. Two instances are equal
 * when all eleven fields match, with null equal only to null. hashCode combines the same fields in
 * the same order, so equal instances hash alike. AutoValue_ReplayInsuranceData is the concrete
 * subclass that builds instances, including when reading JSON.
 */
package uk.co.syvito.camviewer.api.replay.request;

abstract class $AutoValue_ReplayInsuranceData extends ReplayInsuranceData {

  private final String forename;
  private final String surname;
  private final String address;
  private final String city;
  private final String county;
  private final String postCode;
  private final String phone;
  private final String email;
  private final String licencePlate;
  private final String insuranceCompany;
  private final String policyNumber;

  $AutoValue_ReplayInsuranceData(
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
    // Nothing is checked, so a value that was absent from the JSON arrives here as null and is
    // stored as is.
    this.forename = forename;
    this.surname = surname;
    this.address = address;
    this.city = city;
    this.county = county;
    this.postCode = postCode;
    this.phone = phone;
    this.email = email;
    this.licencePlate = licencePlate;
    this.insuranceCompany = insuranceCompany;
    this.policyNumber = policyNumber;
  }

  @Override
  public String forename() {
    return forename;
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
  public String licencePlate() {
    return licencePlate;
  }

  @Override
  public String insuranceCompany() {
    return insuranceCompany;
  }

  @Override
  public String policyNumber() {
    return policyNumber;
  }

  @Override
  public String toString() {
    // Every field appears in the result, and a null one is printed as the text null, for example
    // city=null.
    return "ReplayInsuranceData{"
        + "forename=" + forename + ", "
        + "surname=" + surname + ", "
        + "address=" + address + ", "
        + "city=" + city + ", "
        + "county=" + county + ", "
        + "postCode=" + postCode + ", "
        + "phone=" + phone + ", "
        + "email=" + email + ", "
        + "licencePlate=" + licencePlate + ", "
        + "insuranceCompany=" + insuranceCompany + ", "
        + "policyNumber=" + policyNumber
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Accepts any ReplayInsuranceData and reads the other side through its accessors, so another
    // subclass holding the same values compares equal.
    if (o instanceof ReplayInsuranceData) {
      ReplayInsuranceData that = (ReplayInsuranceData) o;
      // Each field follows the same pattern. If this side is null, the other must also be null;
      // otherwise String.equals decides. The && chain stops at the first field that differs.
      return ((this.forename == null) ? (that.forename() == null) : this.forename.equals(that.forename()))
           && ((this.surname == null) ? (that.surname() == null) : this.surname.equals(that.surname()))
           && ((this.address == null) ? (that.address() == null) : this.address.equals(that.address()))
           && ((this.city == null) ? (that.city() == null) : this.city.equals(that.city()))
           && ((this.county == null) ? (that.county() == null) : this.county.equals(that.county()))
           && ((this.postCode == null) ? (that.postCode() == null) : this.postCode.equals(that.postCode()))
           && ((this.phone == null) ? (that.phone() == null) : this.phone.equals(that.phone()))
           && ((this.email == null) ? (that.email() == null) : this.email.equals(that.email()))
           && ((this.licencePlate == null) ? (that.licencePlate() == null) : this.licencePlate.equals(that.licencePlate()))
           && ((this.insuranceCompany == null) ? (that.insuranceCompany() == null) : this.insuranceCompany.equals(that.insuranceCompany()))
           && ((this.policyNumber == null) ? (that.policyNumber() == null) : this.policyNumber.equals(that.policyNumber()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Starts at 1 and, for each field in declaration order, multiplies by 1000003 and then XORs in
    // the field's hash. Overflow wraps silently.
    int h$ = 1;
    h$ *= 1000003;
    // A null field contributes 0. An instance with every field null therefore hashes to 1000003
    // raised to the eleventh power, wrapped to an int.
    h$ ^= (forename == null) ? 0 : forename.hashCode();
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
    h$ ^= (licencePlate == null) ? 0 : licencePlate.hashCode();
    h$ *= 1000003;
    h$ ^= (insuranceCompany == null) ? 0 : insuranceCompany.hashCode();
    h$ *= 1000003;
    // The fields here must be the same ones that equals compares, or equal instances could hash
    // differently.
    h$ ^= (policyNumber == null) ? 0 : policyNumber.hashCode();
    return h$;
  }

}
