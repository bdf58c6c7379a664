/*
 * On any broadcast it receives, starts ScreenLockService only when the "isActivate" flag in
 * lock_prefs is true, the same flag SettingActivity writes; a missing flag counts as false.
 */
package com.almeren.lock;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

public class BootCompleteReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        SharedPreferences prefs = context.getSharedPreferences("lock_prefs", Context.MODE_PRIVATE);
        boolean boot = prefs.getBoolean("isActivate", false);

        if (boot) {
            Intent service = new Intent(context, ScreenLockService.class);
            context.startService(service);
        }
    }
}
