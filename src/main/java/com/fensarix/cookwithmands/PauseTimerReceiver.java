/*
 * Turns pause and play broadcasts into startService calls on TimersService. EXTRA_PAUSE_TIMER is
 * set to true or false so the service can tell which one was pressed.
 */
package com.fensarix.cookwithmands;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class PauseTimerReceiver extends BroadcastReceiver {

    public static final String PAUSE_TIMER_ACTION
            = "com.fensarix.cookwithmands.PAUSE_TIMER_ACTION";

    public static final String PLAY_TIMER_ACTION
            = "com.fensarix.cookwithmands.PLAY_TIMER_ACTION";

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action.equals(PauseTimerReceiver.PAUSE_TIMER_ACTION)) {
            Intent timersIntent = new Intent(context, TimersService.class);
            timersIntent.putExtra(TimersService.EXTRA_PAUSE_TIMER, true);
            context.startService(timersIntent);
        }
        else if (action.equals(PauseTimerReceiver.PLAY_TIMER_ACTION)) {
            Intent timersIntent = new Intent(context, TimersService.class);
            timersIntent.putExtra(TimersService.EXTRA_PAUSE_TIMER, false);
            // Play also forwards every extra of the incoming broadcast, so whatever the sender
            // packed for resuming reaches the service. Pause sends only the flag.
            timersIntent.putExtras(intent.getExtras());
            context.startService(timersIntent);
        }
    }
}
