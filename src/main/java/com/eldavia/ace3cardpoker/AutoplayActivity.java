/*
 * Screen for choosing autoplay options: four spinners are filled from string-array resources and
 * preselected from the matching Settings strings. A click on the start button writes each
 * selection's text back to Settings and returns RESULT_OK. A click on any other view returns
 * RESULT_CANCELED, and in both cases the activity finishes. onStart and onStop report the activity
 * to Google Analytics.
 */
package com.eldavia.ace3cardpoker;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.eldavia.util.Utils;

public class AutoplayActivity extends Activity {

    private Spinner spnNumGames, spnPlay, spnStopIf3Card, spnStopIf6Card;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Has to come after requestWindowFeature, which Android refuses once content has been set.
		setContentView(R.layout.activity_autoplay);

        spnNumGames = initSpinner(R.id.spn_num_games, R.array.num_games_autoplay_array, Settings.strNumGamesAutoplay);
        spnPlay = initSpinner(R.id.spn_play, R.array.play_array, Settings.strPlayAutoplay);
        spnStopIf3Card = initSpinner(R.id.spn_stop_if_3card, R.array.stop_if_3card_array, Settings.strStopIf3CardAutoplay);
        spnStopIf6Card = initSpinner(R.id.spn_stop_if_6card, R.array.stop_if_6card_array, Settings.strStopIf6CardAutoplay);
	}

    private Spinner initSpinner(int spinnerId, int arrayId, String value) {
        Spinner spn = (Spinner) findViewById(spinnerId);
    	ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource( this, arrayId, android.R.layout.simple_spinner_item );
    	adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    	spn.setAdapter(adapter);
    	// Settings keeps the item's display text, not its index, so the text is matched back to a
    	// position, ignoring case; a text missing from the array gives -1.
    	spn.setSelection(Utils.stringToIndexFromArray(arrayId, value));
        return spn;
    }

    public void onClick(View v) {
		if (v.getId() == R.id.btn_start) {
			// Saves the chosen text itself, which initSpinner matches again the next time the
			// screen opens.
			Settings.strNumGamesAutoplay = spnNumGames.getSelectedItem().toString();
			Settings.strPlayAutoplay = spnPlay.getSelectedItem().toString();
			Settings.strStopIf3CardAutoplay = spnStopIf3Card.getSelectedItem().toString();
			Settings.strStopIf6CardAutoplay = spnStopIf6Card.getSelectedItem().toString();
			setResult(RESULT_OK);
		}
		else {
			setResult(RESULT_CANCELED);
		}
		finish();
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
