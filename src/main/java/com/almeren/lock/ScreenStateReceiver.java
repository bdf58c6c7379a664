/*
 * Brings up WaysLockActivity whenever the screen turns off or on, and ignores every other
 * broadcast action.
 */
package com.almeren.lock;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class ScreenStateReceiver extends BroadcastReceiver {
   @Override
    public void onReceive(Context context, Intent intent) {
       if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {

            Intent lockIntent = new Intent(context,WaysLockActivity.class);
            // NEW_TASK is required to start an activity from a receiver's context, and SINGLE_TOP
            // reuses a lock activity already on top instead of stacking a second one.
            lockIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            context.startActivity(lockIntent);

        } else if (intent.getAction().equals(Intent.ACTION_SCREEN_ON)) {

            Intent lockIntent = new Intent(context,WaysLockActivity.class);
             lockIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
             context.startActivity(lockIntent);
        }

    }
}
