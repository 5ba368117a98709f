// Stand-in for the map SDK's com.google.android.gms.maps.GoogleMapOptions: the initial settings
// of a map fragment. Parcelable, because it travels in the fragment's arguments.
package com.google.android.gms.maps;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.maps.model.CameraPosition;

public final class GoogleMapOptions implements Parcelable {
    /**
     * Only the camera and zoom-controls settings are kept here; the SDK's GoogleMapOptions has
     * many more, such as map type and the gesture switches, which this stub lacks.
     */
    private CameraPosition camera;
    private Boolean zoomControlsEnabled;

    public GoogleMapOptions() {
    }

    public GoogleMapOptions camera(CameraPosition camera) {
        this.camera = camera;
        return this;
    }

    public GoogleMapOptions zoomControlsEnabled(boolean enabled) {
        this.zoomControlsEnabled = enabled;
        return this;
    }

    /** The initial camera, or null for the default. */
    public CameraPosition getCamera() {
        return camera;
    }

    /** Null when not set. */
    public Boolean getZoomControlsEnabled() {
        return zoomControlsEnabled;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(camera, flags);
        dest.writeInt(zoomControlsEnabled == null ? -1 : zoomControlsEnabled ? 1 : 0);
    }

    public static final Creator<GoogleMapOptions> CREATOR = new Creator<GoogleMapOptions>() {
        @Override
        public GoogleMapOptions createFromParcel(Parcel source) {
            GoogleMapOptions options = new GoogleMapOptions();
            options.camera = source.readParcelable(CameraPosition.class.getClassLoader());
            int zoomControls = source.readInt();
            options.zoomControlsEnabled = zoomControls < 0 ? null : zoomControls == 1;
            return options;
        }

        @Override
        public GoogleMapOptions[] newArray(int size) {
            return new GoogleMapOptions[size];
        }
    };
}
