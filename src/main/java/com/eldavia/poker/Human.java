package com.eldavia.poker;

public class Human extends Player {
    // the lowest queen-six-four high card hand
    private static final long QUEEN_SIX_FOUR = 0x10000C64L;
    // the player's three cards then the dealer's three
    private final Card[] mCards6 = new Card[6];
    private final Poker mPoker = new Poker();
    private int mAction;    // 0 none, 1 fold, 2 play
    public Human () {
        System.arraycopy(mCards, 0, mCards6, 0, 3);
    }
    public void setDealerCard (final int i, final Card card) {
        mCards6[i] = card;
    }
    public void setAction (final int action) {
        mAction = action;
    }
    public int getAction () {
        return mAction;
    }
    @Override
    public void reset () {
        super.reset();
        mAction = 0;
    }
    // the best five of all six cards
    public long getHandValue6 () {
        return mPoker.getHandValue(mCards6);
    }
    // 1 mini royal, 2 straight flush, 3 three of a kind, 4 straight, 5 flush, 6 pair,
    // 7 queen-six-four or better, 8 any other hand
    public int getHandType3 (final long handValue) {
        switch (Poker3.getPokerRank3(handValue)) {
            case Poker.ROYAL_FLUSH    : return 1;
            case Poker.STRAIGHT_FLUSH : return 2;
            case Poker.TRIPS          : return 3;
            case Poker.STRAIGHT       : return 4;
            case Poker.FLUSH          : return 5;
            case Poker.ONE_PAIR       : return 6;
            default                   : return handValue >= QUEEN_SIX_FOUR ? 7 : 8;
        }
    }
    // 1 royal flush, 2 straight flush, 3 four of a kind, 4 full house, 5 flush, 6 straight,
    // 7 three of a kind, 8 any other hand
    public int getHandType6 (final long handValue) {
        switch (Poker.getPokerRank(handValue)) {
            case Poker.ROYAL_FLUSH    : return 1;
            case Poker.STRAIGHT_FLUSH : return 2;
            case Poker.QUADS          : return 3;
            case Poker.FULL_HOUSE     : return 4;
            case Poker.FLUSH          : return 5;
            case Poker.STRAIGHT       : return 6;
            case Poker.TRIPS          : return 7;
            default                   : return 8;
        }
    }
}
