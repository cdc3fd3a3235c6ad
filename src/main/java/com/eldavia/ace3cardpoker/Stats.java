/*
 * Accumulates session statistics for a three-card poker game in four categories: summary totals
 * per bet, plus outcome tallies for the ante, pair-plus and six-card bonuses. Each slot is an Item
 * holding a count, a win total and a bet total. Slots are addressed by a (type, index) pair; the
 * update methods add one result to a slot, and setItem and setTotalHands overwrite stored values.
 * The getTotal methods then fold a whole category into one number. getLabel and getKey map the
 * same pairs to resource strings, and the hand total is kept apart from the slots.
 */
package com.eldavia.ace3cardpoker;

import com.eldavia.util.Utils;

public class Stats
{
	// arrays of items
	public static final int NUM_SUMMARY_STATS = 5; // make sure to modify functions: getSummaryStats()
	public static final int NUM_ANTE_BONUS_STATS = 4; // make sure to modify functions: getAnteBonusStats()
	public static final int NUM_PAIRPLUS_BONUS_STATS = 7; // make sure to modify functions: getPairPlusBonusStats()
	public static final int NUM_SIXCARD_BONUS_STATS = 8; // make sure to modify functions: getSixCardBonusStats()

	// indices into items
	public static final int ANTE_BONUS_STRFLUSH = 0;
	public static final int ANTE_BONUS_TRIPS = 1;
	public static final int ANTE_BONUS_STRAIGHT = 2;
	/**
	 * Being last means this index plus one equals the group's count: 3 + 1 = 4 for ante bonus, 6 +
	 * 1 = 7 for pair-plus, 7 + 1 = 8 for six-card.
	 */
	public static final int ANTE_BONUS_OTHER = 3; // make sure to leave this index always last in this list

	public static final int PAIRPLUS_BONUS_MINI_ROYAL = 0;
	public static final int PAIRPLUS_BONUS_STRFLUSH = 1;
	public static final int PAIRPLUS_BONUS_TRIPS = 2;
	public static final int PAIRPLUS_BONUS_STRAIGHT = 3;
	public static final int PAIRPLUS_BONUS_FLUSH = 4;
	public static final int PAIRPLUS_BONUS_PAIR = 5;
	public static final int PAIRPLUS_BONUS_OTHER = 6; // make sure to leave this index always last in this list

	public static final int SIXCARD_BONUS_ROYAL_FLUSH = 0;
	public static final int SIXCARD_BONUS_STRFLUSH = 1;
	public static final int SIXCARD_BONUS_QUADS = 2;
	public static final int SIXCARD_BONUS_FULL_HOUSE = 3;
	public static final int SIXCARD_BONUS_FLUSH = 4;
	public static final int SIXCARD_BONUS_STRAIGHT = 5;
	public static final int SIXCARD_BONUS_TRIPS = 6;
	public static final int SIXCARD_BONUS_OTHER = 7; // make sure to leave this index always last in this list

	// types
	public static final int NUM_TYPES = 4;
	public static final int TYPE_SUMMARY = 0;
	public static final int TYPE_ANTE_BONUS = 1;
	public static final int TYPE_PAIRPLUS_BONUS = 2;
	public static final int TYPE_SIXCARD_BONUS = 3;

	// summary stats indices
	public static final int SUMMARY_ANTE = 0;
	public static final int SUMMARY_PLAY = 1;
	public static final int SUMMARY_ANTE_BONUS = 2;
	public static final int SUMMARY_PAIRPLUS_BONUS = 3;
	public static final int SUMMARY_SIXCARD_BONUS = 4;

	// max number of a type
	public static final int MAX_ITEMS = NUM_SIXCARD_BONUS_STATS;

	// each stats item has a count of occurrance, the win amount
	// and bet amount over all hands played
	// (note: bet may not apply to certain stats)
	public static class Item
	{
		public long mWin;
		public long mBet;
		public long mCount;
		
		public Item()
		{
			reset();
		}
		
		public Item( long count, long win, long bet )
		{
			mCount = count;
			mWin = win;
			mBet = bet;
		}
		
		public void reset()
		{
			mCount = mWin = mBet = 0;
		}
	};

