/*
 * Holds a vehicle's number plate, insurance provider and policy number as an immutable value in
 * which each field may be null, with null-safe equality and hashing. A nested builder sets the
 * three fields through chained calls, and build passes them to AutoValue_InsuranceData_Vehicle,
 * with null for any field left unset.
 */
package uk.co.syvito.camviewer.model;

abstract class $AutoValue_InsuranceData_Vehicle extends InsuranceData.Vehicle {

  private final String numberPlate;
  private final String insuranceProvider;
  private final String policyNumber;

  $AutoValue_InsuranceData_Vehicle(
      String numberPlate,
      String insuranceProvider,
      String policyNumber) {
    // No field is checked for null, so a vehicle with all three fields unset is accepted.
    this.numberPlate = numberPlate;
    this.insuranceProvider = insuranceProvider;
    this.policyNumber = policyNumber;
  }

  @Override
  public String numberPlate() {
    return numberPlate;
  }

  @Override
  public String insuranceProvider() {
    return insuranceProvider;
  }

  @Override
  public String policyNumber() {
    return policyNumber;
  }

  @Override
  public String toString() {
    return "Vehicle{"
        + "numberPlate=" + numberPlate + ", "
        + "insuranceProvider=" + insuranceProvider + ", "
        + "policyNumber=" + policyNumber
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Compares against any InsuranceData.Vehicle through its accessors; each field pair matches
    // when both values are null or when equals holds.
    if (o instanceof InsuranceData.Vehicle) {
      InsuranceData.Vehicle that = (InsuranceData.Vehicle) o;
      return ((this.numberPlate == null) ? (that.numberPlate() == null) : this.numberPlate.equals(that.numberPlate()))
           && ((this.insuranceProvider == null) ? (that.insuranceProvider() == null) : this.insuranceProvider.equals(that.insuranceProvider()))
           && ((this.policyNumber == null) ? (that.policyNumber() == null) : this.policyNumber.equals(that.policyNumber()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Multiplies by 1000003 before each field and XORs in that field's hash, or 0 for null, taking
    // the fields in the same order as equals.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= (numberPlate == null) ? 0 : numberPlate.hashCode();
    h$ *= 1000003;
    h$ ^= (insuranceProvider == null) ? 0 : insuranceProvider.hashCode();
    h$ *= 1000003;
    h$ ^= (policyNumber == null) ? 0 : policyNumber.hashCode();
    return h$;
  }

  static final class Builder extends InsuranceData.Vehicle.Builder {
    private String numberPlate;
    private String insuranceProvider;
    private String policyNumber;
    Builder() {
    }
    @Override
    public InsuranceData.Vehicle.Builder setNumberPlate(String numberPlate) {
      this.numberPlate = numberPlate;
      return this;
    }
    @Override
    public InsuranceData.Vehicle.Builder setInsuranceProvider(String insuranceProvider) {
      this.insuranceProvider = insuranceProvider;
      return this;
    }
    @Override
    public InsuranceData.Vehicle.Builder setPolicyNumber(String policyNumber) {
      this.policyNumber = policyNumber;
      return this;
    }
    /**
     * Each call makes a new vehicle from the current setter values. The builder can be reused, and
     * later setter calls do not affect vehicles already built.
     */
    @Override
    public InsuranceData.Vehicle build() {
      return new AutoValue_InsuranceData_Vehicle(
          this.numberPlate,
          this.insuranceProvider,
          this.policyNumber);
    }
  }

}
