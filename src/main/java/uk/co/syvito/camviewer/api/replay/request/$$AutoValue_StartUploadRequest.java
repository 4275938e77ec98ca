/*
 * Holds the four values of an upload request in immutable fields and gives them value semantics:
 * accessors, a copy method that swaps only the insurance data, a readable string, and equality and
 * hashing over all four fields. The constructor rejects a null filename or mimeType but lets
 * insuranceData be null. equals and hashCode rely on that: they call methods on filename and
 * mimeType directly and guard only insuranceData. AutoValue_StartUploadRequest extends this class
 * and is what withInsuranceData builds.
 */
package uk.co.syvito.camviewer.api.replay.request;

abstract class $$AutoValue_StartUploadRequest extends StartUploadRequest {

  private final String filename;
  private final long size;
  private final String mimeType;
  private final ReplayInsuranceData insuranceData;

  $$AutoValue_StartUploadRequest(
      String filename,
      long size,
      String mimeType,
      ReplayInsuranceData insuranceData) {
    // The null checks run before any assignment, so no instance can exist with a null filename or
    // mimeType.
    if (filename == null) {
      throw new NullPointerException("Null filename");
    }
    this.filename = filename;
    this.size = size;
    if (mimeType == null) {
      throw new NullPointerException("Null mimeType");
    }
    this.mimeType = mimeType;
    // insuranceData is stored unchecked, and null means the request carries no insurance details.
    this.insuranceData = insuranceData;
  }

  @Override
  public String filename() {
    return filename;
  }

  @Override
  public long size() {
    return size;
  }

  @Override
  public String mimeType() {
    return mimeType;
  }

  @Override
  public ReplayInsuranceData insuranceData() {
    return insuranceData;
  }

  @Override
  public StartUploadRequest withInsuranceData(ReplayInsuranceData insuranceData) {
    // Returns a new instance and leaves this one unchanged; the other three fields are carried
    // over, and passing null gives a copy without insurance data.
    return new AutoValue_StartUploadRequest(filename(), size(), mimeType(), insuranceData);
  }

  @Override
  public String toString() {
    return "StartUploadRequest{"
        + "filename=" + filename + ", "
        + "size=" + size + ", "
        + "mimeType=" + mimeType + ", "
        + "insuranceData=" + insuranceData
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Accepts any StartUploadRequest and reads the other side through its accessors, so comparison
    // is not limited to this class.
    if (o instanceof StartUploadRequest) {
      StartUploadRequest that = (StartUploadRequest) o;
      return (this.filename.equals(that.filename()))
           && (this.size == that.size())
           && (this.mimeType.equals(that.mimeType()))
           && ((this.insuranceData == null) ? (that.insuranceData() == null) : this.insuranceData.equals(that.insuranceData()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    // Each field is mixed in by multiplying the running value by 1000003 and then XORing in the
    // field's hash. Field order therefore changes the result, and overflow simply wraps.
    h$ *= 1000003;
    h$ ^= filename.hashCode();
    h$ *= 1000003;
    // Folds the 64-bit size into 32 bits by XORing its high and low halves, the same mixing
    // Long.hashCode uses. For example, size 1 gives 1, and size 2^32 also gives 1.
    h$ ^= (int) ((size >>> 32) ^ size);
    h$ *= 1000003;
    h$ ^= mimeType.hashCode();
    h$ *= 1000003;
    h$ ^= (insuranceData == null) ? 0 : insuranceData.hashCode();
    return h$;
  }

}
