package com.eldavia.poker;

import com.eldavia.ace3cardpoker.R;
import com.eldavia.util.Utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Evaluates a hand into a long whose numeric order follows hand strength. Bits 28-31 hold the
 * category, bits 24-27 the main rank, bits 20-23 a second rank, and the lower nibbles hold kickers
 * or flush ranks. Ranks run 2..14 with ace as 14, so each rank fits one nibble.
 */
public class Poker {

	protected List<Card> mCards = new ArrayList<Card>();
	/**
	 * Indexed directly by rank; the checks only read indexes 2..14.
	 */
	protected int mRankCount[] = new int[17];
	/**
	 * Indexed directly by suit. Suit 0 also means "no flush", so real suit values must be nonzero.
	 */
	protected int mSuitCount[] = new int[6];
	/**
	 * Rank counts for cards of mFlushSuit only; all zero when there is no flush.
	 */
	protected int mSuitedRankCount[] = new int[17];	
	protected int mFlushSuit = 0;
	
	protected long mHandValue = 0;
	/**
	 * isFullHouse and isStraightFlush compute trips and flush values and leave mHandValue
	 * overwritten when they fail. isTrips and isFlush later restore from these fields. mMaskNoHand
	 * means not yet computed.
	 */
	protected long mSavedTripsHandValue = 0;
	protected long mSavedFlushHandValue = 0;
	
	// constants
	public static final int NO_POKER_RANK    		 = 0;   
	public static final int NUM_POKER_HANDS   		 = 12;
	public static final int HIGH_CARD  				 = 1;
	public static final int ONE_PAIR  				 = 2;
	public static final int TWO_PAIR  				 = 3;
	public static final int TRIPS  					 = 4;
	public static final int STRAIGHT  				 = 5;
	public static final int FLUSH  					 = 6;
	public static final int FULL_HOUSE  			 = 7;
	public static final int QUADS  					 = 8;
	public static final int STRAIGHT_FLUSH  		 = 9;
	public static final int ROYAL_FLUSH  			 = 10;
	public static final int FIVE_ACES  				 = 11;
	

	// hand bitmask
	protected long mMaskStraightFlush;
	protected long mMaskRoyalFlush;
	protected long mMaskQuads;
	protected long mMaskFullHouse;
	protected long mMaskStraight;
	protected long mMaskFlush;
	protected long mMaskTrips;
	protected long mMaskTwoPair;
	protected long mMaskOnePair;
	protected long mMaskHighCard;
	protected long mMaskFiveAces;
	protected long mMaskNoHand;
	

	public Poker() {
		
		// initHandMask is overridable and runs from this constructor, so a subclass's category
		// codes are set before any hand is valued.
		initHandMask();
		setRankNames();
		// Fills a static table shared by all instances; each construction replaces it.
		setPokerHandNames();
		
	}
	
	/**
	 * Codes must rise with hand strength because hand values are compared as numbers.
	 */
	protected void initHandMask() {
		
		// high 4 bits of the hand value denote the hand
		mMaskNoHand			= 0x00000000L;
		mMaskHighCard		= 0x10000000L;
		mMaskOnePair		= 0x20000000L;
		mMaskTwoPair		= 0x30000000L;
		mMaskTrips   		= 0x40000000L;
		mMaskStraight   	= 0x50000000L;
		mMaskFlush   	    = 0x60000000L;
		mMaskFullHouse   	= 0x70000000L;
		mMaskQuads   		= 0x80000000L;
		mMaskStraightFlush  = 0x90000000L;
		mMaskRoyalFlush		= 0xA0000000L;
		mMaskFiveAces		= 0xB0000000L;		
			
	}
	
