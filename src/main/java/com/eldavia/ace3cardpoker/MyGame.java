/*
 * Main activity that starts the game at LoadingScreen and manages a single rewarded video ad. The
 * ad is loaded at creation and reloaded after it closes, after a reward, or whenever a check finds
 * it not ready. Listener callbacks set the public hasReward, rewardType, rewardAmount and
 * adFailedToLoad fields, which resetRewardedAd clears again. Results from the autoplay and options
 * activities go to the current GameScreen, and a back press asks for confirmation before
 * finishing.
 */
package com.eldavia.ace3cardpoker;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.badlogic.androidgames.framework.Screen;
import com.badlogic.androidgames.framework.impl.AndroidGame;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.eldavia.util.Utils;

public class MyGame extends AndroidGame implements RewardedVideoAdListener {

	public static final int AUTOPLAY_REQUEST = 0;
	public static final int OPTIONS_REQUEST = 1;
	
	/**
	 * Set to the current time when the start screen is created. It is static so it can be read
	 * without a MyGame reference.
	 */
	public static long lastTouchTime;

	private RewardedVideoAd rewardedAd;
	private static final String APP_ID = "ca-app-pub-0000000000000000~0000000000";
	//test app id
	private static final String TEST_APP_ID = "ca-app-pub-3940256099942544~3347511713";
	private static final String AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000";
	//test ad unit id
	private static final String TEST_AD_UNIT_ID = "ca-app-pub-3940256099942544/5224354917";
	/**
	 * Mirrors the ad's loaded state as reported by the listener. It is set true only in
	 * onRewardedVideoAdLoaded.
	 */
	private boolean isAdLoaded = false;

	public boolean hasReward = false;
	public String rewardType = "";
	public int rewardAmount = 0;
	public boolean adFailedToLoad = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		
		MobileAds.initialize(this, APP_ID);
	    rewardedAd = MobileAds.getRewardedVideoAdInstance(this);
	    rewardedAd.setRewardedVideoAdListener(this);
	    loadRewardedAd();
	}
	
	private void loadRewardedAd() {
		// The request is made through runOnUiThread, so callers on other threads can use this
		// method too.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				AdRequest rewardedAdRequest = new AdRequest.Builder().build();
	    		rewardedAd.loadAd(AD_UNIT_ID,
        			rewardedAdRequest);
			}
		});
	}
	
	public void resetRewardedAd() {
		hasReward = false;
		rewardType = "";
		rewardAmount = 0;
		adFailedToLoad = false;
	}

	/**
	 * Returns the cached flag without touching the ad. When the flag is false it also starts
	 * another load, so repeated polling keeps retrying until onRewardedVideoAdLoaded fires.
	 */
	public boolean isAdLoaded() {
	    if (isAdLoaded) {
	     	return true;
	    } 
	     
	    loadRewardedAd();
	     
	    return false;
	}
	
 	public void showAd() {
	    runOnUiThread(new Runnable() {
	    	@Override
	        public void run() {
	        	// The loaded check is made on the UI thread at show time rather than relying on
	        	// isAdLoaded. If the ad is not ready, a new load starts and the caller gets no
	        	// signal.
	        	if (rewardedAd.isLoaded())
	            	rewardedAd.show();
	            else
		            loadRewardedAd();
	      	}
	    });

	}

	@Override
	public void onRewardedVideoAdLoaded() {
		isAdLoaded = true;
		adFailedToLoad = false;
	}

	@Override
	public void onRewardedVideoAdOpened() {
		
	}

	@Override
	public void onRewardedVideoStarted() {
		
	}

	/**
	 * Closing clears the flag and starts loading the next ad, so the same instance can be shown
	 * again later.
	 */
	@Override
	public void onRewardedVideoAdClosed() {
		isAdLoaded = false;
		loadRewardedAd();
	}
	
	@Override
	public void onRewarded(RewardItem reward) {
		rewardType = reward.getType();
		rewardAmount = reward.getAmount();
		hasReward = true;
		loadRewardedAd();
	}

	@Override
	public void onRewardedVideoAdLeftApplication() {
		
	}

	/**
	 * errorCode is not used. Only the adFailedToLoad flag tells the game that loading failed.
	 */
	@Override
	public void onRewardedVideoAdFailedToLoad(int errorCode) {
		isAdLoaded = false;
		adFailedToLoad = true;
	}
	
	@Override
	public void onRewardedVideoCompleted() {
		
	}
	
	@Override
	public void onResume() {
		// The ad is resumed before the activity, and onPause likewise pauses the ad first.
		rewardedAd.resume(this);
		super.onResume();
	}

	@Override
	public void onPause() {
		rewardedAd.pause(this);
		super.onPause();
	}
	
	@Override
	protected void onDestroy() {
		rewardedAd.destroy(this);
		super.onDestroy();
	}

	@Override
	public Screen getStartScreen() {
		Utils.setTag( Utils.getResString(R.string.app_name) );
		
		// lastTouchTime starts at launch time, so any interval measured from it begins when the
		// start screen is created.
		lastTouchTime = System.currentTimeMillis();
		
		return new LoadingScreen(this);
    }
	
	@Override
   	protected void onActivityResult (int requestCode, int resultCode, Intent data) {
       	
		// Both cases cast the current screen to GameScreen, so they expect GameScreen to be
		// showing when a result returns. Other request codes and non-OK results are ignored.
		switch(requestCode) {
		case AUTOPLAY_REQUEST:
			if (resultCode == RESULT_OK) {
				((GameScreen) getCurrentScreen()).startAutoPlay();
			}
			break;
			
		case OPTIONS_REQUEST:
			if (resultCode == RESULT_OK) {
				((GameScreen) getCurrentScreen()).updateSettings();
			}
			break;
		}
    }
	
	@Override
	public void onBackPressed() {
        // Example: in Ready or Showdown the dialog asks to confirm closing; in any other state it
        // warns that current bets will be lost.
        int id = (GameScreen.mState == GameScreen.GameState.Ready || GameScreen.mState == GameScreen.GameState.Showdown) ? R.string.are_you_sure_close : R.string.are_you_sure_lose_all_bets;
        
        new AlertDialog.Builder(this)
            .setIcon(android.R.drawable.ic_dialog_alert)
            .setMessage(id)
            .setTitle(R.string.app_name)
            .setCancelable(false)
            .setPositiveButton(android.R.string.ok, 
                new DialogInterface.OnClickListener() {
                    // OK pauses and then finishes the activity. Cancel has a null listener and
                    // only dismisses the dialog, and setCancelable(false) stops the back key from
                    // dismissing it.
                    public void onClick(DialogInterface dialog, int whichButton){
                    	onPause();
                    	finish();    
                    }
                })
            .setNegativeButton(android.R.string.cancel, null)
            .show();
    }
}
