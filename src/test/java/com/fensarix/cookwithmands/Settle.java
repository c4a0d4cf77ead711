package com.fensarix.cookwithmands;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.robolectric.shadows.ShadowLooper;

/**
 * Lets the app settle: three rounds of running what is due on every looper, the filter threads
 * among them, and then on the main looper, so that work handed from one to the other is done.
 */
public class Settle {

    public static void idle() {
        for (int round = 0; round < 3; round++) {
            for (Looper looper : ShadowLooper.getAllLoopers()) {
                if (looper != Looper.getMainLooper() && looper.getThread().isAlive()) {
                    shadowOf(looper).idle();
                }
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
