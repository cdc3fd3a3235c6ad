/*
 * Options screen where the player picks game speed, card front and card back from spinners and
 * toggles sound, starting from the current Settings values. Save copies the choices into Settings,
 * logs one analytics event per option and returns RESULT_OK. Cancel returns RESULT_CANCELED and
 * leaves Settings untouched. A counter suppresses the selection callbacks raised while the
 * spinners are first set up, so info toasts appear only for the player's own changes.
 */
package com.eldavia.ace3cardpoker;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.Spinner;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.eldavia.util.Utils;

public class OptionsActivity extends Activity implements AdapterView.OnItemSelectedListener {

    private Spinner spnSpeed, spnCardfront, spnCardback;
    private CheckBox cbSound;
    
    /**
     * Number of spinners that use this activity as listener. It reaches 3 by the end of onCreate
     * and sets how many initial callbacks are skipped.
     */
    private int mNumListeners = 0;
    /**
     * Counts every onItemSelected call, including those the spinners raise on their own when first
     * laid out.
     */
    private int mOnItemSelectedCount = 0;
    
	private Tracker mTracker;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_options);
		
		//speed
        spnSpeed = (Spinner) findViewById(R.id.spn_game_speed);
    	ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource( this, R.array.speed_array, android.R.layout.simple_spinner_item );
    	adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    	spnSpeed.setAdapter(adapter);
    	
    	// The saved speed text is mapped to its index in speed_array so the spinner opens on the
    	// current choice. The card front and card back spinners below follow the same steps.
    	int pos = Utils.stringToIndexFromArray(R.array.speed_array, Settings.strSpeed);
    	spnSpeed.setSelection(pos);
    	
    	// The listener is attached after setSelection. The skip logic in onItemSelected relies on
    	// each spinner still sending one callback for its initial selection.
    	spnSpeed.setOnItemSelectedListener(this);
    	mNumListeners++;
    	
    	//cardfront
        spnCardfront = (Spinner) findViewById(R.id.spn_cardfront);
    	ArrayAdapter<CharSequence> adapterCardfront = ArrayAdapter.createFromResource( this, R.array.cardfront_array, android.R.layout.simple_spinner_item );
    	adapterCardfront.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    	spnCardfront.setAdapter(adapterCardfront);
    	
    	int posCardfront = Utils.stringToIndexFromArray(R.array.cardfront_array, Settings.strCardfront);
    	spnCardfront.setSelection(posCardfront);
    	spnCardfront.setOnItemSelectedListener(this);
    	mNumListeners++;
    	
    	//cardback
        spnCardback = (Spinner) findViewById(R.id.spn_cardback);
    	ArrayAdapter<CharSequence> adapterCardback = ArrayAdapter.createFromResource( this, R.array.cardback_array, android.R.layout.simple_spinner_item );
    	adapterCardback.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    	spnCardback.setAdapter(adapterCardback);
    	
    	int posCardback = Utils.stringToIndexFromArray(R.array.cardback_array, Settings.strCardback);
    	spnCardback.setSelection(posCardback);
    	spnCardback.setOnItemSelectedListener(this);
    	mNumListeners++;
  	
        //sound
        cbSound = (CheckBox) findViewById(R.id.cb_sound);
        cbSound.setChecked(Settings.soundEnabled);
        
        //build tracker
        MyApp application = (MyApp) getApplication();
        mTracker = application.getTracker(MyApp.TrackerName.APP_TRACKER);
	}
	
	/**
	 * Example: with three spinners, calls 1 to 3 return early, and call 4, the first real change,
	 * reaches the switch. If a spinner sent no initial callback, the first change the player makes
	 * would be skipped instead.
	 */
	public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
 		//do not do anything when the spinners are initialized
 		mOnItemSelectedCount++;
 		if (mOnItemSelectedCount <= mNumListeners)
 			return;

		int parentId = parent.getId();
 		
 		switch (parentId) {
 		// A speed change gets no notice here. The new speed reaches Settings only on save.
 		case R.id.spn_game_speed:
 			break;

 		// Card back and card front changes show a toast whose text comes from the cardback_info
 		// and cardfront_info strings.
 		case R.id.spn_cardback:
 			Utils.toast( Utils.getResString(R.string.cardback_info) );
 			
 			break;
 			
 		case R.id.spn_cardfront:
 			Utils.toast( Utils.getResString(R.string.cardfront_info) );
 			break;
 		}
	}
	
	public void onNothingSelected(AdapterView<?> parent) {

	}

    public void onClick(View v) {
    	int id = v.getId();
    	
    	// The result intent carries no extras. The caller learns the outcome only from the result
    	// code and reads the new values from Settings.
    	Intent intent = new Intent();
    	
		switch(id) {
		// Settings stores each choice as the spinner's display text, the same strings the arrays
		// hold, which onCreate maps back to indexes next time.
		case R.id.btn_save:
			// 1. speed
			Settings.strSpeed = spnSpeed.getSelectedItem().toString();
			// 2. cardfront
			Settings.strCardfront = spnCardfront.getSelectedItem().toString();
			// 3. cardback
			Settings.strCardback = spnCardback.getSelectedItem().toString();
			//4. sound
			Settings.soundEnabled = cbSound.isChecked();
			
			//analytics
			StringBuilder sb = new StringBuilder();
			
			// Each event label is the option's name string, an underscore and the chosen value,
			// such as the speed name, _, and the speed text. The builder is cleared and reused
			// between events.
			sb.append(Utils.getResString(R.string.ga_speed)).append("_").append(Settings.strSpeed);
			mTracker.send(new HitBuilders.EventBuilder()
        							.setCategory( Utils.getResString(R.string.ga_options) )
        							.setAction(Utils.getResString(R.string.ga_speed))
        							.setLabel(sb.toString())
        							.build());
			
			sb.delete(0, sb.length());
			sb.append(Utils.getResString(R.string.ga_cardfront)).append("_").append(Settings.strCardfront);
			mTracker.send(new HitBuilders.EventBuilder()
								.setCategory( Utils.getResString(R.string.ga_options) )
								.setAction(Utils.getResString(R.string.ga_cardfront))
								.setLabel(sb.toString())
								.build());
			
			sb.delete(0, sb.length());
			sb.append(Utils.getResString(R.string.ga_cardback)).append("_").append(Settings.strCardback);
			mTracker.send(new HitBuilders.EventBuilder()
								.setCategory( Utils.getResString(R.string.ga_options) )
								.setAction(Utils.getResString(R.string.ga_cardback))
								.setLabel(sb.toString())
								.build());
			
			sb.delete(0, sb.length());
			sb.append(Utils.getResString(R.string.ga_sound)).append("_").append( Boolean.toString(Settings.soundEnabled) );
			mTracker.send(new HitBuilders.EventBuilder()
								.setCategory( Utils.getResString(R.string.ga_options) )
								.setAction(Utils.getResString(R.string.ga_sound))
								.setLabel(sb.toString())
								.build());
			
			// In MyGame, an OPTIONS_REQUEST result of RESULT_OK makes the current GameScreen call
			// updateSettings.
			setResult(RESULT_OK, intent);
			finish();
			break;

		case R.id.btn_cancel:
			setResult(RESULT_CANCELED, intent);
			finish();
			break;
		}
    }
    
	@Override
	protected void onStart() {
		GoogleAnalytics.getInstance(this).reportActivityStart(this);
		super.onStart();
	}

	@Override
	protected void onStop() {
		GoogleAnalytics.getInstance(this).reportActivityStop(this);
		super.onStop();
	}
}
