// Stand-in for the AppLovin SDK (not the real SDK): shows no ad, only logs that one was asked for.
package com.applovin.adview;

import android.app.Activity;
import android.util.Log;

public class AppLovinInterstitialAd {
    private AppLovinInterstitialAd() {
    }

    public static void show(Activity activity) {
        Log.d("AppLovinInterstitialAd", "show asked (stand-in: no ad shown)");
    }
}
