package com.google.android.gms.ads;

/**
 * Stand-in for the ad service's AdRequest, which is not served: only the members the app calls.
 */
public class AdRequest {
    public static final String DEVICE_ID_EMULATOR = "emulator";

    public static class Builder {
        /**
         * Ignores deviceId, unlike the real builder, which records the test device.
         */
        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
