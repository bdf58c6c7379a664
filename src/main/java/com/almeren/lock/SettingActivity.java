/*
 * Settings screen that shows three boolean flags from the "lock_prefs" preferences as on/off or
 * 12/24-hour icons, and flips them from click handlers. init reads each flag once to set the
 * icons, and it starts or stops ScreenLockService to match "isActivate". onActivate then keeps
 * that flag and the service in step. The AdMob view created in init is resumed and paused along
 * with the activity.
 */
package com.almeren.lock;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdView;
import com.lock.common.AdSupportedActivity;
import com.bradador.waysscreenlocker.R;
import com.startapp.android.publish.StartAppAd;

public class SettingActivity extends AdSupportedActivity {

    private ImageView ivActivate;
    private ImageView ivSound;
    private ImageView ivFormat;
    private SharedPreferences prefs;
    private TextView tvAppName;
    private TextView tvActivate;
    private TextView tvSound;
    private TextView tvFormat;
    private TextView tvMoreApps;
    private AdView adView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        initStartApp(getString(R.string.startAppId));
        super.onCreate(savedInstanceState);
        StartAppAd.showSplash(this, savedInstanceState);
        // init must follow setContentView, since every findViewById in it needs the inflated
        // layout.
        setContentView(R.layout.setting_layout);
        init();
    }

    private void init(){
        // Same file name and keys that BootCompleteReceiver reads; every flag defaults to false
        // when absent.
        prefs = getSharedPreferences("lock_prefs", MODE_PRIVATE);

        Typeface tf = Typeface.createFromAsset(getAssets(), "ToneRegular.ttf");

        tvAppName = (TextView) findViewById(R.id.appName);
        tvAppName.setTypeface(tf);

        tvActivate = (TextView) findViewById(R.id.tvActivate);
        tvActivate.setTypeface(tf);

        tvSound = (TextView) findViewById(R.id.tvSound);
        tvSound.setTypeface(tf);

        tvFormat = (TextView) findViewById(R.id.tvFormat);
        tvFormat.setTypeface(tf);

        tvMoreApps = (TextView) findViewById(R.id.tvMore);
        tvMoreApps.setTypeface(tf);

        ivActivate = (ImageView) findViewById(R.id.ivActivate);
        // Reconciles the service with the stored flag each time the screen is created, so opening
        // settings starts the service if it is enabled or stops it if it is disabled.
        if(prefs.getBoolean("isActivate", false)){
            ivActivate.setImageResource(R.drawable.on);
            Intent service = new Intent(this, ScreenLockService.class);
            startService(service);
        } else {
            ivActivate.setImageResource(R.drawable.off);
            Intent service = new Intent(this, ScreenLockService.class);
            stopService(service);
        }

        ivSound = (ImageView) findViewById(R.id.ivSound);
        if (prefs.getBoolean("isSound", false)){
            ivSound.setImageResource(R.drawable.on);
        } else {
            ivSound.setImageResource(R.drawable.off);
        }

        ivFormat = (ImageView) findViewById(R.id.ivFormat);
        // is_12 true shows the 12-hour icon; absent or false shows the 24-hour one.
        if(prefs.getBoolean("is_12", false)) {
            ivFormat.setImageResource(R.drawable.h_12);
        } else {
            ivFormat.setImageResource(R.drawable.h_24);
        }

        LinearLayout adLayout = (LinearLayout) findViewById(R.id.adLayout);
        // Kept in a field because onResume and onPause call it, which works because onCreate runs
        // init before onResume.
        adView = initAdMob(adLayout, getString(R.string.adMobId));


    }

    /**
     * Toggles from the stored value, not the icon. With isActivate true it writes false, shows the
     * off icon, stops the service and reports disabled; otherwise it does the reverse. commit()
     * writes synchronously, so the flag is saved before the service is started or stopped.
     */
    public void onActivate(View v ){
        if(prefs.getBoolean("isActivate", false)){
            ivActivate.setImageResource(R.drawable.off);
            prefs.edit().putBoolean("isActivate", false).commit();
            Intent service = new Intent(this, ScreenLockService.class);
            stopService(service);
            Toast.makeText(getBaseContext(),"Lock screen disabled",Toast.LENGTH_SHORT).show();

        } else {
            ivActivate.setImageResource(R.drawable.on);
            prefs.edit().putBoolean("isActivate", true).commit();
            Intent service = new Intent(this, ScreenLockService.class);
            startService(service);
            Toast.makeText(getBaseContext(),"Lock screen enabled",Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Flips isSound and its icon together so the icon always shows the stored value.
     */
    public void onSound(View v ){
        if(prefs.getBoolean("isSound", false)){
            ivSound.setImageResource(R.drawable.off);
            prefs.edit().putBoolean("isSound", false).commit();
        } else {
            ivSound.setImageResource(R.drawable.on);
            prefs.edit().putBoolean("isSound", true).commit();
        }
    }

    /**
     * Flips is_12: true becomes false with the 24-hour icon, and false or absent becomes true with
     * the 12-hour icon.
     */
    public void onTimeFormat(View v ){
        if(prefs.getBoolean("is_12", false)){
            ivFormat.setImageResource(R.drawable.h_24);
            prefs.edit().putBoolean("is_12", false).commit();
        } else {
            ivFormat.setImageResource(R.drawable.h_12);
            prefs.edit().putBoolean("is_12", true).commit();
        }
    }

    public void onMoreAppsClick(View v){
        // ACTION_VIEW on an https URI lets the system choose an app to open the developer page.
        Intent browser = new Intent(Intent.ACTION_VIEW);
        browser.setData(Uri.parse("https://play.google.com/store/apps/developer?id=ExampleDeveloper"));
        startActivity(browser);
    }

    @Override
    protected void onResume() {
        super.onResume();
        adView.resume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        adView.pause();
    }

    @Override
    public void onBackPressed() {
        // The inherited startAppAd object sees the back press first, then the default handling
        // runs.
        startAppAd.onBackPressed();
        super.onBackPressed();
    }
}
