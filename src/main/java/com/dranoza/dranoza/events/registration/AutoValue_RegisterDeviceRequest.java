/*
 * Immutable implementation of RegisterDeviceRequest holding six required values, created only
 * through the nested Builder because the constructor is private. Setters may be called in any
 * order, and build() throws if any of the six is still null. Because of that check, equals,
 * hashCode and toString can dereference every field without null checks. A second Builder
 * constructor copies all values from an existing request so they can be changed and built again.
 */
package com.dranoza.dranoza.events.registration;

import org.joda.time.LocalDate;

final class AutoValue_RegisterDeviceRequest extends RegisterDeviceRequest {

  private final String deviceId;
  private final String model;
  private final String apiLevel;
  private final String appVersion;
  private final String appType;
  private final LocalDate birthdate;

  private AutoValue_RegisterDeviceRequest(
      String deviceId,
      String model,
      String apiLevel,
      String appVersion,
      String appType,
      LocalDate birthdate) {
    this.deviceId = deviceId;
    this.model = model;
    this.apiLevel = apiLevel;
    this.appVersion = appVersion;
    this.appType = appType;
    this.birthdate = birthdate;
  }

  @Override
  public String deviceId() {
    return deviceId;
  }

  @Override
  public String model() {
    return model;
  }

  @Override
  public String apiLevel() {
    return apiLevel;
  }

  @Override
  public String appVersion() {
    return appVersion;
  }

  @Override
  public String appType() {
    return appType;
  }

  @Override
  public LocalDate birthdate() {
    return birthdate;
  }

  @Override
  public String toString() {
    return "RegisterDeviceRequest{"
        + "deviceId=" + deviceId + ", "
        + "model=" + model + ", "
        + "apiLevel=" + apiLevel + ", "
        + "appVersion=" + appVersion + ", "
        + "appType=" + appType + ", "
        + "birthdate=" + birthdate
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Compares against any RegisterDeviceRequest through its accessors, not only this class, so
    // two implementations with the same six values are equal.
    if (o instanceof RegisterDeviceRequest) {
      RegisterDeviceRequest that = (RegisterDeviceRequest) o;
      return (this.deviceId.equals(that.deviceId()))
          && (this.model.equals(that.model()))
          && (this.apiLevel.equals(that.apiLevel()))
          && (this.appVersion.equals(that.appVersion()))
          && (this.appType.equals(that.appType()))
          && (this.birthdate.equals(that.birthdate()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Starts at 1, then for each field multiplies by 1000003 and XORs in that field's hash, in the
    // same field order equals uses. After the first step h is 1000003 ^ deviceId.hashCode(). Int
    // overflow simply wraps, and equal requests always produce equal hashes.
    int h = 1;
    h *= 1000003;
    h ^= this.deviceId.hashCode();
    h *= 1000003;
    h ^= this.model.hashCode();
    h *= 1000003;
    h ^= this.apiLevel.hashCode();
    h *= 1000003;
    h ^= this.appVersion.hashCode();
    h *= 1000003;
    h ^= this.appType.hashCode();
    h *= 1000003;
    h ^= this.birthdate.hashCode();
    return h;
  }

  static final class Builder extends RegisterDeviceRequest.Builder {
    private String deviceId;
    private String model;
    private String apiLevel;
    private String appVersion;
    private String appType;
    private LocalDate birthdate;
    Builder() {
    }
    /**
     * Copies every accessor of the source, so calling build() again without changes gives an equal
     * request.
     */
    Builder(RegisterDeviceRequest source) {
      this.deviceId = source.deviceId();
      this.model = source.model();
      this.apiLevel = source.apiLevel();
      this.appVersion = source.appVersion();
      this.appType = source.appType();
      this.birthdate = source.birthdate();
    }
    @Override
    public RegisterDeviceRequest.Builder deviceId(String deviceId) {
      this.deviceId = deviceId;
      return this;
    }
    @Override
    public RegisterDeviceRequest.Builder model(String model) {
      this.model = model;
      return this;
    }
    @Override
    public RegisterDeviceRequest.Builder apiLevel(String apiLevel) {
      this.apiLevel = apiLevel;
      return this;
    }
    @Override
    public RegisterDeviceRequest.Builder appVersion(String appVersion) {
      this.appVersion = appVersion;
      return this;
    }
    @Override
    public RegisterDeviceRequest.Builder appType(String appType) {
      this.appType = appType;
      return this;
    }
    @Override
    public RegisterDeviceRequest.Builder birthdate(LocalDate birthdate) {
      this.birthdate = birthdate;
      return this;
    }
    @Override
    public RegisterDeviceRequest build() {
      // Collects a leading space plus the name of every null field so one exception reports them
      // all. For example, with model and birthdate unset the message is "Missing required
      // properties: model birthdate".
      String missing = "";
      if (deviceId == null) {
        missing += " deviceId";
      }
      if (model == null) {
        missing += " model";
      }
      if (apiLevel == null) {
        missing += " apiLevel";
      }
      if (appVersion == null) {
        missing += " appVersion";
      }
      if (appType == null) {
        missing += " appType";
      }
      if (birthdate == null) {
        missing += " birthdate";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new AutoValue_RegisterDeviceRequest(
          this.deviceId,
          this.model,
          this.apiLevel,
          this.appVersion,
          this.appType,
          this.birthdate);
    }
  }

}
