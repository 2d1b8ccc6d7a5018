// Stand-in for the Chartboost SDK (not the real SDK): starts no session and shows no ad, only logs what it was asked.
package com.chartboost.sdk;

import android.app.Activity;
import android.util.Log;

public class Chartboost {
    private static final String TAG = "Chartboost";
    /** Created on first use; a host that resets static fields gets a fresh one. */
    private static Chartboost shared;

    /** Callbacks of the real SDK; none are ever called here. */
    public interface ChartboostDelegate {
    }

    private Chartboost() {
    }

    public static Chartboost sharedChartboost() {
        if (shared == null)
            shared = new Chartboost();
        return shared;
    }

    public void onCreate(Activity activity, String appId, String appSignature, ChartboostDelegate delegate) {
        Log.d(TAG, "onCreate asked for app " + appId + " (stand-in: nothing done)");
    }

    public void startSession() {
        Log.d(TAG, "startSession asked (stand-in: nothing done)");
    }

    public void showInterstitial() {
        Log.d(TAG, "showInterstitial asked (stand-in: no ad shown)");
    }
}
