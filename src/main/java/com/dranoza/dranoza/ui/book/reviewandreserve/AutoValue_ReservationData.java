/*
 * Immutable value holding a reservation memo and an optional drop-off location id. Neither field
 * may be null, and equality and hashing follow both values.
 */
package com.dranoza.dranoza.ui.book.reviewandreserve;

import java8.util.Optional;

final class AutoValue_ReservationData extends ReservationData {
  private final String memo;
  private final Optional<String> dropOffLocationId;

  AutoValue_ReservationData(
      final String memo,
      final Optional<String> dropOffLocationId) {
    if (memo == null) {
      throw new NullPointerException("Null memo");
    }
    this.memo = memo;
    // An absent drop-off location has to be passed as an empty Optional; null is rejected here.
    if (dropOffLocationId == null) {
      throw new NullPointerException("Null dropOffLocationId");
    }
    this.dropOffLocationId = dropOffLocationId;
  }

  @Override
  public String memo() {
    return memo;
  }

  @Override
  public Optional<String> dropOffLocationId() {
    return dropOffLocationId;
  }

  @Override
  public String toString() {
    return "ReservationData{memo=" + memo + ", dropOffLocationId=" + dropOffLocationId + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Accepts any ReservationData and compares through its accessors, so other subclasses with the
    // same values count as equal.
    if (o instanceof ReservationData) {
      ReservationData that = (ReservationData) o;
      return this.memo.equals(that.memo())
          && this.dropOffLocationId.equals(that.dropOffLocationId());
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Each field is mixed in by multiplying by 1000003 and then XOR-ing its hash, so the order of
    // the fields affects the result.
    int h = 1;
    h *= 1000003;
    h ^= this.memo.hashCode();
    h *= 1000003;
    h ^= this.dropOffLocationId.hashCode();
    return h;
  }
}
