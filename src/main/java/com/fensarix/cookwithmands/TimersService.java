/*
 * Runs one countdown at a time as a foreground service and shows its remaining time and progress
 * in an ongoing notification that is refreshed every second. Start, pause and resume all arrive as
 * intents to onStartCommand. Between those calls, mTimer, mCurrentSeconds and mTimerInfo hold the
 * running or paused timer. startTimer builds the notification and the CountDownTimer; each tick
 * updates the notification, and the finish replaces it with a dismissable finished notification
 * wired to CancelTimerReceiver. The Pause and Play actions go through PauseTimerReceiver, and the
 * Play action carries the timer's extras so that a resume can rebuild TimerInfo.
 */
package com.fensarix.cookwithmands;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.os.CountDownTimer;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.widget.Toast;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.fensarix.cookwithmands.activities.RecipeDetailActivity;
import com.fensarix.cookwithmands.db.Recipe;
import com.fensarix.cookwithmands.db.RecipeDao;

public class TimersService extends Service {

    public static final int FOREGROUND_NOTIFICATION_ID = 1;

    /**
     * Tick period in milliseconds; combined with the divide by 1000 in onTick, each refresh moves
     * the shown time by about one second.
     */
    private final int UPDATE_INTERVAL = 1000;

    /**
     * Seconds left as of the last tick; a pause freezes it and a resume restarts the countdown
     * from it.
     */
    private int mCurrentSeconds;
    /**
     * Null when no timer was started or the last one finished; on pause it is cancelled but kept.
     */
    private CountDownTimer mTimer;

    /**
     * The timer that runs or was paused last. A Pause intent carries only its flag, so the paused
     * notification is built from this.
     */
    private TimerInfo mTimerInfo;

    // Possible extras
    public static final String EXTRA_TIMER_IS_INITIAL_INTENT
            = "com.fensarix.cookwithmands.EXTRA_TIMER_IS_INITIAL_INTENT";
    /**
     * Read by TimerInfo; for a new timer this is both the countdown length and the total for the
     * progress bar.
     */
    public static final String EXTRA_TIMER_SECONDS
            = "com.fensarix.cookwithmands.EXTRA_TIMER_SECONDS";
    public static final String EXTRA_TIMER_TEXT
        = "com.fensarix.cookwithmands.EXTRA_TIMER_TEXT";
    public static final String EXTRA_PAUSE_TIMER
        = "com.fensarix.cookwithmands.EXTRA_PAUSE_TIMER";
    public static final String EXTRA_RECIPE_ID
        = "com.fensarix.cookwithmands.EXTRA_RECIPE_ID";

    // Request codes
    public static final int CONTENT_INTENT_REQUEST_CODE = 10;
    public static final int FINISHED_CONTENT_INTENT_REQUEST_CODE = 20;
    public static final int FINISHED_DELETE_INTENT_REQUEST_CODE = 30;
    public static final int PAUSE_ACTION_REQUEST_CODE = 40;
    public static final int DELETE_ACTION_REQUEST_CODE = 50;

    /**
     * Same value as FOREGROUND_NOTIFICATION_ID, so the finished notification takes the slot of the
     * ongoing one.
     */
    public static final int FINISHED_NOTIFICATION_ID = 1;

    public static final String ANALYTICS_CATEGORY = "Timers";

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        NotificationCompat.Action play;
        NotificationCompat.Action delete;
        int currentSeconds;

