/*
 * Holds 52 cards, built suit by suit from two to ace, and deals them in list order from an index
 * that shuffle resets. getNextCard has no bound check, so a 53rd deal without a shuffle throws
 * IndexOutOfBoundsException.
 */
package com.eldavia.poker;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Deck {
    private final List<Card> mCards = new ArrayList<Card>();
    private int mNext;
    public Deck () {
        for (int suit = 1; suit <= 4; suit++) {
            for (int rank = 2; rank <= 14; rank++) {
                mCards.add(new Card(rank, suit));
            }
        }
    }
    // mixes the cards and starts dealing from the top again
    public void shuffle () {
        Collections.shuffle(mCards);
        mNext = 0;
    }
    public Card getNextCard () {
        return mCards.get(mNext++);
    }
}