	public void setPokerHandNames() {
	
		sPokerHandNames = new String[NUM_POKER_HANDS];
		sPokerHandNames[NO_POKER_RANK] = Utils.getResString(R.string.poker_no_hand);
		sPokerHandNames[HIGH_CARD] = Utils.getResString(R.string.poker_high_card);
		sPokerHandNames[ONE_PAIR] = Utils.getResString(R.string.poker_one_pair);
		sPokerHandNames[TWO_PAIR] = Utils.getResString(R.string.poker_two_pairs);
		sPokerHandNames[TRIPS] = Utils.getResString(R.string.poker_trips);
		sPokerHandNames[STRAIGHT] = Utils.getResString(R.string.poker_straight);
		sPokerHandNames[FLUSH] = Utils.getResString(R.string.poker_flush);
		sPokerHandNames[FULL_HOUSE] = Utils.getResString(R.string.poker_full_house);
		sPokerHandNames[QUADS] = Utils.getResString(R.string.poker_quads);
		sPokerHandNames[STRAIGHT_FLUSH] = Utils.getResString(R.string.poker_str_flush);
		sPokerHandNames[ROYAL_FLUSH] = Utils.getResString(R.string.poker_royal_flush);
		sPokerHandNames[FIVE_ACES] = Utils.getResString(R.string.poker_five_aces);
				
	}
	
	/**
	 * Initializes the hand value variables from the specified cards.
	 * 
	 * @param cards
	 */
	protected void init(final Card[] cards) {
		
		// Reset the caches so values from the previous hand are never reused.
		mHandValue = mMaskNoHand;			// clear current hand value
		mSavedTripsHandValue = mMaskNoHand;		
		mSavedFlushHandValue = mMaskNoHand;		
		mCards.clear();
		for (Card card : cards) {
			mCards.add(card);
		}
		
		// Order matters: rank counts, then flush suit and suited ranks, then setKickers.
		// setKickers writes the high-card value whose kicker bits the pair and trips checks keep.
		// Thresholds cap at 5: three cards need 3 suited, seven cards need 5.
		int numCards = mCards.size();
		
		// set rank counts
		setRankCount(mCards);

		// set suit counts, flush suit
		mFlushSuit = setSuitCount(mCards, getMinFlushSuitCount(numCards));
			
		// set suited rank counts
		setSuitedRankCount(mCards, getMinFlushSuitCount(numCards));

		// set Kickers
		setKickers(numCards);
			
	}
	
	/**
	 * Initializes the rank count variables based on the specified cards. 
	 * 
	 * @param cards
	 */
	protected void setRankCount(List<Card> cards) {
		
        Arrays.fill(mRankCount, 0);

        for (int i = 0; i < cards.size(); i++) {
        	int rank = cards.get(i).getRank();
        	mRankCount[rank]++;		// the rank value is also the corresponding index in the array
		}
        
        
	}
	
	/**
	 * Initializes the suit count variables based on the specified cards.
	 * @param cards
	 * @param minFlushSuitCount The number of cards of one suit that makes a flush. E.g. 5 for regular poker, 3 for three-card poker.
	 * @return The suit that makes a flush, or 0 if there is none.
	 */
	protected int setSuitCount(List<Card> cards, int minFlushSuitCount) {
		
        Arrays.fill(mSuitCount, 0);
        int suit;
        int flushSuit = 0;
        
        for (int i = 0; i < cards.size(); i++) {
        	suit = cards.get(i).getSuit();
        	mSuitCount[suit]++;
        	// If several suits reach the threshold, the last one to do so wins.
        	if (mSuitCount[suit] >= minFlushSuitCount)
        		flushSuit = suit;
		}
        
        return flushSuit;        
	}
	
	/**
	 * Initializes suited rank counts. mSuitedRankCount[] is populated only if a flush exists. 
	 * 
	 * @param cards
	 * @param minFlushSuitCount
	 */
	protected void setSuitedRankCount(List<Card> cards, int minFlushSuitCount) {
		
        Arrays.fill(mSuitedRankCount, 0);
        
        // first determine the suit that makes the flush (if any)

        int flushSuit = setSuitCount(cards, minFlushSuitCount);
        
        // set the suited ranks
        
        if (flushSuit != 0) {
        	
            for (int i = 0; i < cards.size(); i++) {
            	if (cards.get(i).getSuit() == flushSuit) {
                	int rank = cards.get(i).getRank();
                	mSuitedRankCount[rank]++;		// the rank value is also the corresponding index in the array
            	}
        	}
            
        }
	}
		
	public static String getPokerRankName(long handValue) {
		return getPokerRankName(getPokerRank(handValue));
	}
	
