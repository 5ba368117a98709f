/*
 * Abstract AutoValue definition of a device registration request with six NonNull accessors and a
 * matching Builder. builder() returns a fresh AutoValue_RegisterDeviceRequest.Builder. Every
 * property must be set before build(), which throws IllegalStateException naming each one still
 * null.
 */
package com.dranoza.dranoza.events.registration;

import android.support.annotation.NonNull;

import com.google.auto.value.AutoValue;

import org.joda.time.LocalDate;

@AutoValue
public abstract class RegisterDeviceRequest {

  public static Builder builder() {
    return new AutoValue_RegisterDeviceRequest.Builder();
  }

  @NonNull public abstract String deviceId();
  @NonNull public abstract String model();
  @NonNull public abstract String apiLevel();
  @NonNull public abstract String appVersion();
  @NonNull public abstract String appType();
  @NonNull public abstract LocalDate birthdate();

  @AutoValue.Builder
  public static abstract class Builder {
    public abstract Builder deviceId(@NonNull String deviceId);
    public abstract Builder model(@NonNull String model);
    public abstract Builder apiLevel(@NonNull String apiLevel);
    public abstract Builder appVersion(@NonNull String appVersion);
    public abstract Builder appType(@NonNull String appType);
    public abstract Builder birthdate(@NonNull LocalDate birthdate);
    public abstract RegisterDeviceRequest build();
  }
}
