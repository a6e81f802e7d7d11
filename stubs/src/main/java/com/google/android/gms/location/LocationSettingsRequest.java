// Stand-in for Google Play services: the location settings a screen needs. The check asks only
// whether GPS is on, so the requests are not kept.
package com.google.android.gms.location;

public final class LocationSettingsRequest {

    public static final class Builder {
        public Builder addLocationRequest(LocationRequest request) {
            return this;
        }

        /**
         * Ignored here, whereas Play services uses it to drop the dialog's Never choice.
         */
        public Builder setAlwaysShow(boolean alwaysShow) {
            return this;
        }

        public LocationSettingsRequest build() {
            return new LocationSettingsRequest();
        }
    }
}
