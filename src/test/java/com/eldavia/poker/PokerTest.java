/*
 * Unit tests for the poker rules, run under Robolectric. Three-card hand values must rank straight
 * flush over trips, trips over straight, straight over flush and flush over pair. The dealer must
 * qualify with queen high but not with jack high. Six-card values must find a royal flush across
 * the player's and dealer's cards, and must rank a flush between a straight and a full house.
 * Human's three-card hand types and a shuffled Deck dealing 52 distinct cards are also checked.
 */
package com.eldavia.poker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class PokerTest {

    // a player holding the cards given as rank, suit pairs
    private static <T extends Player> T hand(T player, int... cards) {
        // Slot i takes rank cards[2i] and suit cards[2i+1], so six ints are needed. For example,
        // (12, 1, 3, 2, 2, 3) puts rank 12 suit 1 in slot 0. The player passed in comes back as
        // its own type, so Human and Dealer methods chain.
        for (int i = 0; i < 3; i++)
            player.setCard(i, new Card(cards[2 * i], cards[2 * i + 1]));
        return player;
    }

    @Test
    public void threeCardRanking() {
        long flush = hand(new Human(), 14, 1, 10, 1, 3, 1).getHandValue3();
        long straight = hand(new Human(), 4, 2, 3, 1, 2, 3).getHandValue3();
        long trips = hand(new Human(), 2, 1, 2, 2, 2, 3).getHandValue3();
        long straightFlush = hand(new Human(), 4, 4, 3, 4, 2, 4).getHandValue3();
        long pair = hand(new Human(), 14, 1, 14, 2, 13, 3).getHandValue3();

        // In three-card order a straight outranks a flush, the reverse of the six-card order
        // checked further down.
        assertTrue(straight > flush);
        assertTrue(trips > straight);
        assertTrue(straightFlush > trips);
        assertTrue(flush > pair);
        assertEquals("Straight", Poker3.getPokerRankName3(Poker3.getPokerRank3(straight)));
        assertEquals("Pair", Poker3.getPokerRankName3(Poker3.getPokerRank3(pair)));
    }

    @Test
    public void dealerPlaysWithQueenHighOrBetter() {
        Dealer queenHigh = hand(new Dealer(), 12, 1, 3, 2, 2, 3);
        Dealer jackHigh = hand(new Dealer(), 11, 1, 10, 2, 8, 3);

        assertTrue(queenHigh.isHandQualify());
        assertFalse(jackHigh.isHandQualify());
        // The jack-high hand 11, 10, 8 fails to qualify but still reports its top rank 11 as the
        // kicker, named Jack.
        assertEquals("Jack", Card.rankNameLong(jackHigh.getMaxKicker()));
    }

    @Test
    public void sixCardHandIsTheBestFiveOfSix() {
        Dealer dealer = hand(new Dealer(), 12, 1, 11, 1, 10, 1);
        Human human = hand(new Human(), 14, 1, 13, 1, 2, 3);
        // The dealer's cards fill the player's slots 3 to 5, so the six cards are A, K, Q, J, 10
        // of suit 1 and a 2 of suit 3.
        for (int i = 0; i < 3; i++)
            human.setDealerCard(3 + i, dealer.mCards[i]);

        long value = human.getHandValue6();

        assertEquals(Poker.ROYAL_FLUSH, Poker.getPokerRank(value));
        assertEquals(1, human.getHandType6(value));
    }

    @Test
    public void sixCardFlushRanksBetweenStraightAndFullHouse() {
        Poker poker = new Poker();
        long flush = poker.getHandValue(new Card[] {new Card(14, 1), new Card(11, 1), new Card(9, 1),
                new Card(6, 1), new Card(3, 1), new Card(2, 2)});
        long fullHouse = poker.getHandValue(new Card[] {new Card(3, 1), new Card(3, 2), new Card(3, 3),
                new Card(2, 1), new Card(2, 2), new Card(13, 4)});
        long straight = poker.getHandValue(new Card[] {new Card(9, 1), new Card(8, 2), new Card(7, 3),
                new Card(6, 4), new Card(5, 1), new Card(13, 2)});

        assertEquals(Poker.FLUSH, Poker.getPokerRank(flush));
        assertTrue(fullHouse > flush);
        assertTrue(flush > straight);
    }

    @Test
    public void autoplayHandTypesOfThreeCards() {
        Human human = new Human();

        assertEquals(1, human.getHandType3(hand(human, 14, 2, 13, 2, 12, 2).getHandValue3()));
        assertEquals(6, human.getHandType3(hand(human, 5, 1, 5, 3, 9, 2).getHandValue3()));
        // The same Human is reused because hand overwrites all three slots each time. Q, 6, 4 and
        // Q, 6, 3 differ only in the lowest card, yet they get types 7 and 8.
        assertEquals(7, human.getHandType3(hand(human, 12, 1, 6, 3, 4, 2).getHandValue3()));
        assertEquals(8, human.getHandType3(hand(human, 12, 1, 6, 3, 3, 2).getHandValue3()));
    }

    @Test
    public void deckDealsFiftyTwoDifferentCards() {
        Deck deck = new Deck();
        deck.shuffle();
        Set<Integer> seen = new HashSet<Integer>();
        for (int i = 0; i < 52; i++) {
            Card card = deck.getNextCard();
            // rank * 10 + suit gives each card its own key while suits stay below 10; for example,
            // rank 14 suit 3 becomes 143.
            seen.add(card.getRank() * 10 + card.getSuit());
        }
        assertEquals(52, seen.size());
    }
}