	// summary, ante bonus, pairplus bonus, & sixcard bonus stats respectively
	private Item[] mSummary = new Item[NUM_SUMMARY_STATS];
	private Item[] mAnteBonus = new Item[NUM_ANTE_BONUS_STATS];
	private Item[] mPairPlusBonus = new Item[NUM_PAIRPLUS_BONUS_STATS];
	private Item[] mSixCardBonus = new Item[NUM_SIXCARD_BONUS_STATS];

	// total hands played
	private long mTotalHands;

	/**
	 * Each slot must be allocated before reset runs, because reset calls reset on every element
	 * and a null slot would throw.
	 */
	public Stats()
	{
		int i;

		for( i = 0; i < NUM_SUMMARY_STATS; i++ )
			mSummary[ i ] = new Item();

		for( i = 0; i < NUM_ANTE_BONUS_STATS; i++ )
			mAnteBonus[ i ] = new Item();
		
		for( i = 0; i < NUM_PAIRPLUS_BONUS_STATS; i++ )
			mPairPlusBonus[ i ] = new Item();
		
		for( i = 0; i < NUM_SIXCARD_BONUS_STATS; i++ )
			mSixCardBonus[ i ] = new Item();
		
		reset();
	}

	// resets all stats back to 0
	public void reset()
	{
		for( int i = 0; i < NUM_SUMMARY_STATS; i++ )
			mSummary[ i ].reset();

		for( int i = 0; i < NUM_ANTE_BONUS_STATS; i++ )
			mAnteBonus[ i ].reset();
		
		for( int i = 0; i < NUM_PAIRPLUS_BONUS_STATS; i++ )
			mPairPlusBonus[ i ].reset();
		
		for( int i = 0; i < NUM_SIXCARD_BONUS_STATS; i++ )
			mSixCardBonus[ i ].reset();
		
		mTotalHands = 0;
	}

	/**
	 * Records one wager, but only for a valid index and a positive bet, so a call with a zero bet
	 * changes nothing. The win is added as given, whatever its sign. For SUMMARY_ANTE_BONUS only
	 * the count and win grow. For example, (SUMMARY_PLAY, 20, 10) gives count 1, win 20, bet 10,
	 * while (SUMMARY_ANTE_BONUS, 20, 10) gives count 1, win 20, bet 0.
	 */
	public void updateSummaryStats( int index, long win, long bet )
	{
		if(( index < 0 ) || ( index >= NUM_SUMMARY_STATS ) || ( bet <= 0 ))
			return;

		mSummary[ index ].mCount++;
		mSummary[ index ].mWin += win;
		if( index != SUMMARY_ANTE_BONUS )
			mSummary[ index ].mBet += bet;
	}

	/**
	 * The bet still has to be positive for the outcome to be counted, even though it is never
	 * stored here.
	 */
	public void updateAnteBonusStats( int index, long win, long bet )
	{
		if(( index < 0 ) || ( index >= NUM_ANTE_BONUS_STATS ) || ( bet <= 0 ))
			return;

		// the bet is not tracked for ante bonus stats
		mAnteBonus[ index ].mCount++;
		mAnteBonus[ index ].mWin += win;
	}

	/**
	 * Adds one pair-plus outcome to its slot; an invalid index or a non-positive bet leaves the
	 * slot unchanged.
	 */
	public void updatePairPlusBonusStats( int index, long win, long bet )
	{
		if(( index < 0 ) || ( index >= NUM_PAIRPLUS_BONUS_STATS ) || ( bet <= 0 ))
			return;

		mPairPlusBonus[ index ].mCount++;
		mPairPlusBonus[ index ].mWin += win;
		mPairPlusBonus[ index ].mBet += bet;
	}

	/**
	 * Same rules as the pair-plus update, applied to the six-card slots.
	 */
	public void updateSixCardBonusStats( int index, long win, long bet )
	{
		if(( index < 0 ) || ( index >= NUM_SIXCARD_BONUS_STATS ) || ( bet <= 0 ))
			return;

		mSixCardBonus[ index ].mCount++;
		mSixCardBonus[ index ].mWin += win;
		mSixCardBonus[ index ].mBet += bet;
	}

	public void setTotalHands( long n )
	{
		mTotalHands = n;
	}

