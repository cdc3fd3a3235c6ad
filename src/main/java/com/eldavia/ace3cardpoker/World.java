/*
 * Keeps the whole state of one three-card poker table with four bets (ante, play, pair plus, six
 * card): the current bet chip stacks, a last-bet snapshot used both as the wager for stats and as
 * the template for rebetting, an unscaled copy of that snapshot, and chip stacks that show each
 * payout. A round runs as chips added with addBetStackChip, then deal(), then play() or fold(),
 * then updateStats(). The credit balance lives in Settings.credits. It is debited in initNewHand
 * and play, and credited through updateWin whenever a win amount is settled. Before rebet(),
 * hasEnoughToRebet may shrink the last-bet snapshot to fit the remaining credits.
 */
package com.eldavia.ace3cardpoker;

import com.badlogic.androidgames.framework.Sound;
import com.eldavia.poker.Dealer;
import com.eldavia.poker.Deck;
import com.eldavia.poker.Human;
import com.eldavia.poker.Poker;
import com.eldavia.poker.Poker3;
import com.eldavia.util.Utils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class World {
	
	/**
	 * Bet and win type constants below run from 0 to these counts minus one, so the total loops
	 * can walk every type by index.
	 */
	public static final int NUM_BET_TYPES = 4;
	public static final int NUM_WIN_TYPES = 5;
	

    public static final long FREE_CREDITS = 1000;
    public static final int FREE_CREDIT_MINUTES = 240;

    public static final long MAXIMUM_BET = 1000000000l;
    /**
     * Threshold used for "can play" and "has a bet"; with a value of 1, any positive balance or
     * stack counts.
     */
    public static final long MINIMUM_BET = 1;

    /**
     * Bet type ids, used as switch keys and loop indices from 0 to NUM_BET_TYPES - 1.
     */
    public static final int BET_ANTE = 0;
    public static final int BET_PLAY = 1;
    public static final int BET_PAIR_PLUS = 2;
    public static final int BET_SIX_CARD = 3;

    /**
     * Win type ids, also the indices into mWinAmt; the ante bonus has its own win slot but no bet
     * of its own.
     */
    public static final int WIN_ANTE = 0;
    public static final int WIN_ANTE_BONUS = 1;
    public static final int WIN_PLAY = 2;
    public static final int WIN_PAIR_PLUS = 3;
    public static final int WIN_SIX_CARD = 4;



    // Players
    public Human mHuman;
    public Dealer mDealer;

    // Decks
    public Deck mDeck;
    
    // Pay table(s)
    public PayTable[] mPayTable;

    // Bet stacks
    public List<Integer> mBetStackAnte = new ArrayList<Integer>();
    /**
     * Each stack holds chip ids, not amounts; getChipStackValue sums Chip.getChipValue over them,
     * so order only matters for removing the last chip added.
     */
    public List<Integer> mBetStackPlay = new ArrayList<Integer>();
    public List<Integer> mBetStackPairPlus = new ArrayList<Integer>();
    public List<Integer> mBetStackSixCard = new ArrayList<Integer>();
    /**
     * Last-bet stacks: copied from the current stacks by saveLastBet at every hand start and by
     * play() for the play bet. getWager and getRebet both read them, and lowerRebet may rewrite
     * them.
     */
    private List<Integer> mLastBetStackAnte = new ArrayList<Integer>();
    private List<Integer> mLastBetStackPlay = new ArrayList<Integer>();
    private List<Integer> mLastBetStackPairPlus = new ArrayList<Integer>();
    private List<Integer> mLastBetStackSixCard = new ArrayList<Integer>();
    /**
     * Copies of the last-bet stacks taken before lowerRebet first scales them down, so a later
     * rebet check can start again from the full amounts; there is no play copy because play is
     * rebuilt from ante.
     */
    private List<Integer> mOriginalRebetStackAnte = new ArrayList<Integer>();
    private List<Integer> mOriginalRebetStackPairPlus = new ArrayList<Integer>();
    private List<Integer> mOriginalRebetStackSixCard = new ArrayList<Integer>();

    // Win stacks
    public List<Integer> mWinStackAnte = new ArrayList<Integer>();
    /**
     * Payout stacks filled by addToWinStackAmt from an amount; they only show chips, while credits
     * change through updateWin.
     */
    public List<Integer> mWinStackAnteBonus = new ArrayList<Integer>();
    public List<Integer> mWinStackPlay = new ArrayList<Integer>();
    public List<Integer> mWinStackPairPlus = new ArrayList<Integer>();
    public List<Integer> mWinStackSixCard = new ArrayList<Integer>();

    // Winnings etc.
    public long[] mWinAmt = new long[NUM_WIN_TYPES];

    // 3-card hand value
    public long mHumanHandValue3;
    // 6-card hand value
    public long mHumanHandValue6;
    /**
     * Compared directly with mHumanHandValue3 in play(), so a larger value must mean a stronger
     * three-card hand.
     */
    public long mDealerHandValue3;
    /**
     * Set by play() and fold(): 1 player won, 2 dealer won, 3 tie; 0 after a reset.
     */
    public int mWinner;

    public int mAutoplayCount = 0;
    /**
     * When set, updateStats also feeds sAutoStats, and playSound can mute the fastest speeds.
     */
    public boolean mIsAutoplay = false;

    public long mXp = 0;

    // Stats
    public static Stats sStats;
    // Stats for Autoplay
    public static Stats sAutoStats;


    /**
     * sStats and sAutoStats are static, so building a World replaces the stats objects seen
     * through the class by every caller.
     */
    public World() {
        mPayTable = new PayTable[PayTable.NUM_PAYTABLES];
        for(int i = 0; i < mPayTable.length; i++) {
            mPayTable[i] = new PayTable();
        }
        for(int i = 0; i < NUM_WIN_TYPES; i++) {
            mWinAmt[i] = 0;
        }

        mDeck = new Deck();
        mHuman = new Human();
        mDealer = new Dealer();
        sStats = new Stats();
        sAutoStats = new Stats();
    }

    //
    // Intializes a new hand
    public void initNewHand() {
        // Snapshot first so getWager reports this hand's stakes even after the current stacks are
        // changed later.
        saveLastBet();

        // Only the three up-front bets are debited here; the play bet is taken later in play(),
        // and never on a fold.
        Settings.credits -= getBet(BET_ANTE);
        Settings.credits -= getBet(BET_PAIR_PLUS);
        Settings.credits -= getBet(BET_SIX_CARD);
        // Also zeroes mWinAmt, so the previous hand's payouts cannot leak into this hand's credits
        // or stats.
        removeAllWinStacks();
        mDealer.reset();
        mHuman.reset();
        mHumanHandValue3 = 0;
        mHumanHandValue6 = 0;
        mDealerHandValue3 = 0;
        mWinner = 0;
    }

    //
    // Save the last bet
    public void saveLastBet() {
        // save the last bet
        copyStackChip(mBetStackAnte, mLastBetStackAnte);
        // The play stack is copied too, and play() overwrites that copy once the player raises.
        copyStackChip(mBetStackPlay, mLastBetStackPlay);
        copyStackChip(mBetStackPairPlus, mLastBetStackPairPlus);
        copyStackChip(mBetStackSixCard, mLastBetStackSixCard);
    }

    //
    // Clears the last bet stack
    public void clearLastBet() {
        mLastBetStackAnte.clear();
        mLastBetStackPlay.clear();
        mLastBetStackPairPlus.clear();
        mLastBetStackSixCard.clear();
    }

    //
    // Returns true if there's a last bet
    public boolean hasLastBet() {
        // True as soon as any one of the four last-bet stacks holds a chip.
        if (!mLastBetStackAnte.isEmpty() || !mLastBetStackPlay.isEmpty() ||
                !mLastBetStackPairPlus.isEmpty() || !mLastBetStackSixCard.isEmpty()) {
            return true;
        }

        return false;
    }

    //
    // Saves the original bet
    public void saveOriginalBet() {
        // Play is skipped because lowerRebet always derives play from ante.
        copyStackChip(mLastBetStackAnte, mOriginalRebetStackAnte);
        copyStackChip(mLastBetStackPairPlus, mOriginalRebetStackPairPlus);
        copyStackChip(mLastBetStackSixCard, mOriginalRebetStackSixCard);
    }

    //
    // Clears the original bet stack
    public void clearOriginalBet() {
        mOriginalRebetStackAnte.clear();
        mOriginalRebetStackPairPlus.clear();
        mOriginalRebetStackSixCard.clear();
    }

    //
    // Returns true if there's an original bet
    public boolean hasOriginalBet() {
        // True once lowerRebet has saved a copy and until clearOriginalBet runs.
        if (!mOriginalRebetStackAnte.isEmpty() || !mOriginalRebetStackPairPlus.isEmpty() ||
                !mOriginalRebetStackSixCard.isEmpty()) {
            return true;
        }

        return false;
    }

    //
    // Restores the original bet
    public void restoreOriginalBet() {
        // original rebet bet is now last bet
        clearLastBet();
        // The last play stack stays empty after this, so getTotalReBet then counts only ante, pair
        // plus and six card.
        copyStackChip(mOriginalRebetStackAnte, mLastBetStackAnte);
        copyStackChip(mOriginalRebetStackPairPlus, mLastBetStackPairPlus);
        copyStackChip(mOriginalRebetStackSixCard, mLastBetStackSixCard);
    }

    //
    // Returns true if the user has credits to play
    public boolean hasCreditsToPlay() {
        // Here this means at least one credit.
        return (Settings.credits >= MINIMUM_BET);
    }

    //
    // Returns true if there are enough credits to rebet
    public boolean hasEnoughToRebet() {
        // Returns true whenever at least one credit is left, even if the rebet had to be shrunk.
        // Its real work is the side effect on the last-bet stacks that rebet() then copies.
        if (hasCreditsToPlay() == false) {
            return false;
        }

        // In the case the user removed some bets after going all-in,
        // restore the previous rebetting amounts before calculating
        // the total rebet amount
        if (hasOriginalBet() == true) {
            // Restoring first means each check scales from the player's full bet, not from a copy
            // that an earlier check already shrank.
            restoreOriginalBet();
        }

        // Exactly one credit also forces scaling. With last bets ante 5 and play 5, the ante drops
        // to 0 and the single credit lands on pair plus, because ante and play together need at
        // least two.
        if ((getTotalReBet() > Settings.credits) ||
            Settings.credits == MINIMUM_BET) {
            lowerRebet();
        }

        return true;
    }

    //
    // Returns true if the player has placed any bets
    public boolean hasPlacedBet() {
        // The play bet is left out because it only exists after play() copies the ante.
        if (getBet(World.BET_ANTE) >= World.MINIMUM_BET ||
            getBet(World.BET_PAIR_PLUS) >= World.MINIMUM_BET ||
            getBet(World.BET_SIX_CARD) >= World.MINIMUM_BET) {
            return true;
        }

        return false;
    }

    //
    // Returns true if there are enough credits to raise the bet
    // to play
    public boolean hasEnoughToBetPlay() {
        // Play costs exactly the ante, and the ante has already been debited by now, so the
        // remaining balance must cover one more ante.
        if (Settings.credits >= getBet(BET_ANTE)) {
            return true;
        }

        return false;
    }

    //
    // Lowers the rebet
    private void lowerRebet() {
        // Callers reach this only with credits at or above the minimum; the guard leaves the
        // stacks untouched otherwise.
        if (Settings.credits < World.MINIMUM_BET) {
            // This should never happen
            return;
        }

        // save original rebet stacks (to restore in case player
        // taps removes bet in order to recalculate bets)
        if (hasOriginalBet() == false) {
            // Saved only on the first scaling, so the copy keeps the player's unscaled amounts
            // across repeated checks.
            saveOriginalBet();
        }

        long availCredits = Settings.credits;

        // Amounts come from the last-bet stacks, which rebet() copies into the live stacks
        // afterwards.
        long providedAnte = getRebet(BET_ANTE);
        // the play bet always matches the ante
        long providedPlay = providedAnte;
        long providedPairPlus = getRebet(BET_PAIR_PLUS);
        long providedSixCard = getRebet(BET_SIX_CARD);

        // Ante is counted twice here, once for itself and once for the play bet it implies.
        long totalRebet = providedAnte + providedPlay + providedPairPlus + providedSixCard;

        // if the rebet is 0, simply return
        if (totalRebet <= 0) {
            return;
        }

        // Each share is the bet's fraction of the full rebet. Ante 10, pair plus 5, six card 5
        // gives a total of 30 and shares of 1/3, 1/6 and 1/6.
        float anteRatio = (float)providedAnte / (float)totalRebet;
        float pairPlusRatio = (float)providedPairPlus / (float)totalRebet;
        float sixCardRatio = (float)providedSixCard / (float)totalRebet;

        // scales back the bet based on the available credits
        if (totalRebet > availCredits) {

            // Each bet gets its share of the credits, rounded down. With 25 credits and the shares
            // above: ante 8, play 8, pair plus 4, six card 4, total 24, so 1 credit is left over.
            long suggestedAnte = Math.round(Math.floor(availCredits * anteRatio));
            // With one credit or fewer, ante and play cannot both be funded, so both are dropped.
            if (availCredits <= MINIMUM_BET) {
                suggestedAnte = 0;
            }
            long suggestedPlay = suggestedAnte;
            long suggestedPairPlus = Math.round(Math.floor(availCredits * pairPlusRatio));
            long suggestedSixCard = Math.round(Math.floor(availCredits * sixCardRatio));

            long totalSuggestedBet = suggestedAnte + suggestedPlay + suggestedPairPlus + suggestedSixCard;

            long leftOverCredits = availCredits - totalSuggestedBet;

            // Use up the left over credits in the ratios (by rounding) until it's used up.
            // We don't use more credits than what the user would like to use.
            while (leftOverCredits > 0) {

                long previousLeftOver = leftOverCredits;

                if (leftOverCredits >= 2 && Float.compare(anteRatio, 0.0f) > 0) {
                    suggestedAnte++;
                    suggestedPlay++;
                    leftOverCredits -= 2;
                }

                if (leftOverCredits > 0 &&
                        Float.compare(pairPlusRatio, 0.0f) > 0) {
                    suggestedPairPlus++;
                    leftOverCredits--;
                }

                if (leftOverCredits > 0 &&
                        Float.compare(sixCardRatio, 0.0f) > 0) {
                    suggestedSixCard++;
                    leftOverCredits--;
                }

                // If no new amounts were used, break out otherwise
                // we end up in an endless loop.
                if (leftOverCredits == previousLeftOver) {
                    break;
                }
            }

            // A single remaining credit goes to the pair plus bet
            if (leftOverCredits == 1) {
                suggestedPairPlus++;
            }

            providedAnte = suggestedAnte;
            providedPlay = suggestedPlay;
            providedPairPlus = suggestedPairPlus;
            providedSixCard = suggestedSixCard;
       }

        // The stacks are rebuilt from amounts even when no scaling took place, so the chip mix
        // becomes the greedy breakdown and the play stack becomes a copy of the ante amount.
        addToStackAmt(mLastBetStackAnte, providedAnte);
        addToStackAmt(mLastBetStackPlay, providedPlay);
        addToStackAmt(mLastBetStackPairPlus, providedPairPlus);
        addToStackAmt(mLastBetStackSixCard, providedSixCard);
    }

    //
    // Fills an empty stack with the largest chips that make up the amount
    public void addToStackAmt(List<Integer> stack, long amt) {
        // Replaces the stack's contents. It then adds the highest chip that fits, repeatedly,
        // until the amount is used up.
        stack.clear();

        while (amt > 0) {
            int chip = getMaxChipId(amt);
            stack.add(chip);
            amt -= Chip.getChipValue(chip);
        }
    }

    //
    // Deals a new hand
    public void deal() {
        // Bets are debited and old state is reset before any card is drawn.
        initNewHand();
        mDeck.shuffle();

        // Cards alternate between player and dealer from the one shuffled deck, three each.
        for (int i = 0; i < 3; i++) {
            // Deal the player one card at a time
            mHuman.setCard(i, mDeck.getNextCard());

            // Deal the dealer one card at a time
            mDealer.setCard(i, mDeck.getNextCard());

            // Player has a copy of the dealer's 3 cards
            // for display purposes only.
            mHuman.setDealerCard(3+i, mDealer.mCards[i]);
        }
    }

    //
    // Play (raise the ante)
    public void play() {
        // Action code 2 is play here; fold() uses 1.
        mHuman.setAction(2);    // play

        // play bet is ante bet
        copyStackChip(mBetStackAnte, mBetStackPlay);

        // also save the bet as last bet
        copyStackChip(mBetStackPlay, mLastBetStackPlay);
        // Only the play bet is debited here; the other bets were debited in initNewHand.
        Settings.credits -= getBet(BET_PLAY);

        mHumanHandValue3 = mHuman.getHandValue3();
        mHumanHandValue6 = mHuman.getHandValue6();

        // Get poker ranks
        int humanPokerRank3 = Poker3.getPokerRank3(mHumanHandValue3);
        int humanPokerRank6 = Poker.getPokerRank(mHumanHandValue6);

        // Generate dealer hand value
        mDealerHandValue3 = mDealer.getHandValue3();

        // Figure out who won
        if (!mDealer.isHandQualify(mDealerHandValue3)) {
            // Dealer's hand didn't qualify, player wins
            mWinner = 1;
            mWinAmt[WIN_ANTE] = getBet(BET_ANTE);
            // Return ante + ante
            mWinAmt[WIN_ANTE] += getBet(BET_ANTE);
            mWinAmt[WIN_PLAY] = getBet(BET_PLAY);        // Return play bet

        } else {
            if (mHumanHandValue3 > mDealerHandValue3) {
                // Player wins
                mWinner = 1;
                mWinAmt[WIN_ANTE] = getBet(BET_ANTE);
                mWinAmt[WIN_PLAY] = getBet(BET_PLAY);
                // Return ante + ante
                mWinAmt[WIN_ANTE] += getBet(BET_ANTE);
                // Return play bet
                mWinAmt[WIN_PLAY] += getBet(BET_PLAY);

            } else if (mHumanHandValue3 == mDealerHandValue3) {
                // Tie
                mWinner = 3;
                mWinAmt[WIN_ANTE] = getBet(BET_ANTE);
                mWinAmt[WIN_PLAY] = getBet(BET_PLAY);

            } else {
                // Dealer wins
                mWinner = 2;
                mWinAmt[WIN_ANTE] = 0;
                mWinAmt[WIN_PLAY] = 0;
            }
        }

        // Player won or tied
        if (mWinner == 1 || mWinner == 3) {
            updateWin(WIN_ANTE);
            updateWin(WIN_PLAY);
        }

        // Bonuses are settled whatever the main result is, and each one credits itself through
        // updateWin inside checkHandBonus.
        checkHandBonus(PayTable.ANTE_BONUS, humanPokerRank3);
        checkHandBonus(PayTable.PAIRPLUS_BONUS, humanPokerRank3);
        checkHandBonus(PayTable.SIXCARD_BONUS, humanPokerRank6);
    }

    // Fold
    public void fold() {
        // A fold forfeits the ante. The play bet was never debited, so it costs nothing.
        mHuman.setAction(1);    // fold
        mWinner = 2;
        // Player folded, dealer wins everything
        mWinAmt[WIN_ANTE] = 0;
        mWinAmt[WIN_PLAY] = 0;

        // These add zero but keep settlement in the same order as play().
        updateWin(WIN_ANTE);
        updateWin(WIN_PLAY);

        mHumanHandValue3 = mHuman.getHandValue3();
        mHumanHandValue6 = mHuman.getHandValue6();

        // Get poker ranks
        int humanPokerRank3 = Poker3.getPokerRank3(mHumanHandValue3);
        int humanPokerRank6 = Poker.getPokerRank(mHumanHandValue6);

        // Generate dealer hand value
        mDealerHandValue3 = mDealer.getHandValue3();

        // Get pair plus and 6 card bonus
        checkHandBonus(PayTable.PAIRPLUS_BONUS, humanPokerRank3);
        checkHandBonus(PayTable.SIXCARD_BONUS, humanPokerRank6);
    }

    // Update stats
    public void updateStats() {
        // Must follow play() or fold(), since it reads the settled amounts and hand values. During
        // autoplay the same hand is also recorded in the autoplay stats.
        updateStats(sStats);
        if (mIsAutoplay == true) {
            updateStats(sAutoStats);
        }
    }

    public void updateStats(Stats stats) {
        int humanPokerRank3 = Poker3.getPokerRank3(mHumanHandValue3);
        int humanPokerRank6 = Poker.getPokerRank(mHumanHandValue6);

        // Wagers come from the last-bet stacks, which hold this hand's stakes. The ante bonus is
        // measured against the ante wager because it has no stake of its own.
        stats.updateSummaryStats(Stats.SUMMARY_ANTE, mWinAmt[WIN_ANTE], getWager(BET_ANTE));
        stats.updateSummaryStats(Stats.SUMMARY_PLAY, mWinAmt[WIN_PLAY], getWager(BET_PLAY));
        stats.updateSummaryStats(Stats.SUMMARY_ANTE_BONUS, mWinAmt[WIN_ANTE_BONUS], getWager(BET_ANTE));
        stats.updateSummaryStats(Stats.SUMMARY_PAIRPLUS_BONUS, mWinAmt[WIN_PAIR_PLUS], getWager(BET_PAIR_PLUS));
        stats.updateSummaryStats(Stats.SUMMARY_SIXCARD_BONUS, mWinAmt[WIN_SIX_CARD], getWager(BET_SIX_CARD));

        stats.updateAnteBonusStats(World.getStatsAnteBonusId(humanPokerRank3), mWinAmt[WIN_ANTE_BONUS], getWager(BET_ANTE));
        stats.updatePairPlusBonusStats(World.getStatsPairPlusBonusId(humanPokerRank3), mWinAmt[WIN_PAIR_PLUS], getWager(BET_PAIR_PLUS));
        stats.updateSixCardBonusStats(World.getStatsSixCardBonusId(humanPokerRank6), mWinAmt[WIN_SIX_CARD], getWager(BET_SIX_CARD));

        // Counts every hand once, whatever the outcome.
        stats.setTotalHands(stats.getTotalHands()+1);
    }

    // dims human cards
    public void dimHumanCards() {
        // Forces the player's three cards visible and face up, then dims them.
        for (int i = 0; i < 3; i++) {
            mHuman.mCards[i].setVisible(true);
            mHuman.mCards[i].setFaceup(true);
            mHuman.mCards[i].setDimmed(true);
        }
    }

    //
    // This method checks the cash payout for the bet based on
    // special rules. The type is hard coded to make sure the
    // indexes are correct.
    private void checkHandBonus(int bonusType, int pokerRank) {

        // Rank maps outside the valid pay row range 0 to 7 pay nothing, and the amount stays at
        // the zero set by initNewHand.
        if (bonusType == PayTable.ANTE_BONUS) {
            // Get Ante/Bonus bonus
            int idx = getAnteBonusId(pokerRank);
            if (idx >= 0 && idx <= 7) {
                // The ante bonus pays only the table payout with no stake added back, because the
                // ante stake is already settled under WIN_ANTE.
                long win = mPayTable[PayTable.ANTE_BONUS].getTotalPayout(idx, getBet(BET_ANTE));
                mWinAmt[WIN_ANTE_BONUS] = win;
                updateWin(WIN_ANTE_BONUS);
            }

        } else if (bonusType == PayTable.PAIRPLUS_BONUS) {
            // Get pair plus bonus
            int idx = getPairPlusBonusId(pokerRank);
            if (idx >= 0 && idx <= 7) {
                long win = mPayTable[PayTable.PAIRPLUS_BONUS].getTotalPayout(idx, getBet(BET_PAIR_PLUS));
                mWinAmt[WIN_PAIR_PLUS] = win;
                // A losing pair plus or six card bet leaves its amount at 0, so the stake debited
                // at hand start is lost.
                mWinAmt[WIN_PAIR_PLUS] += getBet(BET_PAIR_PLUS);    // get bet back
                updateWin(WIN_PAIR_PLUS);
            }
        } else if (bonusType == PayTable.SIXCARD_BONUS) {
            // Get 6 card bonus
            int idx = getSixCardBonusId(pokerRank);
            if (idx >= 0 && idx <= 7) {
                long win = mPayTable[PayTable.SIXCARD_BONUS].getTotalPayout(idx, getBet(BET_SIX_CARD));
                mWinAmt[WIN_SIX_CARD] = win;
                mWinAmt[WIN_SIX_CARD] += getBet(BET_SIX_CARD);    // get bet back
                updateWin(WIN_SIX_CARD);
            }
        }
    }

    //
    // Re-bets the bets
    public void rebet() {
        // de-allocate any previous bets
        removeAllBetStacks();

        // The play stack is left empty, because play() rebuilds it from the ante. Call
        // hasEnoughToRebet first so that these stacks fit the balance.
        copyStackChip(mLastBetStackAnte, mBetStackAnte);
        copyStackChip(mLastBetStackPairPlus, mBetStackPairPlus);
        copyStackChip(mLastBetStackSixCard, mBetStackSixCard);

    }

    //
    // Resets everything to the starting state
    public void clearAll() {
        // Clears the saved last and original bets, so no rebet is offered afterwards.
        removeAllBetStacks();
        removeAllWinStacks();
        clearLastBet();
        clearOriginalBet();

        mHuman.reset();
        mDealer.reset();
        mWinner = 0;
    }


    /**
     * Unknown bet types are ignored.
     */
    public void addBetStackChip(int betType, int chip) {
        switch (betType) {
            case BET_ANTE:
                mBetStackAnte.add(chip);
                break;

            case BET_PLAY:
                mBetStackPlay.add(chip);
                break;

            case BET_PAIR_PLUS:
                mBetStackPairPlus.add(chip);
                break;

            case BET_SIX_CARD:
                mBetStackSixCard.add(chip);
                break;

            default:
                break;
        }
    }

    /**
     * Removes the most recently added chip; an empty stack or unknown type does nothing.
     */
    public void removeBetStackChip(int betType) {

        // Nothing to do as there was no bet stack
        // associated with this type yet

        switch (betType) {

            case BET_SIX_CARD:
                if (mBetStackSixCard.isEmpty()) {
                    return;
                }

                mBetStackSixCard.remove(mBetStackSixCard.size()-1);
                break;


            case BET_PAIR_PLUS:
                if (mBetStackPairPlus.isEmpty()) {
                    return;
                }

                mBetStackPairPlus.remove(mBetStackPairPlus.size()-1);
                break;

            case BET_PLAY:

                if (mBetStackPlay.isEmpty()) {
                    return;
                }

                mBetStackPlay.remove(mBetStackPlay.size()-1);
                break;

            case BET_ANTE:

                if (mBetStackAnte.isEmpty()) {
                    return;
                }

                mBetStackAnte.remove(mBetStackAnte.size()-1);
                break;

            default:
                break;
        }
    }

    public void removeBetStack(int betType) {
        switch (betType) {
            case BET_ANTE:
                mBetStackAnte.clear();
                break;

            case BET_PLAY:
                mBetStackPlay.clear();
                break;

            case BET_PAIR_PLUS:
                mBetStackPairPlus.clear();
                break;

            case BET_SIX_CARD:
                mBetStackSixCard.clear();
                break;

            default:
                break;
        }
    }

    /**
     * Clears only the live stacks; the last-bet and original copies are kept.
     */
    public void removeAllBetStacks() {
        removeBetStack(BET_ANTE);
        removeBetStack(BET_PLAY);
        removeBetStack(BET_PAIR_PLUS);
        removeBetStack(BET_SIX_CARD);
    }

    public void addToWinStackAmt(int winType, long amt) {
        // Rebuilds the chips for one payout; it changes neither mWinAmt nor credits.
        removeWinStack(winType);

        while(amt >0) {
            int chip = getMaxChipId(amt);
            addToWinStackChip(winType, chip);
            amt -= Chip.getChipValue(chip);
        }
    }

    /**
     * Scans chip ids from highest to lowest and returns the first whose value fits in amt, falling
     * back to id 0 when none fits.
     */
    private int getMaxChipId(long amt) {
        for (int i = Chip.NUM_CHIPS - 1; i >= 0; i--) {
            long value = Chip.getChipValue(i);
            if (value <= amt) {
                return i;
            }
        }

        return 0;
    }

    public void addToWinStackChip(int winType, int chip) {

        switch (winType) {
            case WIN_ANTE:
                mWinStackAnte.add(chip);
                break;

            case WIN_ANTE_BONUS:
                mWinStackAnteBonus.add(chip);
                break;

            case WIN_PLAY:
                mWinStackPlay.add(chip);
                break;

            case WIN_PAIR_PLUS:
                mWinStackPairPlus.add(chip);
                break;

            case WIN_SIX_CARD:
                mWinStackSixCard.add(chip);
                break;

            default:
                break;
        }
    }

    /**
     * Unlike removeBetStackChip there is no empty check, so the stack must hold a chip or
     * remove(-1) throws.
     */
    public void removeWinStackChip(int winType) {
        switch (winType) {
            case WIN_SIX_CARD:
                mWinStackSixCard.remove(mWinStackSixCard.size()-1);
                break;

            case WIN_PAIR_PLUS:
                mWinStackPairPlus.remove(mWinStackPairPlus.size()-1);
                break;

            case WIN_PLAY:
                mWinStackPlay.remove(mWinStackPlay.size()-1);
                break;

            case WIN_ANTE_BONUS:
                mWinStackAnteBonus.remove(mWinStackAnteBonus.size()-1);
                break;

            case WIN_ANTE:
                mWinStackAnte.remove(mWinStackAnte.size()-1);
                break;

            default:
                break;
        }
    }

    public void removeWinStack(int winType) {
        switch (winType) {
            case WIN_ANTE:
                mWinStackAnte.clear();
                break;

            case WIN_ANTE_BONUS:
                mWinStackAnteBonus.clear();
                break;

            case WIN_PLAY:
                mWinStackPlay.clear();
                break;

            case WIN_PAIR_PLUS:
                mWinStackPairPlus.clear();
                break;

            case WIN_SIX_CARD:
                mWinStackSixCard.clear();
                break;

            default:
                break;
        }
    }

    public void removeAllWinStacks() {
        removeWinStack(WIN_ANTE);
        removeWinStack(WIN_ANTE_BONUS);
        removeWinStack(WIN_PLAY);
        removeWinStack(WIN_PAIR_PLUS);
        removeWinStack(WIN_SIX_CARD);

        // Zeroing the amounts here is what resets payouts for initNewHand and clearAll.
        for (int i = 0; i < NUM_WIN_TYPES; i++) {
            mWinAmt[i] = 0;
        }
    }

    public void copyStackChip(List<Integer> src, List<Integer> dst) {
        // dst is emptied first, so this replaces rather than appends; passing the same list as src
        // and dst leaves it empty.
        dst.clear();
        dst.addAll(src);
    }

    //
    // Deselects the current chip ID by lowering it. If
    // 0 is reached, simply rotate back to the last chip.
    public void lowerBetChip() {
        // Chose the next lower chip ID
        Settings.betChipId--;
        // Wraps from the lowest chip id around to the highest.
        if (Settings.betChipId < 0) {
            Settings.betChipId = Chip.NUM_CHIPS - 1;
        }
    }

    //
    // Increase the selected bet chip from the table. If the
    // selection is at the end, then restart by selecting the
    // first one.
    public void raiseBetChip() {
        Settings.betChipId++;
        // Wraps from the highest chip id back to 0.
        if (Settings.betChipId >= Chip.NUM_CHIPS) {
            Settings.betChipId = 0;
        }
    }

    //
    // Update the credits amount based on the type of
    // winAmt.
    public void updateWin(int winType) {
        // Adds the whole stored amount, so each win type must be settled at most once per hand or
        // it is credited twice.
        switch (winType) {
            case WIN_ANTE:
                Settings.credits += getWin(WIN_ANTE);
                break;

            case WIN_ANTE_BONUS:
                Settings.credits += getWin(WIN_ANTE_BONUS);
                break;

            case WIN_PLAY:
                Settings.credits += getWin(WIN_PLAY);
                break;

            case WIN_PAIR_PLUS:
                Settings.credits += getWin(WIN_PAIR_PLUS);
                break;

            case WIN_SIX_CARD:
                Settings.credits += getWin(WIN_SIX_CARD);
                break;

            default:
                break;
        }
    }

    //
    // Misc function to get the bet of a given type
    public long getBet(int betType) {
        // Reads the live stacks, as opposed to getWager and getRebet, which read the last-bet
        // snapshot.
        switch (betType) {
            case BET_ANTE:
                return getChipStackValue(mBetStackAnte);
            case BET_PLAY:
                return getChipStackValue(mBetStackPlay);
            case BET_PAIR_PLUS:
                return getChipStackValue(mBetStackPairPlus);
            case BET_SIX_CARD:
                return getChipStackValue(mBetStackSixCard);
            default:
                // This should never happen
                return 0;
        }
    }

    public long getTotalBet() {
        long totalBet = 0;

        // Includes the play bet, which is zero until play() copies the ante.
        for (int betType = 0; betType < NUM_BET_TYPES; betType++) {
            totalBet += getBet(betType);
        }

        return totalBet;
    }

    /**
     * Reads the same stacks as getRebet; the two names serve stats and rebetting.
     */
    public long getWager(int betType) {
        switch (betType) {
            case BET_ANTE:
                return getChipStackValue(mLastBetStackAnte);
            case BET_PLAY:
                return getChipStackValue(mLastBetStackPlay);
            case BET_PAIR_PLUS:
                return getChipStackValue(mLastBetStackPairPlus);
            case BET_SIX_CARD:
                return getChipStackValue(mLastBetStackSixCard);
            default:
                // This should never happen
                return 0;
        }
    }

    public long getTotalWager() {
        long totalWager = 0;

        for (int betType = 0; betType < NUM_BET_TYPES; betType++) {
            totalWager += getWager(betType);
        }

        return totalWager;
    }

    /**
     * Reflects any scaling already applied to the last-bet stacks by lowerRebet.
     */
    public long getRebet(int betType) {
        switch (betType) {
            case BET_ANTE:
                return getChipStackValue(mLastBetStackAnte);
            case BET_PLAY:
                return getChipStackValue(mLastBetStackPlay);
            case BET_PAIR_PLUS:
                return getChipStackValue(mLastBetStackPairPlus);
            case BET_SIX_CARD:
                return getChipStackValue(mLastBetStackSixCard);
            default:
                // This should never happen
                return 0;
        }
    }

    public long getTotalReBet() {
        long totalRebet = 0;

        for (int betType = 0; betType < NUM_BET_TYPES; betType++) {
            totalRebet += getRebet(betType);
        }

        return totalRebet;
    }
    //
    // get number of times a type of bet was won since it was placed
    public long getNumBetsWon(int winType) {
        // Integer division of payout by stake, with the returned stake included. An ante win of 20
        // on a wager of 10 counts as 2, and 15 on 10 counts as 1.
        long numBets = 0;
        int betType = winType2BetType(winType);

        if (winType == WIN_ANTE       || winType == WIN_ANTE_BONUS || winType == WIN_PLAY ||
            winType == WIN_PAIR_PLUS || winType == WIN_SIX_CARD) {

            long bet = getWager(betType);

            // If the bet is 0 (no bets placed after reset), return 0
            if (bet > 0) {
                long winAmt = getWin(winType);
                numBets = winAmt / bet;
            }
        }

        return numBets;
    }

    public long getTotalNumBetsWon() {
        long numBetsWon = 0;

        for (int winType = 0; winType < NUM_WIN_TYPES; winType++) {
            numBetsWon += getNumBetsWon(winType);
        }

        return numBetsWon;
    }

    public long getWin(int winType) {
        switch (winType) {
            case WIN_ANTE:
            case WIN_ANTE_BONUS:
            case WIN_PLAY:
            case WIN_PAIR_PLUS:
            case WIN_SIX_CARD:
                return mWinAmt[winType];
            default:
                break;
        }

        return 0;
    }

    public long getNetWin(int winType) {
        long netWin = 0;

        switch (winType) {
            case WIN_ANTE:
                // Ante 10 paying 20 gives a net of 10; a lost ante gives -10.
                netWin = getWin(winType) - getWager(BET_ANTE);
                break;

            case WIN_ANTE_BONUS:
                // No stake is subtracted, because the ante bonus payout includes no returned
                // stake.
                netWin = getWin(winType);
                break;

            case WIN_PLAY:
                netWin = getWin(winType) - getWager(BET_PLAY);
                break;

            case WIN_PAIR_PLUS:
                netWin = getWin(winType) - getWager(BET_PAIR_PLUS);
                break;

            case WIN_SIX_CARD:
                netWin = getWin(winType) - getWager(BET_SIX_CARD);
                break;

            default:
                break;
        }

        return netWin;
    }

    public long getTotalWin() {
        long totalWin = 0;

        for (int winType = 0; winType < NUM_WIN_TYPES; winType++) {
            totalWin += getWin(winType);
        }

        return totalWin;
    }

    public long getTotalNetWin() {
        // Subtracts all four last-bet stakes, including the play stake; the ante bonus adds to
        // wins without any matching stake.
        return getTotalWin() - getTotalWager();
    }

    //
    // Return the long value of a chip stack.
    public long getChipStackValue(List<Integer> stack) {
        // Sums chip values as longs, so large stacks are added without int overflow.
        long value = 0;

        Iterator<Integer> itr = stack.iterator();

        while(itr.hasNext()) {
            value += Chip.getChipValue(itr.next());
        }

        return value;
    }

    public void update(float deltaTime) {

    }

    public void playSound(Sound sound) {
        if (Settings.soundEnabled) {
            if (mIsAutoplay) {
                // At the last two autoplay speeds,
                // don't play sound
                int stringNum = Utils.getStringArrayLength(R.array.speed_array);
                // Sound is muted for the last two entries of the speed list; with five speeds,
                // indices 3 and 4 are silent.
                if (Utils.stringToIndexFromArray(R.array.speed_array, Settings.strSpeed) >= stringNum-2) {
                    return;
                }
            }

            sound.play(1);
        }
    }

    //
    // Convert from win type to bet type
    public static int winType2BetType(int winType) {
        switch (winType) {
            case WIN_ANTE:
                return BET_ANTE;

            case WIN_PLAY:
                return BET_PLAY;

            case WIN_PAIR_PLUS:
                return BET_PAIR_PLUS;

            case WIN_SIX_CARD:
                return BET_SIX_CARD;

            // Covers WIN_ANTE_BONUS, which is staked on the ante, and also any unknown id.
            default:
                // The ante bonus is paid on the ante bet
                return BET_ANTE;
        }
    }

    //
    // Given a poker rank, return corresponding Ante bonus.
    public static int getAnteBonusId(int pokerRank) {
        // Royal flush pays on the straight flush row; pairs and flushes earn no ante bonus.
        switch (pokerRank) {
            case Poker.TRIPS:
                return PayTable.TRIPS;

            case Poker.STRAIGHT:
                return PayTable.STRAIGHT;

            case Poker.STRAIGHT_FLUSH:
            case Poker.ROYAL_FLUSH:
                return PayTable.STRAIGHT_FLUSH;

            default:
                return PayTable.NO_BONUS;
        }
    }

    //
    // Given a poker rank, return corresponding PairPlus bonus
    public static int getPairPlusBonusId(int pokerRank) {
        // Only pair plus has separate rows for a pair and for a royal (mini royal).
        switch (pokerRank)
        {
            case Poker.ONE_PAIR:
                return PayTable.PAIR;
            case Poker.TRIPS:
                return PayTable.TRIPS;
            case Poker.STRAIGHT:
                return PayTable.STRAIGHT;
            case Poker.FLUSH:
                return PayTable.FLUSH;
            case Poker.STRAIGHT_FLUSH:
                return PayTable.STRAIGHT_FLUSH;
            case Poker.ROYAL_FLUSH:
                return PayTable.MINI_ROYAL;
            default:
                return PayTable.NO_BONUS;
        }
    }

    //
    // Given a poker rank, return corresponding 6-card bonus
    public static int getSixCardBonusId(int pokerRank) {
        // The rank comes from the six-card hand value, so full house and quads are possible here;
        // a pair earns nothing.
        switch (pokerRank)
        {
            case Poker.TRIPS:
                return PayTable.TRIPS;
            case Poker.STRAIGHT:
                return PayTable.STRAIGHT;
            case Poker.FLUSH:
                return PayTable.FLUSH;
            case Poker.FULL_HOUSE:
                return PayTable.FULL_HOUSE;
            case Poker.QUADS:
                return PayTable.QUADS;
            case Poker.STRAIGHT_FLUSH:
                return PayTable.STRAIGHT_FLUSH;
            case Poker.ROYAL_FLUSH:
                return PayTable.ROYAL_FLUSH;
            default:
                return PayTable.NO_BONUS;
        }
    }

    //
    // Given a poker rank, return the corresponding stats 'bin index'
    // for the Ante/bonus.
    public static int getStatsAnteBonusId(int pokerRank) {
        // Mirrors getAnteBonusId so that stats bins match the rows that pay.
        switch (pokerRank)
        {
            case Poker.TRIPS:
                return Stats.ANTE_BONUS_TRIPS;
            case Poker.STRAIGHT:
                return Stats.ANTE_BONUS_STRAIGHT;
            case Poker.STRAIGHT_FLUSH:
            case Poker.ROYAL_FLUSH:
                return Stats.ANTE_BONUS_STRFLUSH;

            default:
                return Stats.ANTE_BONUS_OTHER;   // no payout
        }
    }

    //
    // Given a poker rank, return the corresponding stats 'bin index'
    // for the PairPlus bonus.
    public static int getStatsPairPlusBonusId(int pokerRank) {
        // Mirrors getPairPlusBonusId, bin for bin.
        switch (pokerRank)
        {
            case Poker.ONE_PAIR:
                return Stats.PAIRPLUS_BONUS_PAIR;
            case Poker.TRIPS:
                return Stats.PAIRPLUS_BONUS_TRIPS;
            case Poker.STRAIGHT:
                return Stats.PAIRPLUS_BONUS_STRAIGHT;
            case Poker.FLUSH:
                return Stats.PAIRPLUS_BONUS_FLUSH;
            case Poker.STRAIGHT_FLUSH:
                return Stats.PAIRPLUS_BONUS_STRFLUSH;
            case Poker.ROYAL_FLUSH:
                return Stats.PAIRPLUS_BONUS_MINI_ROYAL;
            default:
                return Stats.PAIRPLUS_BONUS_OTHER;   // no payout
        }
    }

    //
    // Given a poker rank, return the corresponding stats 'bin index'
    // for the 6-Card bonus.
    public static int getStatsSixCardBonusId(int pokerRank) {
        // Mirrors getSixCardBonusId, with one bin for every rank that pays nothing.
        switch (pokerRank)
        {
            case Poker.TRIPS:
                return Stats.SIXCARD_BONUS_TRIPS;
            case Poker.STRAIGHT:
                return Stats.SIXCARD_BONUS_STRAIGHT;
            case Poker.FLUSH:
                return Stats.SIXCARD_BONUS_FLUSH;
            case Poker.FULL_HOUSE:
                return Stats.SIXCARD_BONUS_FULL_HOUSE;
            case Poker.QUADS:
                return Stats.SIXCARD_BONUS_QUADS;
            case Poker.STRAIGHT_FLUSH:
                return Stats.SIXCARD_BONUS_STRFLUSH;
            case Poker.ROYAL_FLUSH:
                return Stats.SIXCARD_BONUS_ROYAL_FLUSH;
            default:
                return Stats.SIXCARD_BONUS_OTHER;   // no payout
        }
    }

    /**
     * No bet maps to WIN_ANTE_BONUS; unknown types fall back to the ante.
     */
    public static int betType2WinType(int betType) {
        switch (betType) {
            case BET_ANTE:
                return WIN_ANTE; 

            case BET_PLAY:
                return WIN_PLAY;

            case BET_PAIR_PLUS:
                return WIN_PAIR_PLUS;

            case BET_SIX_CARD:
                return WIN_SIX_CARD;

            default:
                return WIN_ANTE;
        }
    }

}
