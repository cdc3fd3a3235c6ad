package com.eldavia.poker;

// The three cards that Human and Dealer hold on the table
public class Player {
    public Card[] mCards = new Card[3];
    private final Poker3 mPoker3 = new Poker3();
    public Player () {
        for (int i = 0; i < mCards.length; i++) {
            mCards[i] = new Card();
        }
    }
    // takes over the dealt card's rank and suit; the card keeps its table position
    public void setCard (final int i, final Card card) {
        mCards[i].set(card.getRank(), card.getSuit());
    }
    // face down and hidden for the next hand
    public void reset () {
        for (Card card : mCards) {
            card.setVisible(false);
            card.setFaceup(false);
            card.setDimmed(false);
        }
    }
    public long getHandValue3 () {
        return mPoker3.getHandValue(mCards);
    }
    public int getMaxKicker () {
        int max = 0;
        for (Card card : mCards) {
            max = Math.max(max, card.getRank());
        }
        return max;
    }
}
