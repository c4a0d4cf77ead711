/*
 * Stand-in for the Google Analytics client: the real one sends every hit to an outside analytics
 * server, which nothing here may reach. It only hands out Trackers that log their hits.
 */
package com.google.android.gms.analytics;

import android.content.Context;

public class GoogleAnalytics {

    private static GoogleAnalytics sInstance;

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new GoogleAnalytics();
        }
        return sInstance;
    }

    /**
     * configResId names the app's tracker configuration, which this stand-in has no use for.
     */
    public Tracker newTracker(int configResId) {
        return new Tracker();
    }
}
