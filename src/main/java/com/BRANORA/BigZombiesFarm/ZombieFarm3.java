/*
 * Main activity. onCreate opens private preferences, starts the cocos2d director on the logo
 * scene, then initializes AppLovin and shows its interstitial, and starts a Chartboost session
 * that shows an interstitial. onStop and onRestart pass background and foreground events to
 * ObjectManager.
 */
package com.BRANORA.BigZombiesFarm;

import android.content.SharedPreferences;
import android.os.Bundle;

import com.BRANORA.BigZombiesFarm.scene.LogoScene;
import com.BRANORA.BigZombiesFarm.scene.gameobject.ObjectManager;
import com.BRANORA.nodes.CCActivity;
import com.applovin.adview.AppLovinInterstitialAd;
import com.applovin.sdk.AppLovinSdk;
import com.chartboost.sdk.Chartboost;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.types.CGSize;

public class ZombieFarm3 extends CCActivity
{
	private SharedPreferences pref = null;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Until onCreate runs, pref is null, so getPref returns null before then.
        pref = getSharedPreferences("ZombieFarm3", MODE_PRIVATE);

        // The game scene starts before either ad SDK is set up, so the logo shows while they load.
        CCDirector.sharedDirector().runWithScene(LogoScene.scene()); 
        
        AppLovinSdk.initializeSdk( this );
        AppLovinInterstitialAd.show( this );

        Chartboost cb = Chartboost.sharedChartboost();
        cb.onCreate( this,
                "YOUR_CHARTBOOST_APP_ID",
                "YOUR_CHARTBOOST_APP_SIGNATURE",
                null );
        cb.startSession();
        cb.showInterstitial();
    }

    public SharedPreferences getPref() {
    	return pref;
    }

	public static CGSize winSize() {
        return CCDirector.sharedDirector().winSize();
	}

    @Override
    protected void onStop()
    {
         // ObjectManager is told first, while the activity is still running, and only then does
         // the platform stop it.
         ObjectManager.sharedManager().onDidEnterBackground();
            super.onStop();
    }

    /**
     * The counterpart of onStop: reloads the saved game and credits the time away.
     */
    @Override
    protected void onRestart()
    {
        super.onRestart();
        // Runs after super.onRestart, once the activity is active again.
        ObjectManager.sharedManager().onDidEnterForeground();
    }

    private static final String CHARTBOOST_APP_ID       = "YOUR_CHARTBOOST_APP_ID";
    private static final String CHARTBOOST_APP_SIGNATURE = "YOUR_CHARTBOOST_APP_SIGNATURE";
}
