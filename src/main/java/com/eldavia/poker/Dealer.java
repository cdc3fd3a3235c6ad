package com.eldavia.poker;

public class Dealer extends Player {
    // the lowest queen high hand: a high card hand with a queen on top
    private static final long QUEEN_HIGH = 0x10000C00L;
    // the dealer plays with queen high or better
    public boolean isHandQualify (final long handValue) {
        return handValue >= QUEEN_HIGH;
    }
    public boolean isHandQualify () {
        return isHandQualify(getHandValue3());
    }
}