	/**
	 * Copies the three fields into the existing slot rather than storing the passed object, so
	 * references held elsewhere remain valid. The index is not range-checked, so an out-of-range
	 * value throws ArrayIndexOutOfBoundsException. An unknown type leaves everything unchanged.
	 */
	public void setItem( int type, int index, Item item )
	{
		switch( type )
		{
		case TYPE_SUMMARY:
			mSummary[ index ].mCount = item.mCount;
			mSummary[ index ].mWin = item.mWin;
			mSummary[ index ].mBet = item.mBet;
			break;
		case TYPE_ANTE_BONUS:
			mAnteBonus[ index ].mCount = item.mCount;
			mAnteBonus[ index ].mWin = item.mWin;
			mAnteBonus[ index ].mBet = item.mBet;
			break;
		case TYPE_PAIRPLUS_BONUS:
			mPairPlusBonus[ index ].mCount = item.mCount;
			mPairPlusBonus[ index ].mWin = item.mWin;
			mPairPlusBonus[ index ].mBet = item.mBet;
			break;
		case TYPE_SIXCARD_BONUS:
			mSixCardBonus[ index ].mCount = item.mCount;
			mSixCardBonus[ index ].mWin = item.mWin;
			mSixCardBonus[ index ].mBet = item.mBet;
			break;
		}
	}

	/**
	 * Returns the stored Item itself, not a copy. It returns null for an unknown type or an index
	 * outside the category's range.
	 */
	public Item getItem( int type, int index )
	{
		switch( type )
		{
		case TYPE_SUMMARY:
			return getSummaryStats( index );
		case TYPE_ANTE_BONUS:
			return getAnteBonusStats( index );
		case TYPE_PAIRPLUS_BONUS:
			return getPairPlusBonusStats( index );
		case TYPE_SIXCARD_BONUS:
			return getSixCardBonusStats( index );
		}
		return null;
	}

	public Item getSummaryStats( int index )
	{
		if(( index < 0 ) || ( index >= NUM_SUMMARY_STATS ))
			return( null );

		return mSummary[ index ];
	}

	public Item getAnteBonusStats( int index )
	{
		if(( index < 0 ) || ( index >= NUM_ANTE_BONUS_STATS ))
			return( null );

		return mAnteBonus[ index ];
	}

	public Item getPairPlusBonusStats( int index )
	{
		if(( index < 0 ) || ( index >= NUM_PAIRPLUS_BONUS_STATS ))
			return( null );
		
		return mPairPlusBonus[ index ];
	}

	public Item getSixCardBonusStats( int index )
	{
		if(( index < 0 ) || ( index >= NUM_SIXCARD_BONUS_STATS ))
			return( null );
		
		return mSixCardBonus[ index ];
	}

	/**
	 * Looks up the display text for a slot from string resources. Any type or index that matches
	 * no case falls through to an empty string, not null.
	 */
	public static String getLabel( int type, int index )
	{
		switch( type )
		{
		case TYPE_SUMMARY:
			if( index == SUMMARY_ANTE ) return Utils.getResString( R.string.summary_ante );
			if( index == SUMMARY_PLAY ) return Utils.getResString( R.string.summary_play );
			if( index == SUMMARY_ANTE_BONUS ) return Utils.getResString( R.string.summary_ante_bonus );
			if( index == SUMMARY_PAIRPLUS_BONUS ) return Utils.getResString( R.string.summary_pairplus_bonus );
			if( index == SUMMARY_SIXCARD_BONUS ) return Utils.getResString( R.string.summary_sixcard_bonus );
			break;
		case TYPE_ANTE_BONUS:
			if( index == ANTE_BONUS_STRFLUSH ) return Utils.getResString( R.string.ante_bonus_strflush );
			if( index == ANTE_BONUS_TRIPS ) return Utils.getResString( R.string.ante_bonus_trips );
			if( index == ANTE_BONUS_STRAIGHT ) return Utils.getResString( R.string.ante_bonus_straight );
			if( index == ANTE_BONUS_OTHER ) return Utils.getResString( R.string.ante_bonus_other );
			break;
		case TYPE_PAIRPLUS_BONUS:
			switch( index )
			{
			case PAIRPLUS_BONUS_MINI_ROYAL: return Utils.getResString( R.string.pairplus_bonus_mini_royal );
			case PAIRPLUS_BONUS_STRFLUSH: return Utils.getResString( R.string.pairplus_bonus_strflush );
			case PAIRPLUS_BONUS_TRIPS: return Utils.getResString( R.string.pairplus_bonus_trips );
			case PAIRPLUS_BONUS_STRAIGHT: return Utils.getResString( R.string.pairplus_bonus_straight );
			case PAIRPLUS_BONUS_FLUSH: return Utils.getResString( R.string.pairplus_bonus_flush );
			case PAIRPLUS_BONUS_PAIR: return Utils.getResString( R.string.pairplus_bonus_pair );
			case PAIRPLUS_BONUS_OTHER: return Utils.getResString( R.string.pairplus_bonus_other );
			}
			break;
		case TYPE_SIXCARD_BONUS:
			switch( index )
			{
			case SIXCARD_BONUS_ROYAL_FLUSH: return Utils.getResString( R.string.sixcard_bonus_royal_flush );
			case SIXCARD_BONUS_STRFLUSH: return Utils.getResString( R.string.sixcard_bonus_strflush );
			case SIXCARD_BONUS_QUADS: return Utils.getResString( R.string.sixcard_bonus_quads );
			case SIXCARD_BONUS_FULL_HOUSE: return Utils.getResString( R.string.sixcard_bonus_full_house );
			case SIXCARD_BONUS_FLUSH: return Utils.getResString( R.string.sixcard_bonus_flush );
			case SIXCARD_BONUS_STRAIGHT: return Utils.getResString( R.string.sixcard_bonus_straight );
			case SIXCARD_BONUS_TRIPS: return Utils.getResString( R.string.sixcard_bonus_trips );
			case SIXCARD_BONUS_OTHER: return Utils.getResString( R.string.sixcard_bonus_other );
			}
			break;
		}
		return( "" );
	}

