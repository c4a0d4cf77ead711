/*
 * Checks the step timer end to end on the pie's recipe screen. A tap on a timed step sends
 * TimersService an intent, the test hands that intent to one service instance as the system would,
 * and then moves the main looper's clock forward to watch the countdown in the foreground
 * notification. The notification's actions are pressed by sending their pending intents and
 * passing on any service starts they cause, so pause, play, remove and the finished timer all run
 * through the same path.
 */
package com.fensarix.cookwithmands;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TimerTest {

    private Application app;
    private Activity pie;
    /**
     * Built from the first intent that reaches the service and kept for the rest of the test, so
     * every later command lands on the same instance and its timer state.
     */
    private ServiceController<TimersService> service;
    /**
     * Start id given to each command, counting up from 1.
     */
    private int startId;

    @Before
    public void openPie() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Each test starts from a fresh app with the pie's recipe screen open; the pie's id is 2,
        // as the intents below carry.
        pie = Screens.openRecipe(Screens.startApp(), "Chicken and leek pie");
    }

    @Test
    public void tapOnStepWithTimerStartsServiceWithItsSecondsTextAndRecipe() {
        tapStep("2. Add the chicken");
        // A step with no time in it starts no service.
        assertNull(shadowOf(app).getNextStartedService());

        tapStep("1. Soften the leeks");
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(TimersService.class.getName(), start.getComponent().getClassName());
        // The 600 seconds are the ten minutes that the step's text names.
        assertEquals(600, start.getIntExtra(TimersService.EXTRA_TIMER_SECONDS, 0));
        assertEquals("Soften the leeks in butter for 10 minutes.", start.getStringExtra(TimersService.EXTRA_TIMER_TEXT));
        assertEquals(2L, start.getLongExtra(TimersService.EXTRA_RECIPE_ID, 0));
        assertTrue(start.getBooleanExtra(TimersService.EXTRA_TIMER_IS_INITIAL_INTENT, false));
    }

    @Test
    public void serviceCountsDownInAnOngoingNotificationWithPauseAndRemove() {
        startTimer("1. Soften the leeks");
        // 600 seconds less 3 leaves 597, shown as 9m 57s.
        advance(3);

        Notification notification = notification();
        assertEquals(TimersService.FOREGROUND_NOTIFICATION_ID, shadowOf(service.get()).getLastForegroundNotificationId());
        assertEquals("Chicken and leek pie", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("9m 57s", text(notification));
        assertEquals(Arrays.asList("Pause", "Remove"), actions(notification));
    }

    @Test
    public void secondTimerIsRefusedAndFirstKeepsRunning() {
        startTimer("1. Soften the leeks");
        tapStep("2. Bake for 30 minutes");
        // The second intent reaches the same running service, which refuses it with a toast.
        handOnStartedServices();

        assertEquals("Timer already active, only one timer possible at a time.", ShadowToast.getTextOfLatestToast());
        advance(2);
        // 600 less 2 leaves 598, that is 9m 58s, and the big text still holds the first step, so
        // the refused timer changed nothing.
        assertEquals("9m 58s", text(notification()));
        assertEquals("Soften the leeks in butter for 10 minutes.",
                notification().extras.getCharSequence(Notification.EXTRA_BIG_TEXT).toString());
    }

    @Test
    public void pauseStopsCountdownAndPlayResumesFromSecondsLeft() throws Exception {
        startTimer("1. Soften the leeks");
        advance(5);

        press(notification(), "Pause");
        assertEquals(Arrays.asList("Play", "Remove"), actions(notification()));
        assertEquals("Chicken and leek pie", notification().extras.getString(Notification.EXTRA_TITLE));
        // While paused, the 60 seconds change nothing: the progress stays at 5, the seconds that
        // ran before the pause.
        advance(60);
        assertEquals(5, notification().extras.getInt(Notification.EXTRA_PROGRESS));

        press(notification(), "Play");
        advance(2);
        // Five seconds before the pause and two after it leave 600 less 7, that is 593, or 9m 53s.
        assertEquals("9m 53s", text(notification()));
        assertEquals(Arrays.asList("Pause", "Remove"), actions(notification()));
    }

    @Test
    public void removeStopsServiceAndItsNotification() throws Exception {
        startTimer("1. Soften the leeks");

        press(notification(), "Remove");
        // Remove asks the service to stop, but Robolectric only records that, so the test destroys
        // the service itself before it checks that the notification is gone.
        assertEquals(TimersService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        service.destroy();
        assertNull(notification());
    }

    @Test
    public void finishedTimerOpensRecipeAndStopsService() throws Exception {
        startTimer("1. Soften the leeks");
        // 601 seconds run one past the 600, so the timer reaches its end.
        advance(601);

        Notification finished = notification();
        assertEquals("Timer finished", finished.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Done!", text(finished));
        finished.contentIntent.send();
        // Running the main looper delivers what the content intent sent, which is what stops the
        // service and starts the recipe screen.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(TimersService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals("com.fensarix.cookwithmands.activities.RecipeDetailActivity", open.getComponent().getClassName());
        assertEquals(2L, open.getLongExtra("item_id", 0));
    }

    @Test
    public void finishedTimerLetsANewTimerStart() {
        startTimer("1. Soften the leeks");
        advance(601);

        // The second timer is accepted only because the first has finished; 1800 seconds less 2
        // leaves 29m 58s.
        startTimer("2. Bake for 30 minutes");
        advance(2);
        assertEquals("Timer added", ShadowToast.getTextOfLatestToast());
        assertEquals("29m 58s", text(notification()));
    }

    /**
     * Clicks the first step view whose text begins with the prefix, and fails with the prefix when
     * no view matches.
     */
    private void tapStep(String prefix) {
        for (android.widget.TextView step : Screens.stepViews(pie)) {
            if (step.getText().toString().startsWith(prefix)) {
                step.performClick();
                return;
            }
        }
        throw new AssertionError(prefix);
    }

    private void startTimer(String step) {
        tapStep(step);
        handOnStartedServices();
    }

    /** Starts the service with each intent that the app sent to it, as the system does. */
    private void handOnStartedServices() {
        Intent intent;
        // Robolectric only records startService calls, so the queue is drained here and each
        // intent reaches onStartCommand in the order it was sent.
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            if (service == null) {
                service = Robolectric.buildService(TimersService.class, intent).create();
            }
            service.withIntent(intent).startCommand(0, ++startId);
        }
    }

    private void press(Notification notification, String action) throws PendingIntent.CanceledException {
        for (Notification.Action a : notification.actions) {
            if (a.title.toString().equals(action)) {
                // The pending intent's effect runs on the main looper and may start the service
                // again, so both steps run before this returns.
                a.actionIntent.send();
                shadowOf(Looper.getMainLooper()).idle();
                handOnStartedServices();
                return;
            }
        }
        throw new AssertionError(action + " not in " + actions(notification));
    }

    private void advance(int seconds) {
        // Moving the paused main looper's clock forward also runs every delayed post that falls
        // due, which is how the service's countdown advances.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private Notification notification() {
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Null once nothing is posted under the foreground id, which the remove test relies on.
        return shadowOf(manager).getNotification(TimersService.FOREGROUND_NOTIFICATION_ID);
    }

    private static String text(Notification notification) {
        return notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString();
    }

    /**
     * Titles in the notification's own order, so Pause or Play comes before Remove.
     */
    private static List<String> actions(Notification notification) {
        List<String> titles = new ArrayList<String>();
        for (Notification.Action action : notification.actions) {
            titles.add(action.title.toString());
        }
        return titles;
    }
}
