/*
 * Immutable value holding a job's progress, its secondary progress, an optional progress text and
 * a required payload, with field-by-field equality and hashing.
 */
package uk.co.syvito.camviewer.rx;

import java.io.Serializable;

final class AutoValue_JobStatus<T extends Serializable> extends JobStatus<T> {

  private final int progress;
  private final int secondary;
  private final String totalProgressString;
  private final T object;

  AutoValue_JobStatus(
      int progress,
      int secondary,
      String totalProgressString,
      T object) {
    this.progress = progress;
    this.secondary = secondary;
    this.totalProgressString = totalProgressString;
    // Only the payload is null-checked; a null progress string is allowed and is handled in equals
    // and hashCode.
    if (object == null) {
      throw new NullPointerException("Null object");
    }
    this.object = object;
  }

  @Override
  public int getProgress() {
    return progress;
  }

  @Override
  public int getSecondary() {
    return secondary;
  }

  @Override
  public String getTotalProgressString() {
    return totalProgressString;
  }

  @Override
  public T getObject() {
    return object;
  }

  @Override
  public String toString() {
    return "JobStatus{"
        + "progress=" + progress + ", "
        + "secondary=" + secondary + ", "
        + "totalProgressString=" + totalProgressString + ", "
        + "object=" + object
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Any JobStatus implementation can compare equal, because the other side is read through its
    // getters.
    if (o instanceof JobStatus) {
      JobStatus<?> that = (JobStatus<?>) o;
      return (this.progress == that.getProgress())
          && (this.secondary == that.getSecondary())
          && ((this.totalProgressString == null) ? (that.getTotalProgressString() == null) : this.totalProgressString.equals(that.getTotalProgressString()))
          && (this.object.equals(that.getObject()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Each field is folded in by multiplying by 1000003 and then XOR-ing its hash, with a null
    // string counting as 0; for example, progress 2 gives 1000003 ^ 2 = 1000001 after the second
    // step.
    int h = 1;
    h *= 1000003;
    h ^= progress;
    h *= 1000003;
    h ^= secondary;
    h *= 1000003;
    h ^= (totalProgressString == null) ? 0 : totalProgressString.hashCode();
    h *= 1000003;
    h ^= object.hashCode();
    return h;
  }

}
