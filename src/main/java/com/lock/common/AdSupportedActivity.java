package com.lock.common;

import android.app.Activity;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;

/** An activity with the ad helpers: StartApp's SDK and ads, and an AdMob banner. */
public class AdSupportedActivity extends Activity {

    protected StartAppAd startAppAd;

    protected void initStartApp(String appId) {
        StartAppSDK.init(this, appId);
        startAppAd = new StartAppAd(this);
    }

    protected AdView initAdMob(ViewGroup layout, String adUnitId) {
        AdView adView = new AdView(this);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(adUnitId);
        layout.addView(adView);
        adView.loadAd(new AdRequest.Builder().build());
        return adView;
    }
}
