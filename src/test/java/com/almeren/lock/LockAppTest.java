package com.almeren.lock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bradador.waysscreenlocker.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowToneGenerator;

/** The app's jobs as a user starts them. */
@RunWith(RobolectricTestRunner.class)
public class LockAppTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = app.getSharedPreferences("lock_prefs", 0);
    private final ComponentName service = new ComponentName(app, ScreenLockService.class);
    private Activity activity;

    /** The phone's call log and SMS inbox, queried with SQL as on a phone. */
    public static class PhoneData extends ContentProvider {
        private final SQLiteDatabase db = SQLiteDatabase.create(null);

        @Override
        public boolean onCreate() {
            db.execSQL("CREATE TABLE calls (type INTEGER, new INTEGER)");
            db.execSQL("INSERT INTO calls VALUES (3, 1), (3, 1), (3, 0), (1, 1)");
            db.execSQL("CREATE TABLE inbox (read INTEGER)");
            db.execSQL("INSERT INTO inbox VALUES (0), (0), (1)");
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            return db.query(uri.getAuthority().equals("sms") ? "inbox" : "calls", projection, selection, args, null, null, order);
        }

        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    private void set(String flag, boolean on) {
        prefs.edit().putBoolean(flag, on).commit();
    }

    private void open(Class<? extends Activity> screen) {
        activity = Robolectric.setupActivity(screen);
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private int icon(int id) {
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
    }

    /** Returns the activity that the broadcast started, if any. */
    private Intent broadcast(String action) {
        app.sendBroadcast(new Intent(action));
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(app).getNextStartedActivity();
    }

    /** Ends a drag at fraction of half the option row's width. */
    private void release(int button, float fraction) {
        float x = activity.findViewById(R.id.optionLayout).getWidth() / 2 * fraction;
        activity.findViewById(button).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, 0, 0));
    }

    @Test
    public void settingsWithLockOnStartTheServiceAndShowTheStoredFlags() {
        set("isActivate", true);
        set("isSound", true);
        open(SettingActivity.class);
        assertEquals(service, shadowOf(app).getNextStartedService().getComponent());
        assertEquals(R.drawable.on, icon(R.id.ivActivate));
        assertEquals(R.drawable.on, icon(R.id.ivSound));
        assertEquals(R.drawable.h_24, icon(R.id.ivFormat));
    }

    @Test
    public void activateFlipsFlagIconServiceAndToastBothWays() {
        open(SettingActivity.class);
        assertNull(shadowOf(app).getNextStartedService());
        assertEquals(service, shadowOf(app).getNextStoppedService().getComponent());
        assertEquals(R.drawable.off, icon(R.id.ivActivate));
        for (boolean on : new boolean[] {true, false}) {
            click(R.id.ivActivate);
            assertEquals(on, prefs.getBoolean("isActivate", !on));
            assertEquals(on ? R.drawable.on : R.drawable.off, icon(R.id.ivActivate));
            Intent changed = on ? shadowOf(app).getNextStartedService() : shadowOf(app).getNextStoppedService();
            assertEquals(service, changed.getComponent());
            assertEquals(on ? "Lock screen enabled" : "Lock screen disabled", ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void soundAndClockFormatFlipTheirFlagsAndIcons() {
        open(SettingActivity.class);
        for (boolean on : new boolean[] {true, false}) {
            click(R.id.ivSound);
            click(R.id.ivFormat);
            assertEquals(on, prefs.getBoolean("isSound", !on));
            assertEquals(on, prefs.getBoolean("is_12", !on));
            assertEquals(on ? R.drawable.on : R.drawable.off, icon(R.id.ivSound));
            assertEquals(on ? R.drawable.h_12 : R.drawable.h_24, icon(R.id.ivFormat));
        }
    }

    @Test
    public void moreAppsOpensTheStorePageAndBackCloses() {
        open(SettingActivity.class);
        click(R.id.tvMore);
        Intent browser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertTrue(browser.getDataString().startsWith("https://play.google.com/store/apps/developer?id="));
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void bootStartsTheServiceOnlyWhenTheLockIsOn() {
        broadcast(Intent.ACTION_BOOT_COMPLETED);
        assertNull(shadowOf(app).getNextStartedService());
        set("isActivate", true);
        broadcast(Intent.ACTION_BOOT_COMPLETED);
        assertEquals(service, shadowOf(app).getNextStartedService().getComponent());
    }

    @Test
    public void screenOffAndOnShowTheLockScreenWhileTheServiceRuns() {
        ServiceController<ScreenLockService> controller = Robolectric.buildService(ScreenLockService.class).create();
        int flags = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP;
        for (String action : new String[] {Intent.ACTION_SCREEN_OFF, Intent.ACTION_SCREEN_ON}) {
            Intent lock = broadcast(action);
            assertEquals(new ComponentName(app, WaysLockActivity.class), lock.getComponent());
            assertEquals(flags, lock.getFlags() & flags);
        }
        controller.destroy();
        assertNull(broadcast(Intent.ACTION_SCREEN_OFF));
    }

    @Test
    public void clockFollowsTheFormatAndRefreshesEachMinute() {
        open(WaysLockActivity.class);
        assertTrue(text(R.id.tvTime).matches("\\d\\d:\\d\\d"));
        assertTrue(text(R.id.tvDate).matches("[A-Z][a-z]+day, \\d{1,2} [A-Z][a-z]+"));
        set("is_12", true);
        broadcast(Intent.ACTION_TIME_TICK);
        assertTrue(text(R.id.tvTime).matches("\\d{1,2}:\\d\\d [AP]M"));
    }

    @Test
    public void batteryShowsThePercentWithItsLevelIconOrTheChargingIcon() {
        Intent battery = new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 57).putExtra(BatteryManager.EXTRA_SCALE, 100);
        app.sendStickyBroadcast(battery);
        open(WaysLockActivity.class);
        LinearLayout layout = activity.findViewById(R.id.batteryLayout);
        ImageView icon = (ImageView) layout.getChildAt(0);
        assertEquals("57%", ((TextView) layout.getChildAt(1)).getText().toString());
        assertEquals(R.drawable.battery_3, shadowOf(icon.getDrawable().getCurrent()).getCreatedFromResId());
        app.sendStickyBroadcast(battery.putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_CHARGING));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.drawable.crg, shadowOf(icon.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void buttonsShowNewMissedCallsAndUnreadMessagesAndNoZero() {
        open(WaysLockActivity.class);
        assertEquals("Phone", text(R.id.phoneButton));
        assertEquals("Messages", text(R.id.mesgButton));

        Robolectric.buildContentProvider(PhoneData.class).create("call_log");
        Robolectric.buildContentProvider(PhoneData.class).create("sms");
        open(WaysLockActivity.class);
        assertEquals("Messages 2", text(R.id.mesgButton));
        assertEquals("Phone 2", text(R.id.phoneButton));
        Spanned phone = (Spanned) ((TextView) activity.findViewById(R.id.phoneButton)).getText();
        assertEquals(1, phone.getSpans(6, 7, StyleSpan.class)[0].getStyle());
    }

    @Test
    public void unlockDragClosesTheScreenWithTheToneOnlyWhenSoundIsOn() {
        for (boolean sound : new boolean[] {false, true}) {
            set("isSound", sound);
            open(WaysLockActivity.class);
            release(R.id.lockButton, 0.5f);
            assertFalse(activity.isFinishing());
            release(R.id.lockButton, 0.8f);
            assertTrue(activity.isFinishing());
            assertEquals(sound ? 1 : 0, ShadowToneGenerator.getPlayedTones().size());
        }
    }

    @Test
    public void shortcutDragsOpenCallLogMessagingAndCameraThenUnlock() {
        Object[][] shortcuts = {
                {R.id.phoneButton, -1f, "content://call_log/calls"},
                {R.id.mesgButton, 0.8f, "SEL;action=android.intent.action.MAIN;category=android.intent.category.APP_MESSAGING;end"},
                {R.id.cameraButton, -1f, "#Intent;action=android.media.action.STILL_IMAGE_CAMERA;end"}};
        for (Object[] shortcut : shortcuts) {
            open(WaysLockActivity.class);
            release((Integer) shortcut[0], (Float) shortcut[1]);
            assertTrue(shadowOf(activity).getNextStartedActivity().toUri(0).endsWith((String) shortcut[2]));
            assertTrue(activity.isFinishing());
        }
    }
}