	public static String getPokerRankName(int rank) {
		String rankName = "";
		// Zero and out-of-range codes fall back to the no-hand name. The table is filled by the
		// Poker constructor.
		if (rank > NO_POKER_RANK && rank < NUM_POKER_HANDS)
			rankName = sPokerHandNames[rank];
		else {
			rankName = sPokerHandNames[NO_POKER_RANK];
		}
		return rankName;
		
	}
	
	public static String[] sPokerHandNames;
	
	/**
	 * Checks run strongest first and the first match wins; each check writes mHandValue as a side
	 * effect. If none matches, the value from setKickers stands: high card, or 0 when no rank
	 * appears exactly once.
	 */
	public long getHandValue() {
		
		// first set the rank-specific fields
		if (isFiveAces())
			return mHandValue;
		if (isStraightFlush())
			return mHandValue;			
		if (isQuads())
			return mHandValue;
		if (isFullHouse())
			return mHandValue;			
		if (isFlush())
			return mHandValue;			
		if (isStraight())
			return mHandValue;			
		if (isTrips())
			return mHandValue;
		if (isTwoPair())
			return mHandValue;
		if (isOnePair())
			return mHandValue;			
		
		return mHandValue;		
	}

	/**
	 * The no-argument overload values whatever hand init last loaded.
	 */
	public long getHandValue(final Card[] cards) {
		
		init(cards);
		return getHandValue();
	}
	
	protected boolean isFiveAces() {
		if ( mRankCount[14] == 5) {
			
			// clear hand value
			mHandValue &= 0L;
			
			mHandValue |= mMaskFiveAces;
			
			// ace rank in the high card position
			mHandValue |= (0x0E000000L);		

			return true;
		}	

		return false;
	}
	
	// straight flush will allow for less than 5 cards
	// low ace straight-flushes are recorded with their top card (e.g. 5 for 5-4-3-2-A)

	protected boolean isStraightFlush() {
		long rc = 0;
		
		// rc is the top card of the run. Suited 9,8,7,6,5 reaches count 5 at i=5, so rc = 5+4 = 9.
		// With three cards, suited A,K,Q gives rc = 12+2 = 14, a royal flush.
		int minStraightCount = getMinStraightCount(mCards.size());

		// The flush value is saved so isFlush can restore it after quads or full-house checks
		// overwrite mHandValue.
		if (isFlush()) {
		
			// save the flush
			mSavedFlushHandValue = mHandValue;
			
			// check for normal straight-flush
	        int count = 0;
			for (int i = 14; i >= 2; --i)
			{
				if (mSuitedRankCount[i] == 1) {
	            	if (++count == minStraightCount) {
	            		rc = i+minStraightCount-1;
	            		break;
	            	}
	            }
	            else {
	            	// reset the count
	            	count = 0;
	            }
			}
			
			// check for ace-low straight flush
			if (rc == 0) {
				// Ace counts as 1 here. It needs every rank from minStraightCount down to 2:
				// A,2,3,4,5 gives rc = 5, and A,2,3 in three cards gives rc = 3.
				if (mSuitedRankCount[14] >= 1) {
					count = 1;
					for (int i = minStraightCount; i >= 2; --i)
					{
						if (mSuitedRankCount[i] >= 1) {
			            	if (++count == minStraightCount) {
			            		rc = minStraightCount;
			            		break;
			            	}
			            }
					}					
				}
				
			}			
			
			// eg. of returning rc value 5: 5-4-3-2-A low straight flush

			if (rc > 0) {
				mHandValue &= 0L;
				if (rc == 14) {
					// royal flush
					mHandValue |= mMaskRoyalFlush;
				}
				else 
					mHandValue |= mMaskStraightFlush;
				mHandValue |= rc << 24;	
				return true;
			}
			else {
				return false;		
			}
		}
		else {
			return false;			
		}
		
	}

	protected boolean isQuads() {		
 
		int kickerCount=0;

            // Scans from ace down, so the highest quads win. The kicker is the highest other rank
            // present, in bits 16-19.
            for (int j=14; j>=2; j--) {
    			if (mRankCount[j] == 4) {
    				
    				kickerCount = 0;
    				mHandValue &= 0; 
    				mHandValue |= mMaskQuads;
    				
					// quads rank
					mHandValue |= j << 24;

			        // Kickers
					for (int rank=14; rank>=2 && kickerCount < 1; rank--)
					{   
			            if (mRankCount[rank] >= 1 && mRankCount[rank] <= 3) {

							// kicker rank
			            	mHandValue |= (long)rank << 16;
			            	
			            	kickerCount++;
			            }				
					}
					
					return true;
				}
            }
            
        return false;
	}

