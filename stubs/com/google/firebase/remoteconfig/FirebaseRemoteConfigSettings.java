// Stand-in for Firebase Remote Config settings: there is no server, so the settings change nothing.
package com.google.firebase.remoteconfig;

public final class FirebaseRemoteConfigSettings {
    public static class Builder {
        public Builder setDeveloperModeEnabled(boolean enabled) {
            return this;
        }

        public FirebaseRemoteConfigSettings build() {
            return new FirebaseRemoteConfigSettings();
        }
    }
}
