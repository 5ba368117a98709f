/*
 * Immutable value describing a chosen search result: vehicle, location name and location, service
 * type, time flexibility, result index, and optional start and end times. The constructor is
 * private, so instances come only from the nested Builder. The Builder's build requires the six
 * non-date fields and leaves both date-times nullable. equals and hashCode compare by value and
 * treat null dates explicitly.
 */
package com.dranoza.dranoza.ui.book.reviewandreserve;

import com.dranoza.dranoza.model.Location;
import com.dranoza.dranoza.model.ServiceType;
import com.dranoza.dranoza.model.Vehicle;

import org.joda.time.LocalDateTime;

final class AutoValue_SearchSelectionDetails extends SearchSelectionDetails {
  private final Vehicle vehicle;
  private final String locationName;
  private final Location location;
  private final ServiceType serviceType;
  private final boolean timeIsFlexible;
  private final int locationResultIndex;
  /**
   * Together with endDateTime, the only fields allowed to be null.
   */
  private final LocalDateTime startDateTime;
  private final LocalDateTime endDateTime;

  /**
   * There are no null checks here; build performs them before calling.
   */
  private AutoValue_SearchSelectionDetails(
      final Vehicle vehicle,
      final String locationName,
      final Location location,
      final ServiceType serviceType,
      final boolean timeIsFlexible,
      final int locationResultIndex,
      final LocalDateTime startDateTime,
      final LocalDateTime endDateTime) {
    this.vehicle = vehicle;
    this.locationName = locationName;
    this.location = location;
    this.serviceType = serviceType;
    this.timeIsFlexible = timeIsFlexible;
    this.locationResultIndex = locationResultIndex;
    this.startDateTime = startDateTime;
    this.endDateTime = endDateTime;
  }

  @Override
  public Vehicle vehicle() {
    return vehicle;
  }

  @Override
  public String locationName() {
    return locationName;
  }

  @Override
  public Location location() {
    return location;
  }

  @Override
  public ServiceType serviceType() {
    return serviceType;
  }

  @Override
  public boolean timeIsFlexible() {
    return timeIsFlexible;
  }

  @Override
  public int locationResultIndex() {
    return locationResultIndex;
  }

  @Override
  public LocalDateTime startDateTime() {
    return startDateTime;
  }

  @Override
  public LocalDateTime endDateTime() {
    return endDateTime;
  }