	/**
	 * Returns a separate resource string for each slot, distinct from its label, under the same
	 * type and index rules. An unmatched pair yields an empty string.
	 */
	public static String getKey( int type, int index )
	{
		switch( type )
		{
		case TYPE_SUMMARY:
			if( index == SUMMARY_ANTE ) return Utils.getResString( R.string.summary_ante_key );
			if( index == SUMMARY_PLAY ) return Utils.getResString( R.string.summary_play_key );
			if( index == SUMMARY_ANTE_BONUS ) return Utils.getResString( R.string.summary_ante_bonus_key );
			if( index == SUMMARY_PAIRPLUS_BONUS ) return Utils.getResString( R.string.summary_pairplus_bonus_key );
			if( index == SUMMARY_SIXCARD_BONUS ) return Utils.getResString( R.string.summary_sixcard_bonus_key );
			break;
		case TYPE_ANTE_BONUS:
			if( index == ANTE_BONUS_STRFLUSH ) return Utils.getResString( R.string.ante_bonus_strflush_key );
			if( index == ANTE_BONUS_TRIPS ) return Utils.getResString( R.string.ante_bonus_trips_key );
			if( index == ANTE_BONUS_STRAIGHT ) return Utils.getResString( R.string.ante_bonus_straight_key );
			if( index == ANTE_BONUS_OTHER ) return Utils.getResString( R.string.ante_bonus_other_key );
			break;
		case TYPE_PAIRPLUS_BONUS:
			switch( index )
			{
			case PAIRPLUS_BONUS_MINI_ROYAL: return Utils.getResString( R.string.pairplus_bonus_mini_royal_key );
			case PAIRPLUS_BONUS_STRFLUSH: return Utils.getResString( R.string.pairplus_bonus_strflush_key );
			case PAIRPLUS_BONUS_TRIPS: return Utils.getResString( R.string.pairplus_bonus_trips_key );
			case PAIRPLUS_BONUS_STRAIGHT: return Utils.getResString( R.string.pairplus_bonus_straight_key );
			case PAIRPLUS_BONUS_FLUSH: return Utils.getResString( R.string.pairplus_bonus_flush_key );
			case PAIRPLUS_BONUS_PAIR: return Utils.getResString( R.string.pairplus_bonus_pair_key );
			case PAIRPLUS_BONUS_OTHER: return Utils.getResString( R.string.pairplus_bonus_other_key );
			}
			break;
		case TYPE_SIXCARD_BONUS:
			switch( index )
			{
			case SIXCARD_BONUS_ROYAL_FLUSH: return Utils.getResString( R.string.sixcard_bonus_royal_flush_key );
			case SIXCARD_BONUS_STRFLUSH: return Utils.getResString( R.string.sixcard_bonus_strflush_key );
			case SIXCARD_BONUS_QUADS: return Utils.getResString( R.string.sixcard_bonus_quads_key );
			case SIXCARD_BONUS_FULL_HOUSE: return Utils.getResString( R.string.sixcard_bonus_full_house_key );
			case SIXCARD_BONUS_FLUSH: return Utils.getResString( R.string.sixcard_bonus_flush_key );
			case SIXCARD_BONUS_STRAIGHT: return Utils.getResString( R.string.sixcard_bonus_straight_key );
			case SIXCARD_BONUS_TRIPS: return Utils.getResString( R.string.sixcard_bonus_trips_key );
			case SIXCARD_BONUS_OTHER: return Utils.getResString( R.string.sixcard_bonus_other_key );
			}
			break;
		}
		return( "" );
	}

