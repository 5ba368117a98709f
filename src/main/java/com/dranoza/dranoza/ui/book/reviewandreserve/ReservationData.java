/*
 * Immutable value that pairs a reservation memo with an optional drop-off location id. AutoValue
 * generates the subclass that create builds, with equality based on the two values.
 */
package com.dranoza.dranoza.ui.book.reviewandreserve;

import com.google.auto.value.AutoValue;

import java8.util.Optional;

@AutoValue
public abstract class ReservationData {
  public abstract String memo();
  public abstract Optional<String> dropOffLocationId();

  public static ReservationData create(String memo, Optional<String> dropOffLocationId) {
    return new AutoValue_ReservationData(memo, dropOffLocationId);
  }
}
