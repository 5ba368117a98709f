// Stand-in for the services SDK's com.google.android.gms.gcm.OneoffTask: a task to run once,
// some time within its execution window, by a GcmTaskService.
package com.google.android.gms.gcm;

import android.os.Bundle;

/**
 * Unlike the real OneoffTask, this class is not Parcelable.
 */
public final class OneoffTask {
    private final Class<? extends GcmTaskService> service;
    private final String tag;
    private final long windowStartSeconds;
    private final long windowEndSeconds;
    private final boolean updateCurrent;
    private final Bundle extras;

    private OneoffTask(Builder builder) {
        this.service = builder.service;
        this.tag = builder.tag;
        this.windowStartSeconds = builder.windowStartSeconds;
        this.windowEndSeconds = builder.windowEndSeconds;
        this.updateCurrent = builder.updateCurrent;
        this.extras = builder.extras;
    }

    public Class<? extends GcmTaskService> getService() {
        return service;
    }

    public String getTag() {
        return tag;
    }

    public long getWindowStart() {
        return windowStartSeconds;
    }

    public boolean isUpdateCurrent() {
        return updateCurrent;
    }

    public Bundle getExtras() {
        return extras;
    }

    @Override
    public String toString() {
        return "OneoffTask{" + tag + " -> " + (service != null ? service.getName() : null)
                + ", window " + windowStartSeconds + ".." + windowEndSeconds + " s}";
    }

    public static final class Builder {
        private Class<? extends GcmTaskService> service;
        private String tag;
        private long windowStartSeconds = -1;
        private long windowEndSeconds = -1;
        private boolean updateCurrent;
        private Bundle extras;

        public Builder setService(Class<? extends GcmTaskService> service) {
            this.service = service;
            return this;
        }

        public Builder setTag(String tag) {
            this.tag = tag;
            return this;
        }

        /** In seconds from now. */
        public Builder setExecutionWindow(long windowStartSeconds, long windowEndSeconds) {
            this.windowStartSeconds = windowStartSeconds;
            this.windowEndSeconds = windowEndSeconds;
            return this;
        }

        /** Whether this task replaces a pending one with the same tag. */
        public Builder setUpdateCurrent(boolean updateCurrent) {
            this.updateCurrent = updateCurrent;
            return this;
        }

        /** Accepted but not checked by the stand-in. */
        public Builder setRequiredNetwork(int requiredNetwork) {
            return this;
        }

        /** Accepted but not checked by the stand-in. */
        public Builder setRequiresCharging(boolean requiresCharging) {
            return this;
        }

        public Builder setExtras(Bundle extras) {
            this.extras = extras;
            return this;
        }

        /**
         * @throws IllegalArgumentException without a service, a tag or a valid window
         */
        public OneoffTask build() {
            if (service == null || tag == null) {
                throw new IllegalArgumentException("a task needs a service and a tag");
            }
            if (windowStartSeconds < 0 || windowEndSeconds < windowStartSeconds) {
                throw new IllegalArgumentException("invalid execution window "
                        + windowStartSeconds + ".." + windowEndSeconds);
            }
            return new OneoffTask(this);
        }
    }
}