        // mTimer is set on each start and cleared when the countdown finishes, so a paused timer
        // still counts as active here.
        if (mTimer != null) {
            boolean isPaused = intent.getBooleanExtra(EXTRA_PAUSE_TIMER, false);
            // Only one timer can run at a time, so a new timer is rejected
            if (intent.getBooleanExtra(EXTRA_TIMER_IS_INITIAL_INTENT, false)) {
                Toast.makeText(this, "Timer already active, only one timer possible at a time.", Toast.LENGTH_SHORT).show();
                Tracker tracker = ((CookWithMandsApplication) getApplication()).getTracker();

                // Send a failed start...
                tracker.send(new HitBuilders.EventBuilder()
                        .setCategory(ANALYTICS_CATEGORY)
                        .setAction("Failed start")
                        .setLabel("Too many timers")
                        .build());

                // Returns without touching the current countdown or its notification.
                return START_NOT_STICKY;
            }
            if (isPaused) {
                // The countdown stops but mTimer stays set, so a later start intent without the
                // initial flag reaches the resume branch instead of being treated as a new timer.
                mTimer.cancel();

                TimerInfo timerInfo = mTimerInfo;

                // The Play action carries the paused timer's extras so that the resume can rebuild
                // TimerInfo.
                play = getPauseAction(false, timerInfo);
                delete = getDeleteAction();

                // Send an intent to go to the current recipe details page
                Intent contentIntent = new Intent(getApplication().getBaseContext(), RecipeDetailActivity.class);
                contentIntent.putExtra("item_id", timerInfo.recipeId);
                contentIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                PendingIntent contentPendingIntent = PendingIntent.getActivity(getBaseContext(), CONTENT_INTENT_REQUEST_CODE, contentIntent, PendingIntent.FLAG_UPDATE_CURRENT);

                // Rebuilt with the frozen progress: for a 300 s timer paused with 120 s left, the
                // bar shows 180 of 300.
                final NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this)
                        .setSmallIcon(R.drawable.ic_thick_clock)
                        .setTicker("Timer paused")
                        .setContentTitle(timerInfo.recipe.getTitle())
                        .setContentIntent(contentPendingIntent)
                        .setProgress(timerInfo.totalSeconds, timerInfo.totalSeconds - mCurrentSeconds, false)
                        .addAction(play)
                        .addAction(delete);

                final NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle().bigText(timerInfo.extraText);
                notificationBuilder.setStyle(bigTextStyle);

                final NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                notificationManager.notify(FOREGROUND_NOTIFICATION_ID, notificationBuilder.build());

                // No stopForeground here, so the service stays started and in the foreground while
                // paused; only the countdown stops.
                return START_NOT_STICKY;
            } else {
                // Resume counts down from the seconds frozen at pause, while the intent's own
                // seconds extra stays the progress total.
                currentSeconds = mCurrentSeconds;
                play = getPauseAction(true, null);
                delete = getDeleteAction();
            }

        } else {
            play = getPauseAction(true, null);
            delete = getDeleteAction();
            // For a new timer the whole length comes from the intent; a missing extra gives 0.
            currentSeconds = intent.getIntExtra(EXTRA_TIMER_SECONDS, 0);
        }
        startTimer(intent, currentSeconds, play, delete);
        return START_NOT_STICKY;
    }

    /**
     * Precondition: the intent carries the recipe id, seconds and text extras, because TimerInfo
     * is rebuilt from it here, even on resume.
     */
    private void startTimer(Intent intent, int currentSeconds, NotificationCompat.Action pause, NotificationCompat.Action delete) {
        final TimerInfo timerInfo = new TimerInfo(intent, this);
        mTimerInfo = timerInfo;

        // Send an intent to go to the current recipe details page
        Intent contentIntent = new Intent(getApplication().getBaseContext(), RecipeDetailActivity.class);
        contentIntent.putExtra("item_id", timerInfo.recipeId);
        contentIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent contentPendingIntent = PendingIntent.getActivity(getBaseContext(), CONTENT_INTENT_REQUEST_CODE, contentIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        // Save notification builder so that we can reuse it later.
        final NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this)
                .setSmallIcon(R.drawable.ic_thick_clock)
                .setTicker("Timer started")
                .setContentTitle(timerInfo.recipe.getTitle())
                .setContentIntent(contentPendingIntent)
                .setProgress(currentSeconds, 0, false)
                .addAction(pause)
                .addAction(delete);

        final NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle().bigText(timerInfo.extraText);
        notificationBuilder.setStyle(bigTextStyle);

        final NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

        // Initial notification to declare timer started, then update from there on down
        notificationManager.notify(FOREGROUND_NOTIFICATION_ID, notificationBuilder.build());

        // For example, 90 s gives a 90000 ms countdown that ticks every 1000 ms.
        mTimer = new CountDownTimer(currentSeconds * 1000, UPDATE_INTERVAL) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division truncates, so 89400 ms left shows as 89 s.
                int remainingTime = (int) (millisUntilFinished / 1000);
                // Saved for the pause branch of onStartCommand, which takes its progress and
                // resume point from it.
                mCurrentSeconds = remainingTime;
                String s = TimeFormatter.formatSeconds(remainingTime);
                bigTextStyle.setSummaryText(s);
                // Progress counts elapsed seconds against the original total: a total of 300 with
                // 120 left gives 180.
                notificationBuilder.setContentText(s)
                        .setProgress(timerInfo.totalSeconds, timerInfo.totalSeconds - remainingTime, false);
                notificationManager.notify(FOREGROUND_NOTIFICATION_ID, notificationBuilder.build());
            }

            @Override
            public void onFinish() {
                // Cleared first so that the next start intent is accepted as a new timer.
                mTimer = null;
                bigTextStyle.setSummaryText("Done!");

                // Intent for broadcast receiver which will remove this and go to the recipe
                Intent finishedIntent = new Intent(getApplication().getBaseContext(), CancelTimerReceiver.class);
                finishedIntent.setAction(CancelTimerReceiver.OPEN_RECIPE_ACTION);
                finishedIntent.putExtra("item_id", timerInfo.recipeId);
                PendingIntent finishedContentPendingIntent = PendingIntent.getBroadcast(getBaseContext(), FINISHED_CONTENT_INTENT_REQUEST_CODE, finishedIntent, PendingIntent.FLAG_UPDATE_CURRENT);

                // Notification becomes dismissable (and cancels the timer)
                Intent deleteIntent = new Intent(getApplication().getBaseContext(), CancelTimerReceiver.class);
                deleteIntent.setAction(CancelTimerReceiver.CANCEL_TIMER_ACTION);
                PendingIntent finishedDeletePendingIntent = PendingIntent.getBroadcast(getBaseContext(), FINISHED_DELETE_INTENT_REQUEST_CODE, deleteIntent, PendingIntent.FLAG_UPDATE_CURRENT);

                NotificationCompat.Builder finishedBuilder = new NotificationCompat.Builder(getApplicationContext())
                        .setSmallIcon(R.drawable.ic_thick_clock)
                        .setContentTitle("Timer finished")
                        .setContentText("Done!")
                        .setTicker("Timer finished")
                        .setProgress(1,1, false)
                        .setContentIntent(finishedContentPendingIntent)
                        .setDeleteIntent(finishedDeletePendingIntent)
                        .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
                finishedBuilder.setStyle(new NotificationCompat.BigTextStyle().bigText(timerInfo.extraText));

                // Removes the ongoing notification before the finished one is posted under the
                // same id, so that removal cannot take the finished one with it.
                stopForeground(true);

                notificationManager.notify(FINISHED_NOTIFICATION_ID, finishedBuilder.build());

                sendAnalyticsEvent(timerInfo.recipe, "Finished");
            }
        }.start();

        Toast.makeText(this, "Timer added", Toast.LENGTH_SHORT).show();

        sendAnalyticsEvent(timerInfo.recipe, "Started");

        // Makes the service foreground with the same builder that the ticks keep updating; on
        // resume this runs again with a fresh builder.
        startForeground(FOREGROUND_NOTIFICATION_ID, notificationBuilder.build());
    }

    private NotificationCompat.Action getDeleteAction() {
        // Notification becomes dismissable (and cancels the timer)
        Intent intent = new Intent(getApplication().getBaseContext(), CancelTimerReceiver.class);
        intent.setAction(CancelTimerReceiver.CANCEL_TIMER_ACTION);
        // FLAG_ONE_SHOT lets the Remove action fire only once.
        PendingIntent deleteIntent = PendingIntent.getBroadcast(getBaseContext(), DELETE_ACTION_REQUEST_CODE, intent, PendingIntent.FLAG_ONE_SHOT);
        return new NotificationCompat.Action.Builder(R.drawable.ic_notification_discard, "Remove", deleteIntent).build();
    }

    private NotificationCompat.Action getPauseAction(boolean pause, TimerInfo timerInfo) {
        Intent intent = new Intent(this, PauseTimerReceiver.class);
        String label;
        int icon;
        if (pause) {
            intent.setAction(PauseTimerReceiver.PAUSE_TIMER_ACTION);
            label = "Pause";
            icon = R.drawable.ic_pause;
        } else {
            intent.setAction(PauseTimerReceiver.PLAY_TIMER_ACTION);
            // Only the Play action needs the extras; Pause carries just its action, which is why
            // timerInfo may be null when pause is true.
            timerInfo.packageToIntent(intent);
            label = "Play";
            icon = R.drawable.ic_play;
        }
        // FLAG_CANCEL_CURRENT cancels a matching earlier PendingIntent, so the new one with the
        // current extras is used.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(getApplicationContext(), PAUSE_ACTION_REQUEST_CODE, intent, PendingIntent.FLAG_CANCEL_CURRENT);

        return new NotificationCompat.Action.Builder(icon, label, pendingIntent).build();
    }

    /**
     * The label is the recipe title and the value its key, so recipe must be non-null.
     */
    private void sendAnalyticsEvent(Recipe recipe, String action) {
        Tracker tracker = ((CookWithMandsApplication) getApplication()).getTracker();

        tracker.send(new HitBuilders.EventBuilder()
                .setCategory(ANALYTICS_CATEGORY)
                .setAction(action)
                .setLabel(recipe.getTitle())
                .setValue(recipe.getPk())
                .build());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // Clears the ongoing notification and cancels the countdown so that no tick reposts it
        // after the service is gone.
        notificationManager.cancel(FOREGROUND_NOTIFICATION_ID);
        if (mTimer != null) {
            mTimer.cancel();
        }
    }

    /**
     * Holds the timer settings read from a start intent plus the looked-up recipe; packageToIntent
     * writes the same extras back, so a TimerInfo can round-trip through a Play intent.
     */
    public static class TimerInfo {
        public int totalSeconds;
        public String extraText;
        public Long recipeId;
        public Recipe recipe;
        public TimerInfo(Intent intent, Context context) {
            totalSeconds = intent.getIntExtra(EXTRA_TIMER_SECONDS, 0);
            extraText = intent.getStringExtra(EXTRA_TIMER_TEXT);
            recipeId = intent.getLongExtra(EXTRA_RECIPE_ID, 0);
            // The recipe is dereferenced for its title in notifications and analytics, so recipeId
            // must match a stored recipe.
            recipe = DatabaseSingleton.getInstance(context).daoSession.getRecipeDao().queryBuilder().where(RecipeDao.Properties.Id.eq(recipeId)).unique();
        }
        public void packageToIntent(Intent intent) {
            intent.putExtra(EXTRA_TIMER_SECONDS, totalSeconds);
            intent.putExtra(EXTRA_TIMER_TEXT, extraText);
            intent.putExtra(EXTRA_RECIPE_ID, recipeId);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returns null: the service is only started, never bound.
        return null;
    }
}
