/*
 * Shows the game statistics held in World.sStats as a table of eight rows (label, count, percent,
 * win) with total win, total bet and net win below it. onCreate builds the layout and gesture
 * filter, collects the row views into four parallel lists in initViews, then draws the summary
 * page through setStats. setStats hides every row and dispatches on mStatType to one page method,
 * which fills and re-shows only its own rows. Left and right swipes step mStatType through the
 * stat types with wraparound and redraw; a double tap or a touch outside the window's hit
 * rectangle closes the screen. The reset button asks for confirmation before clearing the shared
 * stats, and start, stop and reset are reported to Google Analytics.
 */
package com.eldavia.ace3cardpoker;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.badlogic.androidgames.framework.impl.AndroidGame;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.eldavia.util.SimpleGestureFilter;
import com.eldavia.util.Utils;

import java.util.ArrayList;

public class StatsActivity extends Activity implements SimpleGestureFilter.SimpleGestureListener
{
	/**
	 * Text color that every page method is given by setStats for titles, rows and totals.
	 */
	public static final int TEXT_COLOR = Color.GREEN;
	public static final int TEXT_COLOR_AUTOPLAY = Color.CYAN;
	
	/**
	 * Four parallel lists: index i in each holds the view for table row i, in the order initViews
	 * adds them (tv_label1 is row 0).
	 */
	protected ArrayList<TextView> tvLabelList = new ArrayList<TextView>();
	protected ArrayList<TextView> tvCountList = new ArrayList<TextView>();
	protected ArrayList<TextView> tvPercentList = new ArrayList<TextView>();
	protected ArrayList<TextView> tvWinList = new ArrayList<TextView>();
    
    protected TextView tvTitle1;
    protected TextView tvTitle2;
	protected TextView tvHeaderCount;
	protected TextView tvHeaderPercent;
	protected TextView tvTotalWin;
	protected TextView tvTotalBet;
	protected TextView tvNetWin;
    /**
     * Checked by onSwipe before any page change; set only by enabledSwipe.
     */
    protected boolean isSwipeEnabled;
	/**
	 * Current page, one of the Stats.TYPE_* values; onSwipe keeps it between 0 and Stats.NUM_TYPES
	 * - 1.
	 */
	int mStatType;
	private SimpleGestureFilter detector;
	private Tracker mTracker;

	/**
	 * The order matters: requestWindowFeature must come before setContentView, and initViews must
	 * fill the row lists before setStats reads them.
	 */
	protected void onCreate(Bundle savedInstanceState)
	{
        super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_stats);

		// Detect swipe and double tap gestures
		detector = new SimpleGestureFilter(this,this);
        // Overridable hook; the base version turns swiping on.
        enabledSwipe();

		getExtras();
		
		initViews();
		
        // Every new instance starts on the summary page, whatever page was shown before.
        mStatType = Stats.TYPE_SUMMARY;
		setStats();
        
