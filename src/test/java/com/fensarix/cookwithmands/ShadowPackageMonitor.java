package com.fensarix.cookwithmands;

import android.content.Context;
import android.os.Handler;
import android.os.UserHandle;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Robolectric's package manager lacks registerPackageMonitorCallback, which ShareActionProvider's
 * history model calls when the recipe screen sets its share intent. Here no package ever changes,
 * so registering does nothing.
 */
@Implements(className = "com.android.internal.content.PackageMonitor", isInAndroidSdk = false)
public class ShadowPackageMonitor {

    @Implementation
    protected void register(Context context, UserHandle user, Handler handler) {
    }
}
