// Stand-in for the AppLovin SDK (not the real SDK): initialises nothing, only logs that it was asked.
package com.applovin.sdk;

import android.content.Context;
import android.util.Log;

public class AppLovinSdk {
    private AppLovinSdk() {
    }

    public static void initializeSdk(Context context) {
        Log.d("AppLovinSdk", "initializeSdk asked (stand-in: nothing done)");
    }
}