  @Override
  public String toString() {
    return "SearchSelectionDetails{"
        + "vehicle=" + vehicle + ", "
        + "locationName=" + locationName + ", "
        + "location=" + location + ", "
        + "serviceType=" + serviceType + ", "
        + "timeIsFlexible=" + timeIsFlexible + ", "
        + "locationResultIndex=" + locationResultIndex + ", "
        + "startDateTime=" + startDateTime + ", "
        + "endDateTime=" + endDateTime
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof SearchSelectionDetails) {
      SearchSelectionDetails that = (SearchSelectionDetails) o;
      // The six required fields are compared with equals directly, which relies on build having
      // rejected nulls.
      return this.vehicle.equals(that.vehicle())
          && this.locationName.equals(that.locationName())
          && this.location.equals(that.location())
          && this.serviceType.equals(that.serviceType())
          && this.timeIsFlexible == that.timeIsFlexible()
          && this.locationResultIndex == that.locationResultIndex()
          && (this.startDateTime == null ? that.startDateTime() == null : this.startDateTime.equals(that.startDateTime()))
          && (this.endDateTime == null ? that.endDateTime() == null : this.endDateTime.equals(that.endDateTime()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1;
    h *= 1000003;
    h ^= this.vehicle.hashCode();
    h *= 1000003;
    h ^= this.locationName.hashCode();
    h *= 1000003;
    h ^= this.location.hashCode();
    h *= 1000003;
    h ^= this.serviceType.hashCode();
    h *= 1000003;
    // 1231 and 1237 are the values Boolean.hashCode uses for true and false.
    h ^= this.timeIsFlexible ? 1231 : 1237;
    h *= 1000003;
    h ^= this.locationResultIndex;
    h *= 1000003;
    // A null date contributes 0, so two instances with both dates missing still hash alike.
    h ^= (startDateTime == null) ? 0 : this.startDateTime.hashCode();
    h *= 1000003;
    h ^= (endDateTime == null) ? 0 : this.endDateTime.hashCode();
    return h;
  }

  static final class Builder implements SearchSelectionDetails.Builder {
    private Vehicle vehicle;
    private String locationName;
    private Location location;
    private ServiceType serviceType;
    /**
     * Boxed types let null mean "never set"; a primitive would default to false or 0, and build
     * could not detect the omission.
     */
    private Boolean timeIsFlexible;
    private Integer locationResultIndex;
    private LocalDateTime startDateTime;
    private LocalDateTime endDateTime;
    Builder() {
    }
    /**
     * Copies every value, including null dates, so an existing instance can be changed and
     * rebuilt.
     */
    Builder(SearchSelectionDetails source) {
      this.vehicle = source.vehicle();
      this.locationName = source.locationName();
      this.location = source.location();
      this.serviceType = source.serviceType();
      this.timeIsFlexible = source.timeIsFlexible();
      this.locationResultIndex = source.locationResultIndex();
      this.startDateTime = source.startDateTime();
      this.endDateTime = source.endDateTime();
    }
    @Override
    public SearchSelectionDetails.Builder vehicle(Vehicle vehicle) {
      // Setters do not check for null; passing null makes the field count as unset, and build then
      // fails.
      this.vehicle = vehicle;
      return this;
    }
    @Override
    public SearchSelectionDetails.Builder locationName(String locationName) {
      this.locationName = locationName;
      return this;
    }
    @Override
    public SearchSelectionDetails.Builder location(Location location) {
      this.location = location;
      return this;
    }
    @Override
    public SearchSelectionDetails.Builder serviceType(ServiceType serviceType) {
      this.serviceType = serviceType;
      return this;
    }
    @Override
    public SearchSelectionDetails.Builder timeIsFlexible(boolean timeIsFlexible) {
      this.timeIsFlexible = timeIsFlexible;
      return this;
    }
    @Override
    public SearchSelectionDetails.Builder locationResultIndex(int locationResultIndex) {
      this.locationResultIndex = locationResultIndex;
      return this;
    }
    @Override
    public SearchSelectionDetails.Builder startDateTime(LocalDateTime startDateTime) {
      this.startDateTime = startDateTime;
      return this;
    }
    @Override
    public SearchSelectionDetails.Builder endDateTime(LocalDateTime endDateTime) {
      this.endDateTime = endDateTime;
      return this;
    }
    @Override
    public SearchSelectionDetails build() {
      // Collects the names of all missing fields before failing: for example, unset vehicle and
      // serviceType give "Missing required properties: vehicle serviceType".
      String missing = "";
      if (this.vehicle == null) {
        missing += " vehicle";
      }
      if (this.locationName == null) {
        missing += " locationName";
      }
      if (this.location == null) {
        missing += " location";
      }
      if (this.serviceType == null) {
        missing += " serviceType";
      }
      if (this.timeIsFlexible == null) {
        missing += " timeIsFlexible";
      }
      if (this.locationResultIndex == null) {
        missing += " locationResultIndex";
      }
      // startDateTime and endDateTime are never checked, so they may reach the instance as null.
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      // Unboxing timeIsFlexible and locationResultIndex cannot throw here, because both were
      // checked for null above.
      return new AutoValue_SearchSelectionDetails(
          this.vehicle,
          this.locationName,
          this.location,
          this.serviceType,
          this.timeIsFlexible,
          this.locationResultIndex,
          this.startDateTime,
          this.endDateTime);
    }
  }
}
