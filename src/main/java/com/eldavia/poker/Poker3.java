/*
 * Ranks hands under three-card rules by reordering the hand-category nibble so trips beat a
 * straight and a straight beats a flush, then testing categories in that order. The base
 * constructor calls the overridden initHandMask, so every value here uses these masks, and
 * getPokerRank3 maps the nibble back to base rank constants for naming.
 */
package com.eldavia.poker;

public class Poker3 extends Poker {
	
	public static final int NO_POKER_RANK3   		= 0;   
	public static final int HIGH_CARD3	   	   		= 1;
	public static final int ONE_PAIR3  				= 2;
	public static final int TWO_PAIR3  				= 3;
	public static final int FLUSH3  				= 4;
	public static final int STRAIGHT3  				= 5;
	public static final int TRIPS3  				= 6;
	public static final int FULL_HOUSE3  			= 7;
	public static final int QUADS3  				= 8;
	public static final int STRAIGHT_FLUSH3  		= 9;
	public static final int ROYAL_FLUSH3  			= 10;
	public static final int FIVE_ACES3 				= 11;
	public static final int NUM_POKER_HANDS3  		= 12;
	
	public Poker3() {
		super();
	}
	
	protected void initHandMask() {
		
		// high 4 bits of the hand value denote the hand
		
		mMaskNoHand			= 0x00000000L;
		mMaskHighCard		= 0x10000000L;
		mMaskOnePair		= 0x20000000L;
		mMaskTwoPair		= 0x30000000L;
		// Flush sits below straight and trips here, so comparing hand values as longs follows
		// three-card order.
		mMaskFlush		    = 0x40000000L;
		mMaskStraight 		= 0x50000000L;
		mMaskTrips  		= 0x60000000L;		
		mMaskFullHouse   	= 0x70000000L;
		mMaskQuads   		= 0x80000000L;
		mMaskStraightFlush  = 0x90000000L;
		mMaskRoyalFlush		= 0xA0000000L;
		mMaskFiveAces		= 0xB0000000L;		
			
	}

	
	public static String getPokerRankName3(long handValue) {
		return getPokerRankName(getPokerRank3(handValue));
	}
	
	/**
	 * The argument must already be a base-class rank, such as one from getPokerRank3.
	 */
	public static String getPokerRankName3(int rank) {

		return Poker.getPokerRankName(rank);
		
	}
		
	
	@Override
	public long getHandValue() {
		
		// first set the rank-specific fields
		if (isStraightFlush())
			return mHandValue;			
		if (isTrips())
			return mHandValue;							
		if (isStraight())
			return mHandValue;
		if (isFlush())
			return mHandValue;
		if (isOnePair())
			return mHandValue;
		
		// No category matched, so the value keeps the high-card kickers that init set.
		return mHandValue;		
	}		

	public static int getPokerRank3(long handValue) {
		
		int pokerRank = (int)((handValue & 0xF0000000L) >> 28);
		
		// combine some of the ranks since ours are different
		switch (pokerRank) {
		case STRAIGHT3: 
			return STRAIGHT;
		case TRIPS3: 
			return TRIPS;
		case FLUSH3: 
			return FLUSH;
		case QUADS3: 
		case FULL_HOUSE3: 
		case FIVE_ACES3: 
		case TWO_PAIR3: 
		case NO_POKER_RANK3:
			return NO_POKER_RANK;
		default:
			return pokerRank;
			
		}
	}
	
}