	protected boolean isFullHouse() {
		
		if (isTrips()) {

			long tripsRank;
			// isTrips scans from ace down, so this is the highest trips. A second trips may serve
			// as the pair.
			tripsRank = (mHandValue & 0x0F000000L) >> 24;			// get the rank of the trips
    		mSavedTripsHandValue = mHandValue;						// save the trips hand for later use

            for (int i=14; i>=2; i--) {
            	if (i != tripsRank) {
					if (mRankCount[i] == 2 || mRankCount[i] == 3 ) {

						// clear hand value
						mHandValue &= 0L;
						
						mHandValue |= mMaskFullHouse;
						
						// trips rank
						mHandValue |= tripsRank << 24;		
						
						// pair rank
						mHandValue |= i << 20;
											
						return true;
						
					}            		
            	}
            }
            
		}
			
		return false;	
	}

	protected boolean isFlush() {
        int count = 0;
		
		// Restore the value saved by isStraightFlush.
		if (mSavedFlushHandValue != mMaskNoHand) {
			mHandValue = mSavedFlushHandValue;
			return true;
		}
		
		int minFlushSuitCount = getMinFlushSuitCount(mCards.size());
		
		if (mFlushSuit != 0) {
			
			// clear rank hex
			mHandValue = mMaskFlush;
			mHandValue &= 0xF0000000L;
			
			// The highest suited ranks fill the highest nibbles, and only the top
			// minFlushSuitCount are kept. For example, five suited A,J,8,6,2 give 0x600EB862.
			for (int rank = 14; rank >= 2; --rank)
			{
				if (mSuitedRankCount[rank] == 1)
				{
				
					if (count <= minFlushSuitCount-1) {
										
						// flush ranks, highest first
						mHandValue |= (long)rank << ((minFlushSuitCount-1-count)*4);
							

			        	// increment count
			        	if (++count == minFlushSuitCount) {
			        		return true;
			        	}				
					}
				}
			}
						
		}
		
		return false;
		
	}

	protected boolean isStraight() {
		long rc = 0;
		
		int minStraightCount = getMinStraightCount(mCards.size());
		
        int count = 0;
		// Counts of 1 or more let paired ranks stay in a run; rc is the top card, as in
		// isStraightFlush.
		for (int i = 14; i >= 2; --i)
		{
			if (mRankCount[i] >= 1) {
            	if (++count == minStraightCount) {
            		rc = i+minStraightCount-1;
            		break;
            	}
            }
            else {
            	// reset the count
            	count = 0;
            }
		}
		
		// check for ace-low straight
		if (rc == 0) {
			if (mRankCount[14] >= 1) {
				count = 1;
				for (int i = minStraightCount; i >= 2; --i)
				{
					if (mRankCount[i] >= 1) {
		            	if (++count == minStraightCount) {
		            		rc = minStraightCount;
		            		break;
		            	}
		            }
				}					
			}
			
		}			
		
		if (rc > 0) {
			mHandValue &= 0L;
			mHandValue |= mMaskStraight;
			mHandValue |= rc << 24;				
			return true;
		}
		else {
			return false;		
		}

	}

	protected boolean isTrips() {
		
		// Reuse the trips value computed inside isFullHouse.
		if (mSavedTripsHandValue != mMaskNoHand) {
			
			mHandValue = mSavedTripsHandValue;
			return true;
		}
		
		for (int i=14; i>=2; i--)
			if (mRankCount[i] == 3) {
				
				// With five cards this keeps the two highest kicker nibbles (bits 12-19) from
				// setKickers and drops the high-card category.
				mHandValue &= 0xFF000L;
				mHandValue |= mMaskTrips;
				
				// trips rank
				mHandValue |= i << 24;
												
				return true;
			}
			
		return false;
		
	}

