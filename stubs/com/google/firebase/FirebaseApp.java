// Stand-in for FirebaseApp: only keeps the application context for the Remote Config stand-in.
package com.google.firebase;

import android.content.Context;

public final class FirebaseApp {
    private static Context applicationContext;

    public static void initializeApp(Context context) {
        applicationContext = context.getApplicationContext();
    }

    public static Context getApplicationContext() {
        if (applicationContext == null) {
            throw new IllegalStateException("FirebaseApp.initializeApp(Context) was not called");
        }
        return applicationContext;
    }
}
