/*
 * Holds one FAQ entry's title and content. The constructor fails fast on null, so equals, hashCode
 * and toString can use both fields without null checks.
 */
package uk.co.syvito.camviewer.activity;

/**
 * Immutable FaqActivity.FaqEntry; title and content must be non-null.
 */
final class AutoValue_FaqActivity_FaqEntry extends FaqActivity.FaqEntry {

  private final String title;
  private final String content;

  AutoValue_FaqActivity_FaqEntry(
      String title,
      String content) {
    if (title == null) {
      throw new NullPointerException("Null title");
    }
    this.title = title;
    if (content == null) {
      throw new NullPointerException("Null content");
    }
    this.content = content;
  }

  @Override
  String getTitle() {
    return title;
  }

  @Override
  String getContent() {
    return content;
  }

  @Override
  public String toString() {
    return "FaqEntry{"
        + "title=" + title + ", "
        + "content=" + content
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Any FaqEntry counts, read through its getters, so entries of different subclasses with equal
    // fields compare equal.
    if (o instanceof FaqActivity.FaqEntry) {
      FaqActivity.FaqEntry that = (FaqActivity.FaqEntry) o;
      return (this.title.equals(that.getTitle()))
          && (this.content.equals(that.getContent()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Mixes the fields in order: h = ((1 * 1000003) ^ title.hashCode()) * 1000003 ^
    // content.hashCode(). Swapping title and content therefore generally gives a different hash,
    // and overflow simply wraps.
    int h = 1;
    h *= 1000003;
    h ^= title.hashCode();
    h *= 1000003;
    h ^= content.hashCode();
    return h;
  }

}
