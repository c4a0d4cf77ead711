/*
 * Handles the two broadcasts a timer notification can send. Both stop TimersService, and the
 * open-recipe action then launches RecipeDetailActivity for the recipe id found in the broadcast's
 * "item_id" extra.
 */
package com.fensarix.cookwithmands;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.fensarix.cookwithmands.activities.RecipeDetailActivity;

public class CancelTimerReceiver extends BroadcastReceiver {

    public static final String CANCEL_TIMER_ACTION
            = "com.fensarix.cookwithmands.CANCEL_TIMER_ACTION ";

    public static final String OPEN_RECIPE_ACTION
            = "com.fensarix.cookwithmands.OPEN_RECIPE_ACTION ";

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action.equals(CANCEL_TIMER_ACTION)) {
            Intent timersIntent = new Intent(context, TimersService.class);
            context.stopService(timersIntent);
        }
        else if (action.equals(OPEN_RECIPE_ACTION)) {
            Intent timersIntent = new Intent(context, TimersService.class);
            context.stopService(timersIntent);
            Intent recipeDetailIntent = new Intent(context, RecipeDetailActivity.class);
            // The id is copied from the broadcast into the activity intent under the same
            // "item_id" key.
            recipeDetailIntent.putExtra("item_id", intent.getExtras().getLong("item_id"));
            // A receiver's context is not an Activity, so the new-task flag is needed for
            // startActivity to launch from it.
            recipeDetailIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(recipeDetailIntent);
        }
    }
}
