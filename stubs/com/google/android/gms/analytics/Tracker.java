/*
 * Stand-in for the Google Analytics Tracker: it logs each hit that it is sent, with the screen
 * name last set, instead of sending it to the outside analytics server.
 */
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.Map;

public class Tracker {

    private String mScreenName;

    public void setScreenName(String screenName) {
        mScreenName = screenName;
    }

    public void send(Map<String, String> params) {
        Log.i("Analytics", "screen=" + mScreenName + " hit=" + params);
    }
}
