/*
 * Screen shown when the player is out of credits. It displays how long remains until the next free
 * bonus and offers to cancel or to open BuyCreditsActivity. Button presses go through onClick, and
 * the buy choice is logged to the APP_TRACKER before navigating.
 */
package com.eldavia.ace3cardpoker;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.eldavia.util.Utils;

public class NoCreditsActivity extends Activity {
	private Tracker mTracker;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_nocredits);
		initView();
		//build tracker
		MyApp application = (MyApp) getApplication();
		mTracker = application.getTracker(MyApp.TrackerName.APP_TRACKER);
	}
    
    private void initView() {
    	// free bonus period is 4 hours (14400 s)
    	long timeLeftSecs = 14400L - Utils.getDeltaSecs(Settings.lastFreeCreditTimeMillis);
    	if (timeLeftSecs < 0) timeLeftSecs = 0;
    	String forYourFreeBonus = Utils.secsToTimeStr(timeLeftSecs) + " " + Utils.getResString(R.string.for_your_free_bonus);
		((TextView) findViewById(R.id.tv_hours_for_bonus)).setText(forYourFreeBonus);
	}

    /**
     * Both branches finish this activity, so after the purchase screen opens, going back does not
     * return here.
     */
    public void onClick(View v) {
    	int id = v.getId();
		if (id == R.id.btn_cancel) {
			finish();
		}
    	else if (id == R.id.btn_buy) {
    			//ga
    			mTracker.send(new HitBuilders.EventBuilder()
								.setCategory(Utils.getResString(R.string.ga_click))
								.setAction(Utils.getResString(R.string.ga_button))
								.setLabel(Utils.getResString(R.string.ga_no_credit_buy_now))
								.build());
				
				Intent intent = new Intent(MyApp.getContext(), BuyCreditsActivity.class);
				startActivity(intent);
				finish();
    		}
    	}
	
	@Override
	protected void onStart() {
		// Reports the activity's start to GoogleAnalytics, paired with the stop report in onStop.
		GoogleAnalytics.getInstance(this).reportActivityStart(this);
		super.onStart();
	}

	@Override
	protected void onStop() {
		GoogleAnalytics.getInstance(this).reportActivityStop(this);
		super.onStop();
	}
}
