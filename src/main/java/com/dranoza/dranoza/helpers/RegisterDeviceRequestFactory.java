/*
 * Assembles a device registration request from a new random id, the device model, the app's
 * version code and API level taken from PackageInfoHelper, and a caller-supplied birthdate.
 */
package com.dranoza.dranoza.helpers;

import android.os.Build;

import com.dranoza.dranoza.events.registration.RegisterDeviceRequest;

import java.util.UUID;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.joda.time.LocalDate;

@Singleton
public class RegisterDeviceRequestFactory {
    private final PackageInfoHelper packageInfo;

    @Inject
    RegisterDeviceRequestFactory(final PackageInfoHelper packageInfo) {
        this.packageInfo = packageInfo;
    }

    public RegisterDeviceRequest createRequest(final LocalDate birthdate) {
        // The app version sent is the numeric version code, not the version name.
        return RegisterDeviceRequest.builder()
                .deviceId(getDeviceId())
                .model(Build.MODEL)
                .appType("android")
                .appVersion(packageInfo.versionCode())
                .apiLevel(packageInfo.apiLevel())
                .birthdate(birthdate)
                .build();
    }

    private String getDeviceId() {
        // A fresh random UUID is made on every call, so the id differs from one request to the
        // next.
        return UUID.randomUUID().toString();
    }
}
