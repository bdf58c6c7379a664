package com.lock.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Bundle;
import android.provider.CallLog;
import android.provider.MediaStore;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/** Base of a lock screen: the subclass's layout over the keyguard, widgets, shortcuts and unlock. */
public class ScreenLockActivity extends AdSupportedActivity {

    /** Set by the subclass before onCreate, which inflates it into wrapperView. */
    protected int layout;
    protected View wrapperView;

    private SharedPreferences prefs;
    private final List<BroadcastReceiver> receivers = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        prefs = getSharedPreferences("lock_prefs", MODE_PRIVATE);
        wrapperView = getLayoutInflater().inflate(layout, null);
        setContentView(wrapperView);
    }

    protected void initClockWidget(TextView time, TextView date, Typeface typeface) {
        time.setTypeface(typeface);
        date.setTypeface(typeface);
        BroadcastReceiver clock = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Date now = new Date();
                time.setText(new SimpleDateFormat(prefs.getBoolean("is_12", false) ? "h:mm a" : "HH:mm").format(now));
                date.setText(new SimpleDateFormat("EEEE, d MMMM").format(now));
            }
        };
        clock.onReceive(this, null);
        listen(clock, Intent.ACTION_TIME_TICK);
    }

    /** levelIcons is a level-list over the battery percent; gap is in dp, textSize in sp. */
    protected void initBatteryWidget(LinearLayout layout, int levelIcons, int chargingIcon, int gap, int textSize,
                                     int textColor) {
        ImageView icon = new ImageView(this);
        TextView text = new TextView(this);
        text.setPadding((int) (gap * getResources().getDisplayMetrics().density), 0, 0, 0);
        text.setTextSize(textSize);
        text.setTextColor(textColor);
        layout.addView(icon);
        layout.addView(text);
        listen(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                int percent = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0) * 100
                        / intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
                if (intent.getIntExtra(BatteryManager.EXTRA_STATUS, 0) == BatteryManager.BATTERY_STATUS_CHARGING) {
                    icon.setImageResource(chargingIcon);
                } else {
                    icon.setImageResource(levelIcons);
                    icon.setImageLevel(percent);
                }
                text.setText(percent + "%");
            }
        }, Intent.ACTION_BATTERY_CHANGED);
    }

    protected void initLogsWidget(Button phoneButton, Button messageButton, int color, int style, boolean hideZero) {
        int[] counts = {count(CallLog.Calls.CONTENT_URI, CallLog.Calls.TYPE + " = ? AND " + CallLog.Calls.NEW + " = ?",
                String.valueOf(CallLog.Calls.MISSED_TYPE), "1"), count(Uri.parse("content://sms/inbox"), "read = ?", "0")};
        Button[] buttons = {phoneButton, messageButton};
        for (int i = 0; i < buttons.length; i++) {
            if (counts[i] > 0 || !hideZero) {
                SpannableStringBuilder text = new SpannableStringBuilder(buttons[i].getText() + " ");
                int start = text.length();
                text.append(String.valueOf(counts[i]));
                text.setSpan(new ForegroundColorSpan(color), start, text.length(), 0);
                text.setSpan(new StyleSpan(style), start, text.length(), 0);
                buttons[i].setText(text);
            }
        }
    }

    private int count(Uri uri, String selection, String... selectionArgs) {
        try (Cursor cursor = getContentResolver().query(uri, null, selection, selectionArgs, null)) {
            return cursor == null ? 0 : cursor.getCount();
        }
    }

    public void initCamera(View view) {
        openAndUnlock(new Intent(MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA));
    }

    public void initCallLog(View view) {
        openAndUnlock(new Intent(Intent.ACTION_VIEW, CallLog.Calls.CONTENT_URI));
    }

    public void initMsgLog(View view) {
        openAndUnlock(Intent.makeMainSelectorActivity(Intent.ACTION_MAIN, Intent.CATEGORY_APP_MESSAGING));
    }

    private void openAndUnlock(Intent intent) {
        startActivity(intent);
        onBackPressed();
    }

    /** The unlock. */
    @Override
    public void onBackPressed() {
        if (prefs.getBoolean("isSound", false)) {
            new ToneGenerator(AudioManager.STREAM_SYSTEM, ToneGenerator.MAX_VOLUME).startTone(ToneGenerator.TONE_PROP_BEEP, 150);
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        for (BroadcastReceiver receiver : receivers) {
            unregisterReceiver(receiver);
        }
        super.onDestroy();
    }

    private void listen(BroadcastReceiver receiver, String action) {
        receivers.add(receiver);
        registerReceiver(receiver, new IntentFilter(action));
    }
}