	protected boolean isTwoPair() {
        int pairCount = 0;
		int rank;
		        
        for (int i=14; i>=2; i--) {
			
			if (mRankCount[i] == 2) {
				 
				pairCount++;
				rank = i;
				
				// On the first pair the rank is ORed into bits 24-27, on top of the kicker bits
				// from setKickers.
				if (pairCount == 1) {
					
					// high pair rank
					mHandValue |= rank << 24;					
					
				}
				else if (pairCount == 2) {
					 
					// The kicker is the highest rank other than the two pairs, in bits 16-19.
					for (int j=14; j>=2; j--) {
						
						if (mRankCount[j] == 1 || mRankCount[j] == 2) {
							
							int highPair = (int)(mHandValue & 0x0F000000) >> 24;
							
							if (j != rank && j != highPair) {
								
								// keep the high pair rank, add the kicker
								mHandValue &= 0x0F000000;
								mHandValue |= j << 16;
								
								break;
							}
							
						}
					}
					
                	
                	// low pair rank
					mHandValue &= 0x0F0F0000;
					// Only the high pair (bits 24-27) and the kicker (bits 16-19) survive the mask
					// above. The low pair then goes in bits 20-23.
					mHandValue |= mMaskTwoPair;
					mHandValue |= rank << 20;

					return true;
				}
			}
        }
        
        return false;
        
	}

	protected boolean isOnePair() {
        
		int pairRank = 0;
		
		
        for (int i=14; i>=2; i--)
		
			if (mRankCount[i] == 2) {
				
				pairRank = i;

				// Keeps kicker nibbles in bits 8-19 from setKickers. With three cards the single
				// kicker sits in bits 8-11.
				mHandValue &= 0x000FFF00;
				
				mHandValue |= mMaskOnePair;
				
				// pair rank
				mHandValue |= pairRank << 24;
				
				return true;
			}
			
        return false;

	}

	protected void setKickers(int numCards) {

        int count = 0;
        // Kickers are the ranks seen exactly once, highest first, with the highest in the top
        // nibble. Five cards A,K,9,7,3 give 0x100ED973.
        int numKickers = (numCards >= 5) ? 5 : numCards; 	// shift kickers accordingly according to num cards
		
		for (int rank = 14; rank >= 2; --rank)
		{
			if (mRankCount[rank] == 1)
			{
			
				if (count <= numCards-1) {

					// The high-card category is set only when some rank appears exactly once.
					mHandValue |= mMaskHighCard;
					mHandValue |= (long)rank << (numKickers-1-count)*4;
					
		        	
		        	// increment count
		        	if (++count == numCards || count == numKickers) {	// stop at the number of cards or kickers
		        		break;
		        	}				
				}
			}
		}
		
	}
		
	public int getMinRank() {
		// Returns Integer.MAX_VALUE for an empty hand.
		int minRank = Integer.MAX_VALUE;
		for (Card card : mCards) {
			if (card.getRank() < minRank) minRank = card.getRank();
		}
		
		return minRank;
		
	}

	public int getMaxRank() {
		// Returns Integer.MIN_VALUE for an empty hand.
		int maxRank = Integer.MIN_VALUE;
		for (Card card : mCards) {
			if (card.getRank() > maxRank) maxRank = card.getRank();
		}
		
		return maxRank;
		
	}

	/**
	 *
	 * @param maxRank highest rank, as returned by getMaxRank()
	 * @return the second highest rank
	 */
	public int get2ndMaxRank(int maxRank) {
		
		// Every card of maxRank is skipped, so this returns Integer.MIN_VALUE if all cards share
		// one rank.
		int max2ndRank = Integer.MIN_VALUE;
		int rank;
		for (Card card : mCards) {
			rank = card.getRank();
			if (rank != maxRank && rank > max2ndRank) max2ndRank = rank;
		}
		
		return max2ndRank;
		
	}
	
	public static int getPokerRank(long handValue) {
		// Category from bits 28-31.
		return (int)((handValue & 0xF0000000L) >> 28);
	}

	// -------------------
	// this method returns the number of cards of one suit in a hand to make a flush.
	// 5 for regular poker, 3 for three-card poker, etc. 
	protected int getMinFlushSuitCount(int numCards) {
		// For example, 3 cards need all 3 suited and 7 cards need 5.
		return numCards >= 5 ? 5 : numCards;
	}
	
	protected int getMinStraightCount(int numCards) {
		return numCards >= 5 ? 5 : numCards;
	}

	public void setRankNames() {

	}
	
}