	/**
	 * Sums the win totals of every slot in the category, for example ante-bonus wins of 50, 30, 0
	 * and 10 give 90. An unknown type returns 0.
	 */
	public long getTotalWin( int type )
	{
		long total = 0;
		int i;

		switch( type )
		{
		case TYPE_SUMMARY:
			for( i = 0; i < NUM_SUMMARY_STATS; i++ )
				total += mSummary[ i ].mWin;
			break;
		case TYPE_ANTE_BONUS:
			for( i = 0; i < NUM_ANTE_BONUS_STATS; i++ )
				total += mAnteBonus[ i ].mWin;
			break;
		case TYPE_PAIRPLUS_BONUS:
			for( i = 0; i < NUM_PAIRPLUS_BONUS_STATS; i++ )
				total += mPairPlusBonus[ i ].mWin;
			break;
		case TYPE_SIXCARD_BONUS:
			for( i = 0; i < NUM_SIXCARD_BONUS_STATS; i++ )
				total += mSixCardBonus[ i ].mWin;
			break;
		}

		return( total );
	}

	/**
	 * There is no ante-bonus case, so that type returns 0, in line with updateAnteBonusStats never
	 * adding to mBet. Any other unknown type also returns 0.
	 */
	public long getTotalBet( int type )
	{
		long total = 0;
		int i;

		switch( type )
		{
		case TYPE_SUMMARY:
			for( i = 0; i < NUM_SUMMARY_STATS; i++ )
				total += mSummary[ i ].mBet;
			break;
		case TYPE_PAIRPLUS_BONUS:
			for( i = 0; i < NUM_PAIRPLUS_BONUS_STATS; i++ )
				total += mPairPlusBonus[ i ].mBet;
			break;
		case TYPE_SIXCARD_BONUS:
			for( i = 0; i < NUM_SIXCARD_BONUS_STATS; i++ )
				total += mSixCardBonus[ i ].mBet;
			break;
		}

		return( total );
	}

	/**
	 * For summary, returns the separately stored hand total instead of summing the slot counts.
	 * For a bonus type, it sums the counts, i.e. the number of recorded bonus bets. For example,
	 * ante-bonus counts of 2, 1, 0 and 5 give 8. An unknown type returns 0.
	 */
	public long getTotalHands( int type )
	{
		long total = 0;
		int i;
		
		switch( type )
		{
		case TYPE_SUMMARY:
			total = getTotalHands();
			break;
		case TYPE_ANTE_BONUS:
			for( i = 0; i < NUM_ANTE_BONUS_STATS; i++ )
				total += mAnteBonus[ i ].mCount;
			break;
		case TYPE_PAIRPLUS_BONUS:
			for( i = 0; i < NUM_PAIRPLUS_BONUS_STATS; i++ )
				total += mPairPlusBonus[ i ].mCount;
			break;
		case TYPE_SIXCARD_BONUS:
			for( i = 0; i < NUM_SIXCARD_BONUS_STATS; i++ )
				total += mSixCardBonus[ i ].mCount;
			break;
		}
	
		return( total );
	}

	/**
	 * Returns 0 for an unknown type, so a loop bounded by this value runs no iterations.
	 */
	public static long getTypeCount( int type )
	{
		switch( type )
		{
		case TYPE_SUMMARY: return NUM_SUMMARY_STATS;
		case TYPE_ANTE_BONUS: return NUM_ANTE_BONUS_STATS;
		case TYPE_PAIRPLUS_BONUS: return NUM_PAIRPLUS_BONUS_STATS;
		case TYPE_SIXCARD_BONUS: return NUM_SIXCARD_BONUS_STATS;
		}
		return 0;
	}

	/**
	 * Returns the value last set by setTotalHands, or 0 after construction or reset.
	 */
	public long getTotalHands()
	{
		return mTotalHands;
	}
}
