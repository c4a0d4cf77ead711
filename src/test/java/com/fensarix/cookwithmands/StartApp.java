package com.fensarix.cookwithmands;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Not a test: the README's start command. It starts the launcher activity that the manifest
 * names in Robolectric, lets it settle, and prints what the screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Activity activity = Screens.startApp();
        System.out.println("Launcher: " + activity.getClass().getName());
        System.out.println("Action bar: " + activity.getActionBar().getTitle());
        for (String cell : Screens.gridCells(activity)) {
            System.out.println("  " + cell);
        }
    }
}
