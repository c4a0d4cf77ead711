/*
 * Stand-in for the Crashlytics crash reporter, which no registry serves: it writes each
 * throwable that the app reports to the log instead of sending it to a crash-report server.
 */
package com.crashlytics.android;

import android.util.Log;

public class Crashlytics {

    public static void logException(Throwable throwable) {
        Log.e("Crashlytics", "Logged exception", throwable);
    }
}
