/*
 * Reuses StatsActivity's pages but always shows the autoplay statistics: each override ignores the
 * stats and colour passed to it and calls the base with World.sAutoStats and TEXT_COLOR_AUTOPLAY.
 */
package com.eldavia.ace3cardpoker;

import com.eldavia.util.Utils;

// StatsActivity's pages over the autoplay statistics, with the count of games played
public class AutoplayStatsActivity extends StatsActivity
{
	private int mAutoplayCount;

	@Override
	protected void getExtras()
	{
		// The number of games played comes from the launching intent, and is 0 when the extra is
		// missing.
		mAutoplayCount = getIntent().getIntExtra("autoplay_count", 0);
	}

	@Override
	protected void setStatsSummary(Stats iStats, int iColor)
	{
		super.setStatsSummary(World.sAutoStats, TEXT_COLOR_AUTOPLAY);
		// Runs after the base summary, so this text replaces anything the base put in the second
		// title.
		tvTitle2.setText(Utils.getResString(R.string.total_hands) + "  " + mAutoplayCount);
	}

	@Override
	protected void setStatsAnteBonus(Stats iStats, int iColor)
	{
		super.setStatsAnteBonus(World.sAutoStats, TEXT_COLOR_AUTOPLAY);
	}

	@Override
	protected void setStatsPairPlusBonus(Stats iStats, int iColor)
	{
		super.setStatsPairPlusBonus(World.sAutoStats, TEXT_COLOR_AUTOPLAY);
	}

	@Override
	protected void setStatsSixCardBonus(Stats iStats, int iColor)
	{
		super.setStatsSixCardBonus(World.sAutoStats, TEXT_COLOR_AUTOPLAY);
	}
}