        // Obtain the shared Tracker instance
        MyApp application = (MyApp) getApplication();
        // mTracker is first set here, and the reset-button handler sends events through it.
        mTracker = application.getTracker(MyApp.TrackerName.APP_TRACKER);
	}

    protected void enabledSwipe()
	{
        isSwipeEnabled = true;
    }
	
	protected void getExtras()
	{
        // getting attached intent data
		getIntent().getExtras();
	}
	
	/**
	 * Row views are looked up once and kept. setStats and disableAllItems use get(i), so each list
	 * must hold at least Stats.MAX_ITEMS entries and at least as many as the longest page's row
	 * count, or an IndexOutOfBoundsException follows.
	 */
	protected void initViews()
	{
        tvTitle1 = ((TextView) findViewById(R.id.tv_title1));
        tvTitle2 = ((TextView) findViewById(R.id.tv_title2));
		tvHeaderCount = ((TextView) findViewById(R.id.tv_header_count));
		tvHeaderPercent = ((TextView) findViewById(R.id.tv_header_percent));
        
        TextView tv = (TextView) findViewById(R.id.tv_label1);
        tvLabelList.add(tv);
        tv = (TextView) findViewById(R.id.tv_label2);
        tvLabelList.add(tv);
        tv = (TextView) findViewById(R.id.tv_label3);
        tvLabelList.add(tv);
        tv = (TextView) findViewById(R.id.tv_label4);
        tvLabelList.add(tv);
        tv = (TextView) findViewById(R.id.tv_label5);
        tvLabelList.add(tv);
        tv = (TextView) findViewById(R.id.tv_label6);
        tvLabelList.add(tv);
        tv = (TextView) findViewById(R.id.tv_label7);
        tvLabelList.add(tv);
        tv = (TextView) findViewById(R.id.tv_label8);
        tvLabelList.add(tv);
        
        tv = (TextView) findViewById(R.id.tv_count1);
        tvCountList.add(tv);
        tv = (TextView) findViewById(R.id.tv_count2);
        tvCountList.add(tv);
        tv = (TextView) findViewById(R.id.tv_count3);
        tvCountList.add(tv);
        tv = (TextView) findViewById(R.id.tv_count4);
        tvCountList.add(tv);
        tv = (TextView) findViewById(R.id.tv_count5);
        tvCountList.add(tv);
        tv = (TextView) findViewById(R.id.tv_count6);
        tvCountList.add(tv);
        tv = (TextView) findViewById(R.id.tv_count7);
        tvCountList.add(tv);
        tv = (TextView) findViewById(R.id.tv_count8);
        tvCountList.add(tv);
        
        tv = (TextView) findViewById(R.id.tv_percent1);
        tvPercentList.add(tv);
        tv = (TextView) findViewById(R.id.tv_percent2);
        tvPercentList.add(tv);
        tv = (TextView) findViewById(R.id.tv_percent3);
        tvPercentList.add(tv);
        tv = (TextView) findViewById(R.id.tv_percent4);
        tvPercentList.add(tv);
        tv = (TextView) findViewById(R.id.tv_percent5);
        tvPercentList.add(tv);
        tv = (TextView) findViewById(R.id.tv_percent6);
        tvPercentList.add(tv);
        tv = (TextView) findViewById(R.id.tv_percent7);
        tvPercentList.add(tv);
        tv = (TextView) findViewById(R.id.tv_percent8);
        tvPercentList.add(tv);
        
        tv = (TextView) findViewById(R.id.tv_win1);
        tvWinList.add(tv);
        tv = (TextView) findViewById(R.id.tv_win2);
        tvWinList.add(tv);
        tv = (TextView) findViewById(R.id.tv_win3);
        tvWinList.add(tv);
        tv = (TextView) findViewById(R.id.tv_win4);
        tvWinList.add(tv);
        tv = (TextView) findViewById(R.id.tv_win5);
        tvWinList.add(tv);
        tv = (TextView) findViewById(R.id.tv_win6);
        tvWinList.add(tv);
        tv = (TextView) findViewById(R.id.tv_win7);
        tvWinList.add(tv);
        tv = (TextView) findViewById(R.id.tv_win8);
        tvWinList.add(tv);
        
        tvTotalWin = ((TextView) findViewById(R.id.tv_total_win));
        tvTotalBet = ((TextView) findViewById(R.id.tv_total_bet));
		tvNetWin = ((TextView) findViewById(R.id.tv_net_win));
	}
	
	protected void setStats()
	{
		// With no stats object, the views keep what the layout or the last draw left in them.
		if (World.sStats == null) return;
    	
    	// Rows are hidden first so that a page with fewer rows than the previous one leaves no
    	// stale rows visible.
    	disableAllItems();
    	
        // An mStatType matching no case leaves every row hidden and the titles and totals as they
        // were.
        switch (mStatType)
		{
			case Stats.TYPE_SUMMARY:
				setStatsSummary(World.sStats, TEXT_COLOR);
				break;
				
			case Stats.TYPE_ANTE_BONUS:
				setStatsAnteBonus(World.sStats, TEXT_COLOR);
				break;
				
			case Stats.TYPE_PAIRPLUS_BONUS:
				setStatsPairPlusBonus(World.sStats, TEXT_COLOR);
				break;
				
			case Stats.TYPE_SIXCARD_BONUS:
				setStatsSixCardBonus(World.sStats, TEXT_COLOR);
				break;
		}
	}
	
	/**
	 * INVISIBLE keeps each view's layout space, so the table does not shift when a page uses fewer
	 * rows.
	 */
	protected void disableAllItems()
	{
		for (int i=0; i < Stats.MAX_ITEMS; i++)
		{
			tvLabelList.get(i).setVisibility(View.INVISIBLE);
			tvCountList.get(i).setVisibility(View.INVISIBLE);
			tvPercentList.get(i).setVisibility(View.INVISIBLE);
			tvWinList.get(i).setVisibility(View.INVISIBLE);
		}
	}
	
	/**
	 * Fills the summary page: title, total-hands line, headers, Stats.NUM_SUMMARY_STATS rows from
	 * getSummaryStats, then the totals. Percentages here are relative to all hands played.
	 */
	protected void setStatsSummary(Stats iStats, int iColor)
	{
		Stats.Item item;
		StringBuilder sb = new StringBuilder();
		sb.delete(0, sb.length());
        sb.append(Utils.getResString(R.string.stats_title_summary));
        tvTitle1.setTextColor(iColor);
        tvTitle1.setText(sb.toString());

		sb.delete(0, sb.length());
        sb.append(Utils.getResString(R.string.total_hands));
        sb.append("  ");	    
        // The summary uses the overall getTotalHands(), while the bonus pages pass their own type.
        sb.append(Long.toString(iStats.getTotalHands()));
        tvTitle2.setTextColor(iColor);
        tvTitle2.setText(sb.toString());
        
        // Header Count
        tvHeaderCount.setText(Utils.getResString(R.string.bet_count));
        // Header Percent
        tvHeaderPercent.setText(Utils.getResString(R.string.bet_percent));

        for (int i=0; i < Stats.NUM_SUMMARY_STATS; i++)
		{
			sb.delete(0, sb.length());
            sb.append(Stats.getLabel(Stats.TYPE_SUMMARY, i));
			TextView tv = tvLabelList.get(i);
			tv.setTextColor(iColor);
			tv.setText(sb.toString());
            tv.setVisibility(View.VISIBLE);
            
			item = iStats.getSummaryStats(i);
			sb.delete(0, sb.length());
			sb.append(Long.toString(item.mCount));
			tv = tvCountList.get(i);
			tv.setTextColor(iColor);
			tv.setText(sb.toString());
            tv.setVisibility(View.VISIBLE);
	
			sb.delete(0, sb.length());
            // Row share of all hands. For example, count 3 with 12 total hands gives 300 / 12 =
            // 25.0, formatted to 2 places by Utils.doubleToStr. Math.max(1, …) means 0 hands
            // divides by 1, so every zero count shows 0 rather than a float division by zero.
            sb.append(Utils.doubleToStr(((float)item.mCount * 100) / Math.max(1, iStats.getTotalHands()), 2));
			tv = tvPercentList.get(i);
			tv.setTextColor(iColor);
			tv.setText(sb.toString());
            tv.setVisibility(View.VISIBLE);
	
			sb.delete(0, sb.length());
			sb.append(Long.toString(item.mWin));
			tv = tvWinList.get(i);
			tv.setTextColor(iColor);
			tv.setText(sb.toString());
            tv.setVisibility(View.VISIBLE);
		}

		// Net is totalWin minus totalBet. For example, win 150 and bet 200 shows -50.
		long totalWin = iStats.getTotalWin(Stats.TYPE_SUMMARY);
        tvTotalWin.setTextColor(iColor);
        tvTotalWin.setText(Long.toString(totalWin));
		
		long totalBet = iStats.getTotalBet(Stats.TYPE_SUMMARY);
        tvTotalBet.setTextColor(iColor);
        tvTotalBet.setText(Long.toString(totalBet));

		tvNetWin.setTextColor(iColor);
        tvNetWin.setText(Long.toString(totalWin - totalBet));
	}
	
	/**
	 * Same layout as the summary, but it uses the number-sign and percent headers, the ante-bonus
	 * hand count, Stats.NUM_ANTE_BONUS_STATS rows and ante-bonus totals.
	 */
	protected void setStatsAnteBonus(Stats iStats, int iColor)
	{
		Stats.Item item;
		StringBuilder sb = new StringBuilder();
		sb.delete(0, sb.length());
        sb.append(Utils.getResString(R.string.stats_title_ante_bonus));
        tvTitle1.setTextColor(iColor);
        tvTitle1.setText(sb.toString());
		
		sb.delete(0, sb.length());
        sb.append(Utils.getResString(R.string.total_hands));
        sb.append("  ");
        sb.append(Long.toString(iStats.getTotalHands(Stats.TYPE_ANTE_BONUS)));
        tvTitle2.setTextColor(iColor);
        tvTitle2.setText(sb.toString());

		// Header Count
        tvHeaderCount.setText(Utils.getResString(R.string.number_sign));
        // Header Percent
		tvHeaderPercent.setText(Utils.getResString(R.string.percent));

		for (int i=0; i < Stats.NUM_ANTE_BONUS_STATS; i++)
		{
			sb.delete(0, sb.length());
            sb.append(Stats.getLabel(Stats.TYPE_ANTE_BONUS, i));
			TextView tv = tvLabelList.get(i);
			tv.setTextColor(iColor);
			tv.setText(sb.toString());
            tv.setVisibility(View.VISIBLE);

			item = iStats.getAnteBonusStats(i);
			sb.delete(0, sb.length());
			sb.append(Long.toString(item.mCount));
			tv = tvCountList.get(i);
			tv.setTextColor(iColor);
			tv.setText(sb.toString());
            tv.setVisibility(View.VISIBLE);
	
			sb.delete(0, sb.length());
            // Share is taken of ante-bonus hands only. For example, 2 of 40 gives 5.0; an empty
            // count of hands is clamped to 1 as on the summary page.
            sb.append(Utils.doubleToStr(((float)item.mCount * 100) / Math.max(1, iStats.getTotalHands(Stats.TYPE_ANTE_BONUS)), 2));
			tv = tvPercentList.get(i);
			tv.setTextColor(iColor);
			tv.setText(sb.toString());
            tv.setVisibility(View.VISIBLE);
	
			sb.delete(0, sb.length());
			sb.append(Long.toString(item.mWin));
			tv = tvWinList.get(i);
			tv.setTextColor(iColor);
			tv.setText(sb.toString());
            tv.setVisibility(View.VISIBLE);
		}
		
		long totalWin = iStats.getTotalWin(Stats.TYPE_ANTE_BONUS);
        tvTotalWin.setTextColor(iColor);
        tvTotalWin.setText(Long.toString(totalWin));
		
		long totalBet = iStats.getTotalBet(Stats.TYPE_ANTE_BONUS);
        tvTotalBet.setTextColor(iColor);
        tvTotalBet.setText(Long.toString(totalBet));

		tvNetWin.setTextColor(iColor);
        tvNetWin.setText(Long.toString(totalWin - totalBet));
	}
	
	/**
	 * Pair-plus page, built the same way as the ante-bonus page from the TYPE_PAIRPLUS_BONUS
	 * figures and Stats.NUM_PAIRPLUS_BONUS_STATS rows.
	 */
	protected void setStatsPairPlusBonus(Stats iStats, int iColor)
	{
		Stats.Item item;
		StringBuilder sb = new StringBuilder();
		sb.delete(0, sb.length());
        sb.append(Utils.getResString(R.string.stats_title_pairplus_bonus));
        tvTitle1.setTextColor(iColor);
        tvTitle1.setText(sb.toString());
		
		sb.delete(0, sb.length());
        // Fetches the label through AndroidGame.getContext() where the other pages use
        // Utils.getResString.
        sb.append(AndroidGame.getContext().getString(R.string.total_hands));
        sb.append("  ");
        sb.append(Long.toString(iStats.getTotalHands(Stats.TYPE_PAIRPLUS_BONUS)));
        tvTitle2.setTextColor(iColor);
        tvTitle2.setText(sb.toString());

		// Header Count
        tvHeaderCount.setText(Utils.getResString(R.string.number_sign));
        // Header Percent
        tvHeaderPercent.setText(Utils.getResString(R.string.percent));

		for (int i=0; i < Stats.NUM_PAIRPLUS_BONUS_STATS; i++)
		{
			sb.delete(0, sb.length());
            sb.append(Stats.getLabel(Stats.TYPE_PAIRPLUS_BONUS, i));
			TextView tv = tvLabelList.get(i);
			tv.setTextColor(iColor);
			tv.setText(sb.toString());
            tv.setVisibility(View.VISIBLE);

			item = iStats.getPairPlusBonusStats(i);
			sb.delete(0, sb.length());
			sb.append(Long.toString(item.mCount));
			tv = tvCountList.get(i);
			tv.setTextColor(iColor);
			tv.setText(sb.toString());
            tv.setVisibility(View.VISIBLE);
	
			sb.delete(0, sb.length());
            // Share of pair-plus hands, clamped to a divisor of at least 1.
            sb.append(Utils.doubleToStr(((float)item.mCount * 100) / Math.max(1, iStats.getTotalHands(Stats.TYPE_PAIRPLUS_BONUS)), 2));
			tv = tvPercentList.get(i);
			tv.setTextColor(iColor);
			tv.setText(sb.toString());
            tv.setVisibility(View.VISIBLE);
	
			sb.delete(0, sb.length());
			sb.append(Long.toString(item.mWin));
			tv = tvWinList.get(i);
			tv.setTextColor(iColor);
			tv.setText(sb.toString());
            tv.setVisibility(View.VISIBLE);
		}

		long totalWin = iStats.getTotalWin(Stats.TYPE_PAIRPLUS_BONUS);
        tvTotalWin.setTextColor(iColor);
        tvTotalWin.setText(Long.toString(totalWin));

		long totalBet = iStats.getTotalBet(Stats.TYPE_PAIRPLUS_BONUS);
        tvTotalBet.setTextColor(iColor);
        tvTotalBet.setText(Long.toString(totalBet));

		tvNetWin.setTextColor(iColor);
        tvNetWin.setText(Long.toString(totalWin - totalBet));
	}
	
	/**
	 * Six-card page, built the same way from the TYPE_SIXCARD_BONUS figures and
	 * Stats.NUM_SIXCARD_BONUS_STATS rows.
	 */
	protected void setStatsSixCardBonus(Stats iStats, int iColor)
	{
		Stats.Item item;
		StringBuilder sb = new StringBuilder();
		sb.delete(0, sb.length());
        sb.append(Utils.getResString(R.string.stats_title_sixcard_bonus));
        tvTitle1.setTextColor(iColor);
        tvTitle1.setText(sb.toString());
		
		sb.delete(0, sb.length());
        sb.append(Utils.getResString(R.string.total_hands));
        sb.append("  ");
        sb.append(Long.toString(iStats.getTotalHands(Stats.TYPE_SIXCARD_BONUS)));
        tvTitle2.setTextColor(iColor);
        tvTitle2.setText(sb.toString());

		// Header Count
        tvHeaderCount.setText(Utils.getResString(R.string.number_sign));
        // Header Percent
		tvHeaderPercent.setText(Utils.getResString(R.string.percent));

		for (int i=0; i < Stats.NUM_SIXCARD_BONUS_STATS; i++)
		{
			sb.delete(0, sb.length());
            sb.append(Stats.getLabel(Stats.TYPE_SIXCARD_BONUS, i));
			TextView tv = tvLabelList.get(i);
			tv.setTextColor(iColor);
			tv.setText(sb.toString());
            tv.setVisibility(View.VISIBLE);

			item = iStats.getSixCardBonusStats(i);
			sb.delete(0, sb.length());
			sb.append(Long.toString(item.mCount));
			tv = tvCountList.get(i);
			tv.setTextColor(iColor);
			tv.setText(sb.toString());
            tv.setVisibility(View.VISIBLE);
	
			sb.delete(0, sb.length());
            // Share of six-card-bonus hands, clamped to a divisor of at least 1.
            sb.append(Utils.doubleToStr(((float)item.mCount * 100) / Math.max(1, iStats.getTotalHands(Stats.TYPE_SIXCARD_BONUS)), 2));
			tv = tvPercentList.get(i);
			tv.setTextColor(iColor);
			tv.setText(sb.toString());
            tv.setVisibility(View.VISIBLE);
	
			sb.delete(0, sb.length());
			sb.append(Long.toString(item.mWin));
			tv = tvWinList.get(i);
			tv.setTextColor(iColor);
			tv.setText(sb.toString());
            tv.setVisibility(View.VISIBLE);
		}
		
		// The totals come from the same type as the rows, so net win covers only this bet.
		long totalWin = iStats.getTotalWin(Stats.TYPE_SIXCARD_BONUS);
        tvTotalWin.setTextColor(iColor);
        tvTotalWin.setText(Long.toString(totalWin));
		
		long totalBet = iStats.getTotalBet(Stats.TYPE_SIXCARD_BONUS);
        tvTotalBet.setTextColor(iColor);
        tvTotalBet.setText(Long.toString(totalBet));

		tvNetWin.setTextColor(iColor);
        tvNetWin.setText(Long.toString(totalWin - totalBet));
	}

    // click listener for the reset statistics button
	public void onClick(View v)
	{
    	// Only btn_reset is handled; any other view id does nothing.
    	switch (v.getId())
    	{
			case R.id.btn_reset:
				// The dialog cannot be cancelled with back or an outside tap, so the user must
				// choose. Only OK resets; Cancel has a null listener and just dismisses.
				new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.AppBaseTheme))
					.setIcon(android.R.drawable.ic_dialog_alert)
					.setMessage(R.string.are_you_sure_reset)
					.setTitle(R.string.app_name)
					.setCancelable(false)
					.setPositiveButton(android.R.string.ok,
							new DialogInterface.OnClickListener()
							{
								// Runs on the UI thread when OK is pressed, after onClick has
								// already returned.
								public void onClick(DialogInterface dialog, int whichButton)
								{
									// The stats are cleared here, not when the dialog opens.
									resetStats();
								}
							}
                    )
					.setNegativeButton(android.R.string.cancel, null)
					.show();

                // Send event tracking data
                mTracker.send(new HitBuilders.EventBuilder()
                    .setCategory(Utils.getResString(R.string.ga_stats))
                    .setAction(Utils.getResString(R.string.ga_button))
                    .setLabel(Utils.getResString(R.string.ga_reset_stats))
                    .build());
				// The analytics event is sent when the dialog is shown, because show() does not
				// wait for a choice, so a cancelled reset is counted too.
				break;
			}
	}
	
	/**
	 * Clears the shared World.sStats object, calls Settings.save, then redraws the current page so
	 * the table shows the cleared values.
	 */
	private void resetStats()
	{
		World.sStats.reset();
		Settings.save();
		
		// Refresh stats view
		setStats();
	}
	
	/**
	 * Sizes the window only below API 11; newer versions keep the theme's size.
	 */
	protected void setWindowSize()
	{
	    // set window size from the visible display frame.
	    // Prior to API11 only
		if (Build.VERSION.SDK_INT < 11)
		{
	    	// For Prior Android 3 Honeycomb
			Rect displayRectangle = new Rect();
			Window window = this.getWindow();
			// Fills displayRectangle with the area of the screen visible to this window.
			window.getDecorView().getWindowVisibleDisplayFrame(displayRectangle);
    
			int x = -20;
	        // The width is 70% of the visible frame; for example, 800 px gives 560 px. The x and y
	        // values are offsets that move the window left and up.
	        int width = (int) (displayRectangle.width() * 0.7f);
	        int height = -10;
	        
			WindowManager.LayoutParams params = window.getAttributes();
			params.x = x;
			params.width = width;
			params.y = height;
    
			window.setAttributes(params);
		}
	}
	    
    //////////////////////////////////////////////////////////////////////////////////////////////////////
    // Swipe gesture related
    //////////////////////////////////////////////////////////////////////////////////////////////////////
    public boolean dispatchTouchEvent(MotionEvent ev)
    {
        // The gesture filter sees every touch first so that swipes and double taps are detected
        // even over child views.
        this.detector.onTouchEvent(ev);
        
        // Touch outside area will finish activity
        Rect dialogBounds = new Rect();
        // getHitRect gives the decor view's bounds, and a touch point outside them closes the
        // screen.
        getWindow().getDecorView().getHitRect(dialogBounds);
        if (!dialogBounds.contains((int) ev.getX(), (int) ev.getY()))
        {
        	finish();
        }
        
        // The event still goes to the normal dispatch, so buttons such as reset get their clicks.
        return super.dispatchTouchEvent(ev);
    }
    
    /**
     * Callback from SimpleGestureFilter; any other direction is ignored.
     */
    public void onSwipe(int iDirection)
    {
        if (!isSwipeEnabled) return; // Swipe Not Allowed
        
        // Detect which direction swiped
        switch (iDirection)
        {
	        case SimpleGestureFilter.SWIPE_RIGHT:
		        // A right swipe steps back a page and wraps from below 0 to the last type,
		        // Stats.NUM_TYPES - 1.
		        if (--mStatType < 0)
		        {
		        	mStatType = Stats.NUM_TYPES - 1;
		        }
		
		        setStats();
		        break;
		
	        case SimpleGestureFilter.SWIPE_LEFT:
		    	// A left swipe steps forward, and going past the last type returns to the summary
		    	// page.
		    	if (++mStatType >= Stats.NUM_TYPES)
		    	{
		    		mStatType = Stats.TYPE_SUMMARY;
		    	}

		    	setStats();
	        	break;
        }
    }

    /**
     * A double tap anywhere closes the screen, as an outside touch does.
     */
    public void onDoubleTap()
    {
    	finish();
    }

    // Report activity start and stop to Google Analytics
    @Override
    protected void onStart()
    {
        // Both calls run before the superclass call, so each start and stop of the activity is
        // reported.
        GoogleAnalytics.getInstance(this).reportActivityStart(this);
        super.onStart();
    }

    @Override
    protected void onStop()
    {
        GoogleAnalytics.getInstance(this).reportActivityStop(this);
        super.onStop();
    }
    
}
